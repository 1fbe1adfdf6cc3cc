/*
 * Sends ad requests to the plugin that the registry returns for an ad type. Before calling it,
 * each method checks that the type is present, that a plugin exists and that the type's display
 * kind matches the requested format. createAd returns its result directly. The other methods
 * report through a listener: on failure they send an error with a negative code and return, and
 * otherwise the plugin call takes over. Each method that receives a Context passes
 * context.applicationContext to the plugin rather than the caller's context.
 */
package com.valroto.sdk.ads.data

import android.content.Context

import com.valroto.sdk.ads.AdServiceRegistry
import com.valroto.sdk.ads.plugin.AdDisplayType
import com.valroto.sdk.ads.plugin.AdPlugin
import com.valroto.sdk.ads.plugin.AdServiceResult
import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.plugin.FoxAppOpenAdListener
import com.valroto.sdk.ads.plugin.FoxInterstitialAdListener
import com.valroto.sdk.ads.plugin.FoxNativeAdListener
import com.valroto.sdk.ads.plugin.FoxRewardedAdListener
import com.valroto.sdk.ads.plugin.LoadAdError
import com.valroto.sdk.util.exception.LoadAdException

class AdViewFactory(
    private val adServiceRegistry: AdServiceRegistry
) {

    /**
     * Returns null when the type is null, when no plugin is registered for it, or when its display
     * kind is INTERSTITIAL or REWARDED, since those kinds have their own listener-based methods
     * below. Any other display kind, including NATIVE, goes to the plugin's createAd.
     */
    fun createAd(context: Context, type: AdType?): AdServiceResult? {
        val service = adServiceRegistry.getService(type)

        if (type != null && service != null) {
            if (type.adDisplayType != AdDisplayType.INTERSTITIAL && type.adDisplayType != AdDisplayType.REWARDED) {
                return service.createAd(context.applicationContext, type)
            }
        }
        return null
    }

    fun createInterstitialAd(
        context: Context,
        type: AdType?,
        listener: FoxInterstitialAdListener?
    ) {
        val service = adServiceRegistry.getService(type)

        // The ad unit is resolved before the null check so every failure callback has a value to
        // report; with a null type it falls back to an empty string.
        val adUnit = type?.adUnit ?: ""
        // The checks run in a fixed order (type, then plugin, then display kind), so a null type
        // reports -2 even when the registry also has no plugin. Each failure returns before the
        // plugin is called.
        if (type == null) {
            listener?.onInterstitialAdLoadFail(adUnit, LoadAdError(-2, "adType is null"))
            return
        }

        if (service == null) {
            listener?.onInterstitialAdLoadFail(adUnit, LoadAdError(-3, "Service is null"))
            return
        }

        // For example, a type whose display kind is REWARDED fails here with code -4 and a message
        // naming REWARDED.
        if (type.adDisplayType != AdDisplayType.INTERSTITIAL) {
            listener?.onInterstitialAdLoadFail(
                adUnit,
                LoadAdError(-4, "Display type is not INTERSTITIAL, it is ${type.adDisplayType}")
            )
            return
        }

        // The listener may be null; it is handed to the plugin unchanged.
        return service.displayInterstitialAd(context.applicationContext, type, listener)
    }

    fun createRewardedInterstitialAd(
        context: Context,
        type: AdType?,
        listener: FoxRewardedAdListener?
    ) {
        val service: AdPlugin<AdType>? = adServiceRegistry.getService(type)

        val adUnit = type?.adUnit ?: ""
        if (type == null) {
            listener?.onRewardedAdLoadFail(adUnit, LoadAdError(-2, "adType is null"))
            return
        }

        if (service == null) {
            listener?.onRewardedAdLoadFail(adUnit, LoadAdError(-3, "Service is null"))
            return
        }

        // A mismatch here uses code -6, the same code createRewardedAd uses, so only the message
        // text tells the two cases apart.
        if (type.adDisplayType != AdDisplayType.REWARDED_INTERSTITIAL) {
            listener?.onRewardedAdLoadFail(
                adUnit,
                LoadAdError(-6, "Display type is not REWARDED_INTERSTITIAL, it is ${type.adDisplayType}")
            )
            return
        }

        return service.displayRewardedInterstitialAd(context.applicationContext, type, listener)
    }

    fun createRewardedAd(
        context: Context,
        type: AdType?,
        listener: FoxRewardedAdListener?
    ) {
        val service: AdPlugin<AdType>? = adServiceRegistry.getService(type)

        val adUnit = type?.adUnit ?: ""
        if (type == null) {
            listener?.onRewardedAdLoadFail(adUnit, LoadAdError(-2, "adType is null"))
            return
        }

        if (service == null) {
            listener?.onRewardedAdLoadFail(adUnit, LoadAdError(-3, "Service is null"))
            return
        }

        if (type.adDisplayType != AdDisplayType.REWARDED) {
            listener?.onRewardedAdLoadFail(
                adUnit,
                LoadAdError(-6, "Display type is not REWARDED, it is ${type.adDisplayType}")
            )
            return
        }

        return service.displayRewardedAd(context.applicationContext, type, listener)
    }


    /**
     * Takes no Context and a non-null listener, so every failure is delivered. A display-kind
     * mismatch reports code -7, and the plugin receives only the type and the listener.
     */
    fun createAppOpenAd(type: AdType?, listener: FoxAppOpenAdListener) {
        val service: AdPlugin<AdType>? = adServiceRegistry.getService(type)

        val adUnit = type?.adUnit ?: ""
        if (type == null) {
            listener.onAppOpenAdLoadFailed(adUnit, LoadAdError(-2, "adType is null"))
            return
        }

        if (service == null) {
            listener.onAppOpenAdLoadFailed(adUnit, LoadAdError(-3, "Service is null"))
            return
        }

        if (type.adDisplayType != AdDisplayType.APP_OPEN) {
            listener.onAppOpenAdLoadFailed(
                adUnit,
                LoadAdError(-7, "Display type is not APP_OPEN_AD, it is ${type.adDisplayType}")
            )
            return
        }

        return service.loadAppOpenAd(type, listener)
    }

    /**
     * Native failures carry a LoadAdException with no ad unit, unlike the other methods, which
     * pass an ad unit and a LoadAdError. A display-kind mismatch uses code -5.
     */
    fun createNativeAd(
        context: Context,
        type: AdType?,
        listener: FoxNativeAdListener
    ) {
        val service: AdPlugin<AdType>? = adServiceRegistry.getService(type)


        if (type == null) {
            listener.onAdLoadFail(
                LoadAdException(-2, "adType is null")
            )
            return
        }

        if (service == null) {
            listener.onAdLoadFail(
                LoadAdException(-3, "Service is null")
            )
            return
        }

        if (type.adDisplayType != AdDisplayType.NATIVE) {
            listener.onAdLoadFail(
                LoadAdException(-5, "Display type is not NATIVE, it is ${type.adDisplayType}")
            )
            return
        }

        return service.createNativeAd(context.applicationContext, type, listener)
    }
}
