/*
 * Connects DFP ad requests to Prebid header bidding. It first finds the Prebid provider among a
 * DFP ad type's additional providers. executeAsync points PrebidMobile at that provider's host,
 * builds a banner or interstitial ad unit and fetches demand into the Google AdRequest. It
 * suspends on the background context until Prebid's completion listener fires. It returns the
 * request's custom targeting on success, or a bundle holding the result code on failure.
 * getAdapterRequestData uses the same provider lookup to report the provider's settings as
 * strings.
 */
package com.valroto.sdk.ads.support.dfp.prebid

import android.os.Bundle
import com.valroto.sdk.ads.AdSupportCoreConfig
import com.valroto.sdk.ads.plugin.AdDisplayType
import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin
import com.valroto.sdk.util.coroutine.CoroutineContexts
import com.valroto.sdk.util.coroutine.SdkCoroutineContexts
import com.google.android.gms.ads.AdRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import org.prebid.mobile.BannerAdUnit
import org.prebid.mobile.BannerBaseAdUnit
import org.prebid.mobile.Host
import org.prebid.mobile.InterstitialAdUnit
import org.prebid.mobile.OnCompleteListener
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.ResultCode
import org.prebid.mobile.Signals

class PrebidAdRequestDataSource(private val coroutineContexts: CoroutineContexts = SdkCoroutineContexts()) :
    DfpAdPlugin.AdRequestDataSource {

    /**
     * Gives access to the shared configuration's optional logger and reporting, both used only
     * through safe calls.
     */
    internal val adSupportCore = AdSupportCoreConfig
    override val name: String = "Prebid"
    /**
     * API signal codes attached to every banner ad unit and also reported as a joined string by
     * getAdapterRequestData.
     */
    private val apiSignals =
        listOf(
            3,
            5,
            6,
            7
        )

    /**
     * Built once and shared by every banner ad unit this instance creates.
     */
    private val bannerParameters =
        BannerBaseAdUnit.Parameters().apply {
            api = apiSignals.map { Signals.Api(it) }
        }

    /**
     * Absent provider fields are reported as the string "false", so a null configId gives "false".
     * apiSignals joins to "3, 5, 6, 7". When there is no Prebid provider, only the name with an
     * empty map is returned.
     */
    override fun getAdapterRequestData(adType: AdType): Pair<String, Map<String, String>> {
        val prebidProvider = getPreBidProvider(adType)
        if (prebidProvider != null) {
            return Pair(name, mutableMapOf(
                "host" to (prebidProvider.host.orEmpty()),
                "custom_url_enabled" to (prebidProvider.customUrlEnabled ?: false).toString(),
                "custom_url" to (prebidProvider.customUrlEndpoint ?: false).toString(),
                "config_id" to (prebidProvider.configId ?: false).toString(),
                "is_tablet" to (prebidProvider.isTablet ?: false).toString(),
                "api_signals" to apiSignals.joinToString()
            ))
        }
        return Pair(name, emptyMap())
    }

    /**
     * Returns the Deferred at once from a new scope on the background context; the caller awaits
     * the Bundle.
     */
    override suspend fun executeAsync(
        dfpRequest: AdRequest,
        value: AdType
    ): Deferred<Bundle> {

        val prebidProvider = getPreBidProvider(value)
        return CoroutineScope(coroutineContexts.background).async {
            // Bridges the callback API. The coroutine resumes from the listener, or immediately
            // with an empty bundle when there is no provider or config id.
            suspendCoroutine { continuation ->
                var bundle = Bundle()
                // The host is set globally before every fetch, even with a null provider, in which
                // case toHost falls back to APPNEXUS.
                PrebidMobile.setPrebidServerHost(prebidProvider.toHost())
                prebidProvider?.configId?.let { id ->
                    getAdUnit(value.adDisplayType, id, prebidProvider.isTablet == true)
                        .fetchDemand(dfpRequest, OnCompleteListener { code ->

                            adSupportCore.logger?.d("PrebidAdRequestService", code.toString())

                            if (code == ResultCode.SUCCESS) {
                                // On success the bundle returned is the request's own custom
                                // targeting, not a copy filled here.
                                bundle = dfpRequest.customTargeting
                            } else {
                                adSupportCore.reporting?.report("Prebid AD request error : $code")
                                // A failure returns a bundle holding only the result code name
                                // under the key "code".
                                bundle.putString("code", code.name)

                            }
                            continuation.resume(bundle)
                        })
                } ?: continuation.resume(bundle)
            }
        }
    }

    /**
     * Any display type other than INTERSTITIAL or BANNER throws inside the suspend block, so the
     * exception surfaces when the Deferred is awaited.
     */
    private fun getAdUnit(
        adDisplayType: AdDisplayType,
        configId: String,
        isTablet: Boolean
    ): BannerBaseAdUnit {
        return when (adDisplayType) {
            AdDisplayType.INTERSTITIAL -> {
                createInterstitialAdUnit(configId)
            }
            AdDisplayType.BANNER -> {
                createBannerAdUnit(configId, isTablet)
            }
            else -> throw UnsupportedOperationException(
                " $adDisplayType is not supported in Strike header Bidding"
            )
        }
    }

    private fun createInterstitialAdUnit(configId: String) =
        InterstitialAdUnit(configId, 80, 60)

    /**
     * Every banner requests 300x250 and 320x50, and tablets also request 728x90, giving three
     * sizes.
     */
    private fun createBannerAdUnit(configId: String, isTablet: Boolean) =
        BannerAdUnit(configId, 300, 250).apply {
            addAdditionalSize(320, 50)
            if (isTablet) {
                addAdditionalSize(728, 90)
            }
            parameters = bannerParameters
        }

    /**
     * A null provider, a null or blank host, or "PrebidHostAppnexus" all give APPNEXUS.
     * "PrebidHostRubicon" gives RUBICON. Any other string gives CUSTOM, using the provider's
     * custom endpoint as its URL.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun PrebidDfpProvider?.toHost(): Host {
        return when {
            this?.host.isNullOrBlank() -> {
                Host.APPNEXUS
            }
            this?.host == "PrebidHostAppnexus" -> {
                Host.APPNEXUS
            }
            this?.host == "PrebidHostRubicon" -> {
                Host.RUBICON
            }
            else -> {
                // CUSTOM is a single enum constant, so this hostUrl stays set for every later use
                // of CUSTOM.
                Host.CUSTOM.apply { hostUrl = this@toHost?.customUrlEndpoint }
            }
        }
    }

    /**
     * Returns the first provider whose serviceName is "Prebid", but only if it is a
     * PrebidDfpProvider. Non-DFP ad types are logged as errors and yield null.
     */
    private fun getPreBidProvider(adType: AdType): PrebidDfpProvider? {
        return if (adType is DfpAdPlugin.DfpAdType) {

            adType.additionalProviders.find {
                (it as DfpAdPlugin.DfpProvider).serviceName == "Prebid"
            } as? PrebidDfpProvider
        } else {
            adSupportCore.logger?.e(
                "PrebidAdRequestService",
                "Executing Prebid AdType with type - ${adType.javaClass.simpleName}"
            )
            null
        }
    }
}
