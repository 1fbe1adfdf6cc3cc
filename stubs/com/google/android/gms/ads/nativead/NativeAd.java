package com.google.android.gms.ads.nativead;

/**
 * Stand-in for Google Mobile Ads' NativeAd (not served): the placeholder native ad an AdLoader
 * answers with. It has no assets, so no call to action, and holds nothing to release.
 */
public final class NativeAd {

    public String getCallToAction() {
        return null;
    }

    public void destroy() {
    }

    /** Stand-in for the native ad loaded listener. */
    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
