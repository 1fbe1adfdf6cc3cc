package co.dorrilia.tmz.data.model.entities;

import java.io.Serializable;

/**
 * The TMZ Live show article, read with its stream properties.
 */
public class ArticleTMZLive extends BaseArticle<ArticleTMZLive.AdditionalProperties, Object> implements Serializable {

    /**
     * The show is on air now, so its stream can be played.
     */
    public boolean isLive() {
        return additionalProperties != null && additionalProperties.isLive;
    }

    public static class AdditionalProperties implements Serializable {
        boolean isLive;
        String liveStreamUrl;

        public String getM3U8() {
            return liveStreamUrl;
        }
    }
}
