/*
 * Serves the DFP ad type for the ad plugin contract by handing each request to a collaborator for
 * that format: interstitial, rewarded, native, app-open, or plain creation through dfpAd. Every
 * forwarding call builds a fresh version map with getVersionData and passes the shared
 * providerServices map. Providers in that map therefore shape both the reported version data and
 * what each collaborator receives. Most calls pass on the caller's context, while initialise and
 * loadAppOpenAd use the one given at construction.
 */
package com.valroto.sdk.ads.support.dfp.core.data.service

import android.content.Context

import com.valroto.sdk.ads.plugin.AdPlugin
import com.valroto.sdk.ads.plugin.AdServiceResult
import com.valroto.sdk.ads.plugin.FoxAppOpenAdListener
import com.valroto.sdk.ads.plugin.FoxInterstitialAdListener
import com.valroto.sdk.ads.plugin.FoxNativeAdListener
import com.valroto.sdk.ads.plugin.FoxRewardedAdListener
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin

internal class DfpAdService(
    private val context: Context,
    private val dfpInterstitial: DfpInterstitial,
    private val dfpRewarded: DfpRewarded,
    private val dfpNative: DfpNative,
    private val dfpAppOpenAd: DfpAppOpenAd,
    private val dfpAd: DfpAd
) : AdPlugin<DfpAdPlugin.DfpAdType> {

    /**
     * Registry of provider plugins, kept internal so other code in the module can fill it. This
     * class only reads it, so entries added later affect only later calls. mutableMapOf keeps
     * insertion order, which sets the order of the version merge below.
     */
    internal val providerServices = mutableMapOf<String, DfpAdPlugin.DfpProviderPlugin>()

    override val adTypeName = "DFP"

    override fun getVersionData(): Map<String, String> {
        // Builds a new map on every call: the fixed base entries first, then each provider's
        // versionData merged in registration order. A provider key that matches a base or earlier
        // key replaces it, so a provider supplying "PlayServicesAds" overrides the base value.
        return hashMapOf(
            "PlayServicesAds" to "21.4.0",
            "PlayServicesAdsIdentifier" to "17.1.0",
            "PlayServicesLocation" to "6.8.0.0"
        ).apply {
            providerServices.values.forEach {
                putAll(it.versionData)
            }
        }
    }

    override fun initialise() {
        // Initialises only the providers registered at the moment of the call, each with the
        // construction-time context. A provider added afterwards is not initialised unless this
        // runs again.
        providerServices.values.forEach {
            it.initialise(context)
        }
    }

    override fun createAd(context: Context, adType: DfpAdPlugin.DfpAdType): AdServiceResult {
        // Here the context parameter shadows the constructor field, so creation uses the caller's
        // context.
        return dfpAd.createAd(
            context = context,
            adType = adType,
            versionData = getVersionData(),
            providerServices = providerServices
        )
    }

    override fun displayInterstitialAd(
        context: Context,
        adType: DfpAdPlugin.DfpAdType,
        listener: FoxInterstitialAdListener?
    ) {
        dfpInterstitial.displayInterstitialAd(
            context = context,
            adType = adType,
            versionData = getVersionData(),
            providerServices = providerServices,
            listener = listener
        )
    }

    override fun displayRewardedAd(
        context: Context,
        adType: DfpAdPlugin.DfpAdType,
        listener: FoxRewardedAdListener?
    ) {
        dfpRewarded.displayRewardedAd(
            context = context,
            adType = adType,
            versionData = getVersionData(),
            providerServices = providerServices,
            listener = listener
        )
    }

    override fun displayRewardedInterstitialAd(
        context: Context,
        adType: DfpAdPlugin.DfpAdType,
        listener: FoxRewardedAdListener?
    ) {
        dfpRewarded.displayRewardedInterstitialAd(
            context = context,
            adType = adType,
            versionData = getVersionData(),
            providerServices = providerServices,
            listener = listener
        )
    }

    override fun createNativeAd(
        context: Context,
        adType: DfpAdPlugin.DfpAdType,
        listener: FoxNativeAdListener
    ) {
        dfpNative.createNativeAd(
            context = context,
            adType = adType,
            versionData = getVersionData(),
            providerServices = providerServices,
            listener = listener
        )
    }

    override fun loadAppOpenAd(
        adType: DfpAdPlugin.DfpAdType,
        listener: FoxAppOpenAdListener
    ) {
        // Unlike the other entry points, this takes no context and loads with the one held since
        // construction.
        dfpAppOpenAd.loadAd(
            context = context,
            adType = adType,
            versionData = getVersionData(),
            providerServices = providerServices,
            listener = listener
        )
    }
}
