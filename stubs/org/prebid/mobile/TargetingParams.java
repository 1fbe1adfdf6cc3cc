package org.prebid.mobile;

/**
 * Stand-in for Prebid Mobile's targeting parameters (the Prebid SDK is not served). They are what
 * an auction request would carry; there is no auction, so they are not kept.
 */
public final class TargetingParams {

    private TargetingParams() {
    }

    public static void setDomain(String domain) {
    }

    public static void setStoreUrl(String storeUrl) {
    }

    public static void setOmidPartnerName(String omidPartnerName) {
    }

    public static void setOmidPartnerVersion(String omidPartnerVersion) {
    }
}
