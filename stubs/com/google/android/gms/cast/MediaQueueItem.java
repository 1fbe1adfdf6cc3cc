// Stand-in for the Google Cast SDK's MediaQueueItem (play-services-cast is not served): one item
// of a receiver queue.
package com.google.android.gms.cast;

public class MediaQueueItem {

    private final MediaInfo media;
    private boolean autoplay = true;
    private double preloadTime;

    private MediaQueueItem(MediaInfo media) {
        this.media = media;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public double getPreloadTime() {
        return preloadTime;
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

        public Builder setPreloadTime(double preloadTime) {
            item.preloadTime = preloadTime;
            return this;
        }

        public MediaQueueItem build() {
            return item;
        }
    }
}
