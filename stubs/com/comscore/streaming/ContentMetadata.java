package com.comscore.streaming;

/** Stand-in for comScore 6's content metadata and its builder (see {@link StreamingAnalytics}). */
public class ContentMetadata {

    private ContentMetadata() {
    }

    public static class Builder {

        public Builder mediaType(int type) {
            return this;
        }

        public Builder classifyAsCompleteEpisode(boolean completeEpisode) {
            return this;
        }

        public Builder length(long length) {
            return this;
        }

        public Builder uniqueId(String uniqueId) {
            return this;
        }

        public Builder programTitle(String title) {
            return this;
        }

        public Builder dictionaryClassificationC3(String value) {
            return this;
        }

        public Builder dictionaryClassificationC4(String value) {
            return this;
        }

        public Builder dictionaryClassificationC6(String value) {
            return this;
        }

        public ContentMetadata build() {
            return new ContentMetadata();
        }
    }
}
