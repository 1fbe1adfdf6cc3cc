/*
 * Creates and loads Google Mobile Ads banner, native, interstitial, rewarded, rewarded
 * interstitial and app open ads through ExternalSdkAbstraction. Construction prepares the
 * process's WebView data directory and initialises the SDK, so that work is done before any of the
 * methods can be called. Each load method takes an AdRequest and a DfpAdType, asks the abstraction
 * to load the ad for the type's ad unit, and turns the SDK callbacks into calls on one of the
 * nested listener interfaces. The four full-screen loaders report each failure as an AdError built
 * from the SDK error's code and message, and tag every result with the requested adType.
 */
package com.valroto.sdk.ads.support.dfp.core.data.datasource

import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView

import com.valroto.sdk.ads.support.dfp.DfpAdPlugin.DfpAdType
import com.valroto.sdk.ads.support.dfp.core.data.model.DfpNativeAdServiceResult
import com.valroto.sdk.ads.support.dfp.core.data.provider.ExternalSdkAbstraction
import com.valroto.sdk.pyxis.data.api.model.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

import java.lang.ref.WeakReference

/**
 * Thin wrapper around the Google Mobile Ads SDK through which banner, native, interstitial,
 * rewarded, rewarded interstitial and app open ads are created and loaded.
 */
internal class DfpAdServiceDataSource(context: Context, private val externalSdkAbstraction: ExternalSdkAbstraction) {

    init {
        // Give secondary processes their own WebView data directory, then initialise the Google Mobile Ads SDK.
        if (Build.VERSION.SDK_INT >= 28) {
            // Application.getProcessName exists only from API 28, hence the version check around
            // this block.
            val processName = Application.getProcessName()
            if (context.packageName != processName) {
                // This must run before any WebView is created in the process, so it comes ahead of
                // SDK initialisation.
                WebView.setDataDirectorySuffix(processName)
            }
        }
        externalSdkAbstraction.initialiseMobileAds(context)
    }

    /**
     * Returns a configured but unloaded view with the ad unit and every size adType maps to; no
     * request is made here, so the caller must load it.
     */
    fun createAdView(context: Context, adType: DfpAdType): AdManagerAdView {
        val result = externalSdkAbstraction.createAdManagerAdView(context).apply {
            // Sizes are resolved with the application context here, whereas createNativeAd passes
            // the given context.
            val size = adType.toAdSize(context.applicationContext)
            adUnitId = adType.adUnit
            // The size list is spread into varargs, so a type mapping to two sizes calls
            // setAdSizes with both.
            setAdSizes(*size.toTypedArray())
        }

        return result
    }

    /**
     * One loader asks for both a native ad and an Ad Manager banner for the same ad unit.
     * Whichever format arrives reaches listener through onAdDataReceived or onBannerAdReceived,
     * and load and lifecycle events go to a NativeAdLoaderAdListener that wraps the same listener.
     */
    fun createNativeAd(context: Context, adType: DfpAdType, dfpAdRequest: AdRequest, listener: NativeAdListener) {
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()

        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()

        val adSizes = adType.toAdSize(context).toTypedArray()
        // Held weakly so that a pending load does not keep the caller alive; the native callback
        // checks whether it has been cleared.
        val wrappedContext = WeakReference(context)
        val loader = externalSdkAbstraction.createAdLoaderBuilder(context, adType.adUnit)
            .forNativeAd { nativeAd: NativeAd ->
                // The requesting context is gone, so release the ad instead of delivering it.
                val activityDestroyed = wrappedContext.get() == null
                if (activityDestroyed) {
                    nativeAd.destroy()
                    return@forNativeAd
                }

                val wrapped = DfpNativeAdServiceResult(nativeAd)
                listener.onAdDataReceived(wrapped)
            }

            // Attach a banner ad (AdManagerAdView).
            .forAdManagerAdView({ adManagerView -> listener.onBannerAdReceived(adManagerView) }, *adSizes)

            // Handle error and success events.
            .withAdListener(NativeAdLoaderAdListener(listener))

            // Video adverts start muted.
            .withNativeAdOptions(adOptions)

            .build()

        // Make request to load ad.
        loader.loadAd(dfpAdRequest)
    }

