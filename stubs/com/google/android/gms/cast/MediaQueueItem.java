// Stand-in for the Google Cast SDK's MediaQueueItem (play-services-cast is not served): one item
// of a receiver queue.
package com.google.android.gms.cast;

public class MediaQueueItem {

    private final MediaInfo media;
    private boolean autoplay = true;

    private MediaQueueItem(MediaInfo media) {
        this.media = media;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public static class Builder {

        private final MediaQueueItem item;

        public Builder(MediaInfo media) {
            if (media == null) {
                throw new IllegalArgumentException("media cannot be null");
            }
            item = new MediaQueueItem(media);
        }

        public Builder setAutoplay(boolean autoplay) {
            item.autoplay = autoplay;
            return this;
        }

        /** The stand-in receiver loads each item when it starts, so it keeps no preload time. */
        public Builder setPreloadTime(double preloadTime) {
            return this;
        }

        public MediaQueueItem build() {
            return item;
        }
    }
}
