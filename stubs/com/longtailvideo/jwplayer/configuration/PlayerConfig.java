package com.longtailvideo.jwplayer.configuration;

/**
 * Stand-in for the JW Player SDK's PlayerConfig (not served). It keeps what the player acts on:
 * autostart and the file the config names (the app names none: it loads a playlist after setup).
 * Settings of what the stand-in does not draw (controls, titles, next-up, skin, related shelf,
 * stretching) are taken and not kept.
 */
public class PlayerConfig {

    private final String file;
    private boolean autostart;

    private PlayerConfig(Builder builder) {
        file = builder.file;
        autostart = builder.autostart;
    }

    public String getFile() {
        return file;
    }

    public boolean getAutostart() {
        return autostart;
    }

    public void setAutostart(boolean autostart) {
        this.autostart = autostart;
    }

    public static class Builder {
        private String file;
        private boolean autostart;

        public Builder file(String file) { this.file = file; return this; }
        public Builder autostart(boolean autostart) { this.autostart = autostart; return this; }
        public Builder controls(boolean controls) { return this; }
        public Builder displayDescription(boolean displayDescription) { return this; }
        public Builder displayTitle(boolean displayTitle) { return this; }
        public Builder nextUpDisplay(boolean nextUpDisplay) { return this; }
        public Builder nextUpOffset(int nextUpOffset) { return this; }
        public Builder relatedConfig(RelatedConfig relatedConfig) { return this; }
        public Builder repeat(boolean repeat) { return this; }
        public Builder stretching(String stretching) { return this; }
        public Builder skinConfig(SkinConfig skinConfig) { return this; }
        public PlayerConfig build() { return new PlayerConfig(this); }
    }
}
