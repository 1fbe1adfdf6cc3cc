package com.longtailvideo.jwplayer.media.playlists;

/** Stand-in for the JW Player SDK's MediaSource (not served): one rendition of a playlist item. */
public class MediaSource {

    private final String file;
    private final String label;
    private final boolean isDefault;

    private MediaSource(Builder builder) {
        file = builder.file;
        label = builder.label;
        isDefault = builder.isDefault;
    }

    public static class Builder {
        private String file;
        private String label;
        private boolean isDefault;

        public Builder file(String file) { this.file = file; return this; }
        public Builder label(String label) { this.label = label; return this; }
        public Builder isdefault(boolean isDefault) { this.isDefault = isDefault; return this; }
        public MediaSource build() { return new MediaSource(this); }
    }
}
