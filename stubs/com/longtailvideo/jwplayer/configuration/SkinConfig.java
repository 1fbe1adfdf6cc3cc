package com.longtailvideo.jwplayer.configuration;

/** Stand-in for the JW Player SDK's SkinConfig (not served). The stand-in player draws no skin, so it holds nothing. */
public class SkinConfig {

    public static class Builder {
        public SkinConfig build() { return new SkinConfig(); }
    }
}
