// Stand-in for Kaltura PlayKit's AdInfo (Kaltura PlayKit is not served): a loaded ad's details.
package com.kaltura.playkit.plugins.ads;

public class AdInfo {

    private final long adDuration;

    public AdInfo(long adDuration) {
        this.adDuration = adDuration;
    }

    /** Milliseconds. */
    public long getAdDuration() {
        return adDuration;
    }
}
