package org.prebid.mobile;

/**
 * Stand-in for Prebid Mobile's interstitial ad unit (the Prebid SDK is not served). The smallest
 * width and height, in percent of the screen, are what an auction would ask bids for; there is
 * none, so they are not kept.
 */
public class InterstitialAdUnit extends BannerBaseAdUnit {

    public InterstitialAdUnit(String configId, int minWidthPercent, int minHeightPercent) {
        super(configId);
    }
}
