package com.valroto.sdk.ads.plugin

import android.content.Context

/**
 * A single ad backend for the ad types T. Banner results come back directly from createAd, and
 * the other formats report through their listeners.
 */
interface AdPlugin<T : AdType> {
    /**
     * Gives a friendly name for this plugin.
     */
    val adTypeName: String

    /**
     * The versions of the SDKs behind this plugin, by name.
     */
    fun getVersionData(): Map<String, String>

    fun initialise()

    /**
     * This is the only entry point with no Context parameter, so the display Activity is supplied
     * later through AppOpenAdServiceResult.displayAd.
     */
    fun loadAppOpenAd(adType: T, listener: FoxAppOpenAdListener)

    /**
     * Used for obtaining an AdServiceResult for the provided AdType.
     *
     * @param context the Android context.
     * @param adType all of the parameters to be used for the ad.
     * @return an AdServiceResult with the ad service view to be used within the view hierarchy for this ad.
     */
    fun createAd(context: Context, adType: T): AdServiceResult?

    /**
     * Used for obtaining the Native Ad service result for the provided AdType.
     *
     * @param context the Android context.
     * @param adType all of the parameters to be used for the ad.
     */
    fun createNativeAd(context: Context, adType: T, listener: FoxNativeAdListener)

    /**
     * Used for displaying an interstitial ad.
     */
    fun displayInterstitialAd(context: Context, adType: T, listener: FoxInterstitialAdListener?)

    /**
     * Used for displaying a rewarded ad.
     */
    fun displayRewardedAd(context: Context, adType: T, listener: FoxRewardedAdListener?)

    /**
     * Used for displaying a rewarded interstitial ad.
     */
    fun displayRewardedInterstitialAd(context: Context, adType: T, listener: FoxRewardedAdListener?)
}
