/*
 * Holds the related entities attached to a piece of content, grouped into typed arrays for people,
 * galleries, categories, collections, videos, images, articles and polls. Each getter returns its
 * array directly, and an array is null when nothing has set it. toString condenses the arrays into
 * a space-separated line of lengths, with "N" standing for a null array.
 */
package co.dorrilia.tmz.data.model.entities.object;

import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.entities.Collection;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.model.entities.Image;
import co.dorrilia.tmz.data.model.entities.People;
import co.dorrilia.tmz.data.model.entities.Poll;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.entities.VideoCategory;

import java.io.Serializable;

public class Assets implements Serializable {
    People[] people;

    Gallery[] galleries;
    Gallery[] featuredGallery;

    Entity.Basic[] categories;

    Collection[] collections;

    VideoCategory[] videoCategories;

    Video[] videos;
    Video[] videoSubAssets;

    Video[] featuredVideo;

    Image[] images;
    Image[] primaryImage;
    Image[] primaryTabletImage;


    Article[] articles;

    Poll[] polls;

    public People[] getPeople() {
        return people;
    }

    public Gallery[] getGalleries() {
        return galleries;
    }

    public Gallery[] getFeaturedGallery() {
        return featuredGallery;
    }

    public Entity.Basic[] getCategories() {
        return categories;
    }

    public Collection[] getCollections() {
        return collections;
    }

    public VideoCategory[] getVideoCategories() {
        return videoCategories;
    }

    /**
     * The videos field is exposed through this getter rather than one named after the field.
     */
    public Video[] getRelatedVideos() {
        return videos;
    }

    public Video[] getVideoSubAssets() {
        return videoSubAssets;
    }

    public Video[] getFeaturedVideo() {
        return featuredVideo;
    }

    public Image[] getImages() {
        return images;
    }

    public Image[] getPrimaryImage() {
        return primaryImage;
    }

    public Image[] getPrimaryTabletImage() {
        return primaryTabletImage;
    }

    public Article[] getArticles() {
        return articles;
    }

    public Poll[] getPolls() {
        return polls;
    }

    /**
     * Lists twelve arrays in the order written here, from people to articles, leaving out images
     * and polls; for example null people, two galleries and every other array null gives "N 2 N N
     * N N N N N N N N".
     */
    @Override
    public String toString() {
        String s = "";
        // The first entry has no leading space, so the string starts directly with the people
        // count or "N".
        s += people == null ? "N" : people.length;
        s += " " + (galleries == null ? "N" : galleries.length);
        s += " " + (featuredGallery == null ? "N" : featuredGallery.length);
        s += " " + (categories == null ? "N" : categories.length);
        s += " " + (collections == null ? "N" : collections.length);
        s += " " + (videoCategories == null ? "N" : videoCategories.length);
        s += " " + (videos == null ? "N" : videos.length);
        s += " " + (videoSubAssets == null ? "N" : videoSubAssets.length);
        s += " " + (featuredVideo == null ? "N" : featuredVideo.length);
        s += " " + (primaryImage == null ? "N" : primaryImage.length);
        s += " " + (primaryTabletImage == null ? "N" : primaryTabletImage.length);
        s += " " + (articles == null ? "N" : articles.length);
        return s;
    }
}
