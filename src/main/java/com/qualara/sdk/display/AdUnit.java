package com.qualara.sdk.display;

/**
 * Ad units supported by Rhythm.  The units specify the desired size of an ad.
 */
public enum AdUnit {
    /**
     * 320x50 banner.
     */
    banner (320, 50, "banner", "banner"),

    /**
     * 300x250, "medium rectangle" ad.
     */
    mediumRectangle (300, 250, "interstitial", "rectangle"),

    /**
     * 728x90 leaderboard ad.
     */
    leaderboard (728, 90, "interstitial", "leaderboard"),

    /**
     * 768x1024 (1024x768 in landscape) full page ad.
     */
    fullPageGlossy (768, 1024, 1024, 768, "interstitial", "fsa"),

    /**
     * 320x400 (480x250 in landscape) interstitial ad.
     */
    interstitial (320, 400,  480, 250, "interstitial", null),

    /**
     * 512x512, "large rectangle" ad.
     */
    largeRectangle (512, 512, "interstitial", null),
    /**
     * The semicolon ends the constant list before the members.
     */
    ;

    public final int getWidth( ) {
        return width;
    }

    /**
     * This changes the shared enum constant itself, so every user of that unit in the process sees
     * the new width.
     */
    public final void setWidth( int w ) {
        width = w;
    }

    public final int getHeight( ) {
        return height;
    }

    public final void setHeight( int h ) {
        height = h;
    }

    public final int getLandscapeWidth( ) {
        return landscapeWidth;
    }

    public final int getLandscapeHeight( ) {
        return landscapeHeight;
    }

    public final String getChannelType( ) {
        return channelType;
    }

    public final String getSpotType( ) {
        return spotType;
    }

    /**
     * The portrait size doubles as the landscape size, so banner reports 320x50 in both
     * orientations.
     */
    AdUnit( int w, int h, String c, String s ) {
        this (w, h, w, h, c, s);
    }

    AdUnit( int w, int h, int lw, int lh, String c, String s ) {
        width = w;
        height = h;
        landscapeWidth = lw;
        landscapeHeight = lh;
        channelType = c;
        spotType = s;
    }

    /**
     * Only width and height can change. After banner.setWidth(300), getLandscapeWidth() still
     * returns 320.
     */
    int width;
    int height;
    final int landscapeWidth;
    final int landscapeHeight;
    final String channelType;
    /**
     * This is null for interstitial and largeRectangle, so callers must handle a missing spot
     * type.
     */
    final String spotType;

}
