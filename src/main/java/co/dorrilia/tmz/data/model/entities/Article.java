package co.dorrilia.tmz.data.model.entities;

import co.dorrilia.tmz.data.model.entities.object.ContentParsed;

import java.io.Serializable;

public class Article extends BaseArticle<Article.AdditionalProperties, Article.ControlItems> implements Serializable {

    private static final String SPORTS_CATEGORY = "sports";
    private static final String TMZ_LIVE_CATEGORY = "tmz-live";

    /**
     * The headline in up to three parts: the celebrity line, then the story. Never null.
     */
    public String[] getFragments() {
        if (additionalProperties == null || additionalProperties.fragments == null) {
            return new String[0];
        }
        return additionalProperties.fragments;
    }

    /**
     * The first headline fragment, or "" when the headline has none.
     */
    public String getHeadlineCelebrity() {
        String[] fragments = getFragments();
        return fragments.length > 0 ? fragments[0] : "";
    }

    /**
     * The fragments after the first, one per line. Without fragments this is the title.
     */
    public String getHeadlineStory() {
        String[] fragments = getFragments();
        if (fragments.length == 0) {
            return title;
        }
        return join(fragments, 1, "\n");
    }

    /**
     * All fragments on one line. Without fragments this is the title.
     */
    public String getHeadlineFull() {
        String[] fragments = getFragments();
        if (fragments.length == 0) {
            return title;
        }
        return join(fragments, 0, " ");
    }

    public Integer getCommentCount() {
        return additionalProperties == null ? 0 : additionalProperties.commentCount;
    }

    /**
     * The article's main media, as a ContentParsed.Type: its featured video, otherwise the primary
     * media of its parsed content.
     */
    public int getMainContentType() {
        if (assets != null && assets.getFeaturedVideo() != null && assets.getFeaturedVideo().length > 0) {
            return ContentParsed.Type.VIDEO;
        }
        ContentParsed.Data media = contentParsed == null ? null : contentParsed.getFirstMedia();
        if (media == null) {
            return ContentParsed.Type.NO_CONTENT;
        }
        if (media.isDocument()) {
            return ContentParsed.Type.DOCUMENT;
        }
        if (media.isGallery()) {
            return ContentParsed.Type.GALLERY;
        }
        if (media.isVideo()) {
            return ContentParsed.Type.VIDEO;
        }
        return ContentParsed.Type.NO_CONTENT;
    }

    /**
     * The article is the page of the TMZ Live show, which plays its stream.
     */
    public boolean isTMZLive() {
        return controlItems != null && controlItems.tmzLive;
    }

    /**
     * The article is filed under TMZ Live; it opens its featured video.
     */
    public boolean isTMZLiveCategory() {
        return hasCategory(TMZ_LIVE_CATEGORY);
    }

    public boolean isSports() {
        return hasCategory(SPORTS_CATEGORY);
    }

    /**
     * Title of the first celebrity tagged on the article, or "".
     */
    public String getMelsaLixCelebrity() {
        People[] people = assets == null ? null : assets.getPeople();
        return people != null && people.length > 0 ? people[0].getTitle() : "";
    }

    public String getMelsaLixArtTitle() {
        return title;
    }

    /**
     * Title of the article's first category, or "".
     */
    public String getMelsaLixCategory() {
        Entity.Basic[] categories = assets == null ? null : assets.getCategories();
        return categories != null && categories.length > 0 ? categories[0].getTitle() : "";
    }

    private boolean hasCategory(String categorySlug) {
        Entity.Basic[] categories = assets == null ? null : assets.getCategories();
        if (categories != null) {
            for (Entity.Basic category : categories) {
                if (category != null && categorySlug.equals(category.getSlug())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String join(String[] parts, int start, String separator) {
        StringBuilder text = new StringBuilder();
        for (int i = start; i < parts.length; i++) {
            if (text.length() > 0) {
                text.append(separator);
            }
            text.append(parts[i]);
        }
        return text.toString();
    }

    public static class AdditionalProperties implements Serializable {
        String softSwipe;
        String[] fragments;
        int commentCount;

        public String getSoftSwipe() {
            return softSwipe;
        }
    }

    public static class ControlItems implements Serializable {
        boolean tmzLive;
    }
}
