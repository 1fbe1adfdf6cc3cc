package com.longtailvideo.jwplayer.configuration;

/**
 * Stand-in for the JW Player SDK's RelatedConfig (not served): the related-videos shelf. The
 * stand-in player draws no shelf, so the settings are taken and not kept.
 */
public class RelatedConfig {

    public static class Builder {
        public Builder file(String file) { return this; }
        public Builder autoPlayTimer(int seconds) { return this; }
        public Builder displayMode(String displayMode) { return this; }
        public Builder onComplete(String onComplete) { return this; }
        public RelatedConfig build() { return new RelatedConfig(); }
    }
}
