/*
 * Loads an interstitial ad and reports the outcome to an optional listener. displayInterstitialAd
 * creates a reporting event, then builds the request on the UI coroutine context and hands it to
 * the data source with this object as callback. The two callback overrides record the outcome
 * through eventsManager using the stored event, then notify the listener if it is still reachable.
 * The event and listener fields are shared by all calls, so a callback always uses the values set
 * by the most recent load.
 */
package com.valroto.sdk.ads.support.dfp.core.data.service

import android.content.Context

import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.plugin.FoxInterstitialAdListener
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin
import com.valroto.sdk.ads.support.dfp.core.data.datasource.DfpAdServiceDataSource
import com.valroto.sdk.ads.support.dfp.core.data.model.DfpInterstitialAdServiceResult
import com.valroto.sdk.ads.support.dfp.core.data.repository.DfpAdRepository
import com.valroto.sdk.pyxis.data.api.model.AdError
import com.valroto.sdk.pyxis.data.model.ReportingEvent
import com.valroto.sdk.util.coroutine.CoroutineContexts
import com.google.android.gms.ads.interstitial.InterstitialAd

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DfpInterstitial(
    private val dfpAdServiceDataSource: DfpAdServiceDataSource,
    private val eventsManager: EventsManager,
    private val coroutineContexts: CoroutineContexts,
    private val dfpAdRepository: DfpAdRepository
) : DfpAdServiceDataSource.InterstitialAdListener {

    /**
     * The referent type is nullable, so a null listener is wrapped as a reference whose get
     * returns null. In that case callbacks still record events but notify no one. A listener that
     * has been garbage-collected behaves the same way.
     */
    private lateinit var listenerRef: WeakReference<FoxInterstitialAdListener?>
    private lateinit var event: ReportingEvent

    fun displayInterstitialAd(
        context: Context,
        adType: DfpAdPlugin.DfpAdType,
        versionData: Map<String, String>,
        providerServices: Map<String, DfpAdPlugin.DfpProviderPlugin>,
        listener: FoxInterstitialAdListener?
    ) {
        // Set before the launch so the coroutine and any later callback read the event for this
        // request.
        event = eventsManager.createRequestEvent(adType, providerServices)
        // A fresh, unretained scope on the UI context is created each time, so the launched work
        // has no handle for cancellation.
        CoroutineScope(coroutineContexts.ui).launch {
            val request = dfpAdRepository.buildDfpAdRequest(
                type = adType,
                additionalParams = versionData,
                event = event
            )
            // Stored right before the load call, so the listener is in place before any result
            // from this load can arrive.
            listenerRef = WeakReference(listener)
            dfpAdServiceDataSource.loadInterstitialAd(context, adType, request, this@DfpInterstitial)
        }
    }

    override fun onAdFailedToLoad(adError: AdError, adType: DfpAdPlugin.DfpAdType) {
        // The failure is logged under "INTERSTITIAL", and the event manager produces the error
        // passed to the listener.
        val error = eventsManager.adFailedToLoad("INTERSTITIAL", adError, event)
        listenerRef.get()?.onInterstitialAdLoadFail(adType.adUnit, error)
    }

    override fun onAdPreloaded(interstitialAd: InterstitialAd, adType: DfpAdPlugin.DfpAdType) {
        // The ad's response info feeds adPreloaded, whose returned event is carried inside the
        // result for later reporting.
        val adapterResponseInfo = interstitialAd.responseInfo
        val result =
            createDfpInterstitialAdServiceResult(
                type = adType,
                ad = interstitialAd,
                event = eventsManager.adPreloaded(
                    "INTERSTITIAL",
                    adapterResponseInfo,
                    event
                )
            )
        listenerRef.get()?.onInterstitialAdPreloaded(adType.adUnit, result)
    }

    /**
     * Bundles the loaded ad, its type and the updated reporting event into the result handed to
     * the listener.
     */
    private fun createDfpInterstitialAdServiceResult(
        type: AdType,
        ad: InterstitialAd,
        event: ReportingEvent
    ): DfpInterstitialAdServiceResult {
        return DfpInterstitialAdServiceResult(
            interstitialAd = ad,
            adType = type,
            reportingEvent = event
        )
    }
}
