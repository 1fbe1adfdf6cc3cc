package com.valroto.sdk.ads.plugin;

import android.content.Context;

/**
 * A single ad backend. Banner results come back directly from createAd, and the other formats
 * report through their listeners.
 */
public interface AdPlugin {
    /**
     * This is the only entry point with no Context parameter, so the display Activity is supplied
     * later through AppOpenAdServiceResult.displayAd.
     */
    void loadAppOpenAd(AdType adType, FoxAppOpenAdListener listener);

    /**
     * Used for obtaining an AdServiceResult for the provided AdType.
     *
     * @param context the Android context.
     * @param adType all of the parameters to be used for the ad.
     * @return an AdServiceResult with the ad service view to be used within the view hierarchy for this ad.
     */
    AdServiceResult createAd(Context context, AdType adType);

    /**
     *
     * Used for obtaining the Native Ad service result for the provided AdType.
     *
     * @param context the Android context.
     * @param adType all of the parameters to be used for the ad.
     */
    void createNativeAd(Context context, AdType adType, FoxNativeAdListener listener);

    /**
     * Used for displaying an interstitial ad.
     */
    void displayInterstitialAd(Context context, AdType adType, FoxInterstitialAdListener listener);

    /**
     * Used for displaying a rewarded ad.
     */
    void displayRewardedAd(Context context, AdType adType, FoxRewardedAdListener listener);

    /**
     * Used for displaying a rewarded interstitial ad.
     */
    void displayRewardedInterstitialAd(Context context, AdType adType, FoxRewardedAdListener listener);

    /**
     *
     * Gives a friendly name for this plugin.
     *
     * @return the friendly name of this plugin.
     */
    String getAdTypeName();

}
