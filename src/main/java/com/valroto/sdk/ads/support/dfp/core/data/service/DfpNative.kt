/*
 * Connects one native ad request between a FoxNativeAdListener and DfpAdServiceDataSource, and
 * reports request, load, impression and click events. createNativeAd records the ad type and
 * provider services, then, on the UI coroutine context, builds a reporting event and ad request,
 * keeps the listener weakly and starts the load with this object as callback. Each callback reads
 * that shared event and forwards to the listener if it is still reachable. The fields hold one
 * request at a time, so calling createNativeAd again replaces them.
 */
package com.valroto.sdk.ads.support.dfp.core.data.service

import android.content.Context
import com.valroto.sdk.ads.plugin.FoxNativeAdListener
import com.valroto.sdk.ads.plugin.LoadAdError
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin
import com.valroto.sdk.ads.support.dfp.core.data.datasource.DfpAdServiceDataSource
import com.valroto.sdk.ads.support.dfp.core.data.model.DfpAdServiceResult
import com.valroto.sdk.ads.support.dfp.core.data.model.DfpNativeAdServiceResult
import com.valroto.sdk.ads.support.dfp.core.data.pyxis.DfpEventFactory
import com.valroto.sdk.ads.support.dfp.core.data.repository.DfpAdRepository
import com.valroto.sdk.pyxis.data.api.model.AdError
import com.valroto.sdk.pyxis.data.model.ReportingEvent
import com.valroto.sdk.util.coroutine.CoroutineContexts
import com.valroto.sdk.util.reporting.Reporting
import com.google.android.gms.ads.admanager.AdManagerAdView
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DfpNative(
    private val dfpAdServiceDataSource: DfpAdServiceDataSource,
    private val eventsManager: EventsManager,
    private val coroutineContexts: CoroutineContexts,
    private val dfpAdRepository: DfpAdRepository,
    private val eventFactory: DfpEventFactory,
    private val reporting: Reporting?
) : DfpAdServiceDataSource.NativeAdListener {
    /**
     * Assigned only inside createNativeAd's coroutine, and the data-source callbacks read it, so
     * they must arrive after that coroutine has run or the lateinit access throws.
     */
    private lateinit var event: ReportingEvent
    private lateinit var providerServices: Map<*, *>
    private lateinit var adType: DfpAdPlugin.DfpAdType
    /**
     * Held weakly so this object does not keep the listener alive; once it is collected, get()
     * returns null and the forward is skipped, but any event reporting still happens.
     */
    private lateinit var listenerRef: WeakReference<FoxNativeAdListener>

    fun createNativeAd(
        context: Context,
        adType: DfpAdPlugin.DfpAdType,
        versionData: Map<String, String>,
        providerServices: Map<*, *>,
        listener: FoxNativeAdListener
    ) {
        this.adType = adType
        this.providerServices = providerServices
        // Event creation happens before dfpAdServiceDataSource.createNativeAd inside this launch,
        // so callbacks from that load find event already assigned.
        CoroutineScope(coroutineContexts.ui).launch {
            event = eventsManager.createRequestEvent(adType, providerServices)
            val adRequest = dfpAdRepository.buildDfpAdRequest(adType, versionData, event)
            listenerRef = WeakReference(listener)
            dfpAdServiceDataSource.createNativeAd(context, adType, adRequest, this@DfpNative)
        }
    }

    override fun onAdFailedToLoad(adError: AdError) {
        // Reports the failure before notifying, so the event is sent even when the listener is
        // gone.
        val error = nativeAdFailedToLoad(adError, event)
        listenerRef.get()?.onAdLoadFail(DfpAdPlugin.DfpLoadAdException(error))
    }

    override fun onAdLoaded() {
        onNativeAdLoaded(event)
        listenerRef.get()?.onAdLoaded()
    }

    override fun onAdOpened() {
        listenerRef.get()?.onAdOpened()
    }

    override fun onAdImpression() {
        eventsManager.reportImpressionEvent(event)
        listenerRef.get()?.onAdImpression()
    }

    override fun onAdClosed() {
        listenerRef.get()?.onAdClosed()
    }

    override fun onAdClicked() {
        eventsManager.reportClickEvent(event)
        listenerRef.get()?.onAdClicked()
    }

    override fun onAdDataReceived(nativeAdResult: DfpNativeAdServiceResult) {
        listenerRef.get()?.onAdDataReceived(nativeAdResult)
    }

    override fun onBannerAdReceived(adManagerAdView: AdManagerAdView) {
        // Banner responses reuse the request's event, provider services and ad type, with null in
        // the second slot.
        val result = DfpAdServiceResult(adManagerAdView, null, event, providerServices, adType)
        listenerRef.get()?.onBannerAdReceived(result)
    }

    private fun nativeAdFailedToLoad(adError: AdError, event: ReportingEvent): LoadAdError {
        // Copies code and message into a new AdError that eventFactory attaches to the event; the
        // same pair also goes to the optional Reporting log and into the returned LoadAdError.
        val error = AdError(adError.code, adError.message)
        var updatedEvent: ReportingEvent? = eventsManager.getEvent(event)
        updatedEvent = eventFactory.updateEventForNativeResponse(updatedEvent, error)
        eventsManager.reportEvent(updatedEvent)
        reporting?.report("Native ad load fail. Code: ${adError.code} Message: ${adError.message}")
        return LoadAdError(adError.code, adError.message)
    }

    private fun onNativeAdLoaded(event: ReportingEvent) {
        // Follows the same fetch, update and report steps as a failure, with a null error marking
        // success.
        val updatedEvent = eventsManager.getEvent(event)
        eventsManager.reportEvent(eventFactory.updateEventForNativeResponse(updatedEvent, null))
    }
}
