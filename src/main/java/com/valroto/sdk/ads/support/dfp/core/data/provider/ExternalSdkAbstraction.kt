/*
 * Forwards calls straight to the static entry points of the Google Mobile Ads SDK and to
 * ContextCompat, so callers can start the SDK, create views and loaders, and load full-screen ads
 * through one instance that holds no state. Each load method passes its arguments unchanged to the
 * SDK's load call, and the SDK reports the outcome later through the given callback rather than as
 * a return value. App open ads are always requested in portrait orientation, whatever the device
 * or screen is doing.
 */
package com.valroto.sdk.ads.support.dfp.core.data.provider

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnAdInspectorClosedListener
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

/**
 * Wraps the static entry points of the Mobile Ads SDK, such as [MobileAds], [InterstitialAd],
 * [RewardedAd] and [AppOpenAd].
 */
internal class ExternalSdkAbstraction {

    /**
     * Initialise [MobileAds] SDK
     */
    fun initialiseMobileAds(context: Context) =
        MobileAds.initialize(context)

    /**
     * Opens the SDK's ad inspector; the listener is called when the inspector is closed.
     */
    fun openInspectorMobileAds(context: Context, listener: OnAdInspectorClosedListener) =
        MobileAds.openAdInspector(context, listener)

    /**
     * The view is always built from the application context, never from the caller's context
     * itself, whatever kind of context is passed in.
     */
    fun createAdManagerAdView(context: Context): AdManagerAdView =
        AdManagerAdView(context.applicationContext)

    /**
     * Returns a builder bound to the ad unit, not a finished loader; the caller must still
     * configure it and call build before loading.
     */
    fun createAdLoaderBuilder(context: Context, adUnit: String): AdLoader.Builder =
        AdLoader.Builder(context, adUnit)

    /**
     * Load an [InterstitialAd]
     */
    fun loadInterstitial(
        context: Context,
        adUnit: String,
        dfpAdRequest: AdRequest,
        callback: InterstitialAdLoadCallback
    ) = InterstitialAd.load(
        context,
        adUnit,
        dfpAdRequest,
        callback
    )

    /**
     * Load an [RewardedAd]
     */
    fun loadRewarded(
        context: Context,
        adUnit: String,
        dfpAdRequest: AdRequest,
        callback: RewardedAdLoadCallback
    ) = RewardedAd.load(
        context,
        adUnit,
        dfpAdRequest,
        callback
    )

    /**
     * Load an [RewardedInterstitialAd]
     */
    fun loadRewardedInterstitial(
        context: Context,
        adUnit: String,
        dfpAdRequest: AdRequest,
        callback: RewardedInterstitialAdLoadCallback
    ) = RewardedInterstitialAd.load(
        context,
        adUnit,
        dfpAdRequest,
        callback
    )

    /**
     * True only when the permission is currently granted; any other result from ContextCompat,
     * such as denied, gives false.
     */
    fun checkSelfPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Load an [AppOpenAd]
     */
    fun loadAppOpenAd(
        context: Context,
        adUnit: String,
        dfpAdRequest: AdRequest,
        callback: AppOpenAd.AppOpenAdLoadCallback
    ) = AppOpenAd.load(
        context,
        adUnit,
        dfpAdRequest,
        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
        callback
    )
}
