package org.prebid.mobile;

/**
 * Stand-in for Prebid Mobile's banner ad unit (the Prebid SDK is not served). The sizes are what an
 * auction would ask bids for; there is none, so they are not kept.
 */
public class BannerAdUnit extends BannerBaseAdUnit {

    public BannerAdUnit(String configId, int width, int height) {
        super(configId);
    }

    public void addAdditionalSize(int width, int height) {
    }
}
