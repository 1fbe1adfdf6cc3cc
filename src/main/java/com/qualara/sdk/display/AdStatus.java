/*
 * Holds two flags about an ad, whether it is a pre-roll interactive ad and whether its video is
 * cached; only package or subclass code can set them.
 */
package com.qualara.sdk.display;

public class AdStatus {

    protected void setPreRollInteractiveAd( boolean preRollInteractiveAd ) {
        this.preRollInteractiveAd = preRollInteractiveAd;
    }

    protected void setVideoCached( boolean videoCached ) {
        this.videoCached = videoCached;
    }

    public boolean isPreRollInteractiveAd( ) {
        return preRollInteractiveAd;
    }

    public boolean isVideoCached( ) {
        return videoCached;
    }

    /**
     * Both flags read false until a setter is called.
     */
    private boolean preRollInteractiveAd = false;
    private boolean videoCached = false;
}