    /**
     * The result arrives asynchronously. Success and failure both carry adType, so one listener
     * can serve several ad types.
     */
    fun loadInterstitialAd(context: Context, adType: DfpAdType, dfpAdRequest: AdRequest, adListener: InterstitialAdListener) {
        externalSdkAbstraction.loadInterstitial(
            context, adType.adUnit, dfpAdRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    adListener.onAdPreloaded(interstitialAd, adType)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // The SDK error is reduced to its code and message, as in the rewarded,
                    // rewarded interstitial and app open loaders.
                    adListener.onAdFailedToLoad(AdError(adError.code, adError.message), adType)
                }
            })
    }

    /**
     * Unlike the other full-screen loaders, success is reported through onAdLoaded rather than
     * onAdPreloaded.
     */
    fun loadRewardedAd(context: Context, adType: DfpAdType, dfpAdRequest: AdRequest, adListener: RewardedAdListener) {
        externalSdkAbstraction.loadRewarded(
            context, adType.adUnit, dfpAdRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    adListener.onAdLoaded(rewardedAd, adType)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    adListener.onAdFailedToLoad(AdError(adError.code, adError.message), adType)
                }
            }
        )
    }

    fun loadRewardedInterstitialAd(context: Context, adType: DfpAdType, dfpAdRequest: AdRequest, adListener: RewardedInterstitialAdListener) {
        externalSdkAbstraction.loadRewardedInterstitial(
            context, adType.adUnit, dfpAdRequest,
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(rewardedInterstitialAd: RewardedInterstitialAd) {
                    adListener.onAdPreloaded(rewardedInterstitialAd, adType)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    adListener.onAdFailedToLoad(AdError(adError.code, adError.message), adType)
                }
            }
        )
    }

    fun loadAppOpenAd(context: Context, adType: DfpAdType, dfpAdRequest: AdRequest, adListener: AppOpenAdListener) {

        // The callback is built before the call, but it maps results exactly as the other
        // full-screen loaders do.
        val callback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                adListener.onAdPreloaded(ad, adType)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                adListener.onAdFailedToLoad(
                    AdError(loadAdError.code, loadAdError.message),
                    adType
                )
            }
        }

        externalSdkAbstraction.loadAppOpenAd(context, adType.adUnit, dfpAdRequest, callback)
    }

    /**
     * Callbacks for native and banner ads requested through [createNativeAd].
     */
    interface NativeAdListener {

        /**
         * Called only while the requesting context is still reachable; otherwise the native ad is
         * destroyed and never delivered.
         */
        fun onAdDataReceived(result: DfpNativeAdServiceResult)

        /**
         * Called for the banner variant of a native request, without the context check that native
         * ads go through.
         */
        fun onBannerAdReceived(view: AdManagerAdView)

        fun onAdImpression()

        fun onAdLoaded()

        fun onAdFailedToLoad(adError: AdError)

        fun onAdClicked()

        fun onAdOpened()

        fun onAdClosed()
    }

    /**
     * Receives the outcome of loadInterstitialAd, tagged with the requested adType.
     */
    interface InterstitialAdListener {
        fun onAdPreloaded(interstitialAd: InterstitialAd, adType: DfpAdType)
        fun onAdFailedToLoad(adError: AdError, adType: DfpAdType)
    }

    /**
     * Receives the outcome of loadRewardedAd; the loaded ad arrives through onAdLoaded.
     */
    interface RewardedAdListener {
        fun onAdLoaded(rewardedAd: RewardedAd, adType: DfpAdType)
        fun onAdFailedToLoad(adError: AdError, adType: DfpAdType)
    }

    /**
     * Receives the outcome of loadRewardedInterstitialAd, tagged with the requested adType.
     */
    interface RewardedInterstitialAdListener {
        fun onAdPreloaded(rewardedInterstitialAd: RewardedInterstitialAd, adType: DfpAdType)
        fun onAdFailedToLoad(adError: AdError, adType: DfpAdType)
    }

    /**
     * Receives the outcome of loadAppOpenAd; onAdPreloaded carries the loaded AppOpenAd.
     */
    interface AppOpenAdListener {
        fun onAdPreloaded(ad: AppOpenAd, adType: DfpAdType)
        fun onAdFailedToLoad(adError: AdError, adType: DfpAdType)
    }
}
