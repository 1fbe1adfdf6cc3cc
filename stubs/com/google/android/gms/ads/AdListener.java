package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener (not served): an ad view's events, each a no-op. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** The older API's load failure, by error code (the native app's ad views override it). */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
