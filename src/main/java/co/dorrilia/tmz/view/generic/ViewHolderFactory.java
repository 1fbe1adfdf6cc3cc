/*
 * Maps a list row layout resource id to the view holder that binds data into that row, so a
 * generic feed adapter can pick a holder by layout alone. Each branch compares resource with one
 * R.layout id and builds a holder over convertView. The extra data argument is cast to whatever
 * that holder takes: an Integer for some news and video rows, a ShowsViewActivity.ShowSelector for
 * show rows. Other holders ignore it. The first matching id wins, and an id matching no branch
 * yields null.
 */
package co.dorrilia.tmz.view.generic;

import android.view.View;

import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.view.celebs.viewholders.CelebsGridViewHolder;
import co.dorrilia.tmz.view.celebs.viewholders.WhosHotViewHolder;
import co.dorrilia.tmz.view.news.viewholders.ArticleViewHolderCommented;
import co.dorrilia.tmz.view.news.viewholders.ArticleViewHolderLatest;
import co.dorrilia.tmz.view.news.viewholders.ArticleViewHolderPopular;
import co.dorrilia.tmz.view.news.viewholders.LatestGalleryViewHolder;
import co.dorrilia.tmz.view.news.viewholders.LatestVideoViewHolder;
import co.dorrilia.tmz.view.photos.viewholders.CollectionFeedViewHolder;
import co.dorrilia.tmz.view.photos.viewholders.GalleriesViewHolder;
import co.dorrilia.tmz.view.photos.viewholders.TopPhotosViewHolder;
import co.dorrilia.tmz.view.search.SearchViewHolder;
import co.dorrilia.tmz.view.shows.EpisodeEntryViewHolder;
import co.dorrilia.tmz.view.shows.ShowClipsEntryViewHolder;
import co.dorrilia.tmz.view.shows.ShowsViewActivity;
import co.dorrilia.tmz.view.videos.viewholders.CategoriesViewHolder;
import co.dorrilia.tmz.view.videos.viewholders.VideoFeedViewHolder;

import com.qualara.tmz.R;

public class ViewHolderFactory {

    /**
     * The cast to UpdateableViewHolder<T> checks nothing about T, so callers must request the
     * entity type that matches the layout's holder.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Entity<?, ?>> UpdateableViewHolder<T> getViewHolder(int resource, View convertView, Object data) {
        // news feed
        if (resource == R.layout.news_entry_latest) {
            // For the three news layouts and video_feed_entry, data must be an Integer; a value of
            // another type throws ClassCastException at this cast.
            return (UpdateableViewHolder<T>) new ArticleViewHolderLatest(convertView, (Integer) data);
        }

        if (resource == R.layout.news_entry_commented) {
            return (UpdateableViewHolder<T>) new ArticleViewHolderCommented(convertView, (Integer) data);
        }

        if (resource == R.layout.news_entry_popular) {
            return (UpdateableViewHolder<T>) new ArticleViewHolderPopular(convertView, (Integer) data);
        }

        // image feed
        if (resource == R.layout.photos_feed_entry) {
            // Photo, gallery, category, celebrity and latest gallery or video holders take only
            // the view, and data is ignored for them.
            return (UpdateableViewHolder<T>) new TopPhotosViewHolder(convertView);
        }

        if (resource == R.layout.photos_feed_grid_entry) {
            return (UpdateableViewHolder<T>) new GalleriesViewHolder(convertView);
        }

        if (resource == R.layout.photos_collection_feed_entry) {
            return (UpdateableViewHolder<T>) new CollectionFeedViewHolder(convertView);
        }

        // video feed
        if (resource == R.layout.video_feed_entry) {
            return (UpdateableViewHolder<T>) new VideoFeedViewHolder(convertView, (Integer) data);
        }

        if (resource == R.layout.video_feed_grid_entry) {
            return (UpdateableViewHolder<T>) new CategoriesViewHolder(convertView);
        }

        // celebs feed
        if (resource == R.layout.celebs_feed_grid_entry) {
            return (UpdateableViewHolder<T>) new CelebsGridViewHolder(convertView);
        }

        if (resource == R.layout.celebs_feed_entry) {
            return (UpdateableViewHolder<T>) new WhosHotViewHolder(convertView);
        }

        // search
        if (resource == R.layout.search_generic_entry) {
            // Both search layouts share SearchViewHolder and differ only in the flag: true for the
            // generic entry and false for the celebrity entry. Data is not used for either.
            return (UpdateableViewHolder<T>) new SearchViewHolder(convertView, true);
        }

        if (resource == R.layout.search_celebrity_entry) {
            return (UpdateableViewHolder<T>) new SearchViewHolder(convertView, false);
        }

        // shows
        if (resource == R.layout.shows_episode_entry) {
            // Both show layouts need data to be a ShowSelector; a value of another type throws
            // ClassCastException.
            return (UpdateableViewHolder<T>) new EpisodeEntryViewHolder(convertView, (ShowsViewActivity.ShowSelector) data);
        }

        if (resource == R.layout.shows_clips_entry) {
            return (UpdateableViewHolder<T>) new ShowClipsEntryViewHolder(convertView, (ShowsViewActivity.ShowSelector) data);
        }


        if (resource == R.layout.latest_gallery_feed_entry) {
            return (UpdateableViewHolder<T>) new LatestGalleryViewHolder(convertView);
        }

        if (resource == R.layout.latest_video_feed_entry) {
            return (UpdateableViewHolder<T>) new LatestVideoViewHolder(convertView);
        }
        // Callers must check for null before calling assignData or update on the result.
        return null;
    }
}
