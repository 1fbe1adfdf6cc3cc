/*
 * Builds Amazon bid data for DFP ad requests. getAdapterRequestData reports the Amazon provider's
 * size and slot id as strings. executeAsync runs on the background context and suspends until the
 * Amazon loader calls back. It then returns a fresh Bundle, holding bid key/value arrays on
 * success or an error code and message on failure. Ad types that are not DFP types resume at once
 * with an empty Bundle.
 */
package com.valroto.sdk.ads.support.dfp.amazon

import android.content.Context
import android.os.Bundle

import androidx.preference.PreferenceManager

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.valroto.sdk.ads.AdSupportCoreConfig
import com.valroto.sdk.ads.plugin.AdDisplayType
import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin
import com.valroto.sdk.util.coroutine.CoroutineContexts
import com.google.android.gms.ads.AdRequest

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class AmazonAdRequestDataSource(
    private val coroutineContexts: CoroutineContexts,
    private val context: Context
) : DfpAdPlugin.AdRequestDataSource {

    override val name: String = "Amazon"

    override fun getAdapterRequestData(adType: AdType): Pair<String, Map<String, String>> {
        // Ad types that are not DFP types are logged by unrecognisedAdType and yield the name with
        // an empty map, so callers always receive a Pair.
        val amazonProvider = getAmazonProvider(adType) ?: return Pair(name, emptyMap())
        // A null slot id is sent as an empty string, so the map always holds three keys.
        val slotId = amazonProvider.slotId ?: ""
        val adapterData = mutableMapOf(
            "ad_width" to "${amazonProvider.adWidth}",
            "ad_height" to "${amazonProvider.adHeight}",
            "slot_id" to slotId
        )
        return Pair(name, adapterData)
    }

    /**
     * Each call starts a new scope on the background context and returns its Deferred, so
     * concurrent calls never share a Bundle.
     */
    override suspend fun executeAsync(request: AdRequest, type: AdType) = CoroutineScope(coroutineContexts.background).async {
        val data = Bundle()
        // Every branch below resumes the continuation exactly once, either directly or through one
        // of the two loader callbacks; otherwise the awaiting Deferred would never complete.
        suspendCoroutine<Bundle> { continuation ->
            if (type is DfpAdPlugin.DfpAdType) {
                requestAd(type, data, continuation)
            } else {
                continuation.resume(data)
            }
        }
    }

    private fun requestAd(type: DfpAdPlugin.DfpAdType, data: Bundle, continuation: Continuation<Bundle>) {
        val amazonProvider = getAmazonProvider(type)
        // With no provider, the request falls back to 300x250 and an empty slot id.
        val adWidth = amazonProvider?.adWidth ?: 300
        val adHeight = amazonProvider?.adHeight ?: 250
        val slotId = amazonProvider?.slotId ?: ""
        // For interstitials the width and height are dropped and only the slot id is used.
        val dtbAdSize = getAdSize(type, adWidth, adHeight, slotId)
        val adLoader = DTBAdRequest()
        adLoader.setSizes(dtbAdSize)
        // The privacy string is read fresh for each request, so a value updated in preferences
        // applies to the next load.
        adLoader.putCustomTarget("us_privacy", uSPrivacy)
        adLoader.loadAd(object : DTBAdCallback {
            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                handleSuccess(dtbAdResponse, data, continuation)
            }

            override fun onFailure(adError: AdError) {
                handleFailure(adError, data, continuation)
            }
        })
    }

    private fun handleSuccess(
        response: DTBAdResponse,
        data: Bundle,
        continuation: Continuation<Bundle>
    ) {
        // Each bid key keeps its name, and its list of values is stored as a string array; for
        // example, a key with values a and b becomes a two-element array.
        val bids = response.defaultDisplayAdsRequestCustomParams
        for ((key, value) in bids) {
            data.putStringArray(key, value.toTypedArray())
        }
        continuation.resume(data)
    }

    private fun handleFailure(
        e: AdError,
        data: Bundle,
        continuation: Continuation<Bundle>
    ) {
        val errorMessage = "Amazon error. Code: ${e.code} Message: ${e.message}"
        AdSupportCoreConfig.reporting?.report(errorMessage)
        AdSupportCoreConfig.logger?.e("AmazonAdRequestService", errorMessage)
        // A failure still resumes normally, so the caller gets a Bundle carrying code and message
        // instead of an exception.
        data.putString("code", e.code.toString())
        data.putString("message", e.message)
        continuation.resume(data)
    }

    private fun getAdSize(type: DfpAdPlugin.DfpAdType, width: Int, height: Int, slotId: String): DTBAdSize {
        return if (type.adDisplayType == AdDisplayType.INTERSTITIAL) {
            DTBAdSize.DTBInterstitialAdSize(slotId)
        } else {
            DTBAdSize(width, height, slotId)
        }
    }

    /**
     * Read from the default shared preferences on each access, with "1---" used when the key is
     * absent or null.
     */
    private val uSPrivacy: String
        get() = PreferenceManager.getDefaultSharedPreferences(context)
            .getString("IABUSPrivacy_String", "1---") ?: "1---"

    private fun getAmazonProvider(type: AdType): AmazonDfpProvider? {
        return when (type) {
            is DfpAdPlugin.DfpAdType -> dfpAdType(type)
            else -> unrecognisedAdType(type)
        }
    }

    private fun dfpAdType(type: DfpAdPlugin.DfpAdType): AmazonDfpProvider {
        // Selects the first additional provider whose serviceName is "Amazon".
        return type.additionalProviders.firstOrNull { it.serviceName == "Amazon" } as AmazonDfpProvider
    }

    /**
     * Logs the simple class name of the unsupported type and returns null, which the callers treat
     * as having no provider.
     */
    private fun unrecognisedAdType(type: AdType): AmazonDfpProvider? {
        AdSupportCoreConfig.logger?.e(
            "AmazonAdRequestService",
            "Executing Amazon AdType with type - ${type.javaClass.simpleName}",
        )
        return null
    }
}
