/*
 * Loads an app-open ad and reports the outcome to a listener. loadAd first creates a reporting
 * event, then builds a request on the UI coroutine context and asks the data source to load,
 * registering this object as the callback. The result comes back through onAdFailedToLoad or
 * onAdPreloaded. Each reports through eventsManager against the stored event and notifies the
 * listener. The listener and event are held in single fields, so every callback works with
 * whichever load set them last.
 */
package com.valroto.sdk.ads.support.dfp.core.data.service

import android.content.Context

import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.plugin.FoxAppOpenAdListener
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin
import com.valroto.sdk.ads.support.dfp.core.data.datasource.DfpAdServiceDataSource
import com.valroto.sdk.ads.support.dfp.core.data.model.DfpAppOpenAdResult
import com.valroto.sdk.ads.support.dfp.core.data.repository.DfpAdRepository
import com.valroto.sdk.pyxis.data.api.model.AdError
import com.valroto.sdk.pyxis.data.model.ReportingEvent
import com.valroto.sdk.util.coroutine.CoroutineContexts
import com.google.android.gms.ads.appopen.AppOpenAd

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DfpAppOpenAd(
    private val dfpAdServiceDataSource: DfpAdServiceDataSource,
    private val eventsManager: EventsManager,
    private val coroutineContexts: CoroutineContexts,
    private val dfpAdRepository: DfpAdRepository
) : DfpAdServiceDataSource.AppOpenAdListener {

    /**
     * Held weakly so this object does not keep the listener alive. If the listener has been
     * collected, the callbacks skip notifying it. As a lateinit field it must be set before a
     * callback reads it, which loadAd ensures by assigning it ahead of the load call.
     */
    private lateinit var listenerRef: WeakReference<FoxAppOpenAdListener>
    private lateinit var event: ReportingEvent

    fun loadAd(
        context: Context,
        adType: DfpAdPlugin.DfpAdType,
        versionData: Map<String, String>,
        providerServices: Map<String, DfpAdPlugin.DfpProviderPlugin>,
        listener: FoxAppOpenAdListener
    ) {
        // Assigned synchronously, before the coroutine starts, so both the request builder and the
        // later callbacks see this load's event.
        event = eventsManager.createRequestEvent(adType, providerServices)
        // A new scope is created on every call and its job is not kept, so the launched work
        // cannot be cancelled from here.
        CoroutineScope(coroutineContexts.ui).launch {
            val request = dfpAdRepository.buildDfpAdRequest(
                type = adType,
                additionalParams = versionData,
                event = event
            )
            listenerRef = WeakReference(listener)
            // Passes this object as the callback, which routes the result into the two overrides
            // below.
            dfpAdServiceDataSource.loadAppOpenAd(context, adType, request, this@DfpAppOpenAd)
        }
    }

    override fun onAdFailedToLoad(adError: AdError, adType: DfpAdPlugin.DfpAdType) {
        // The event manager turns the raw error, tagged "APP_OPEN_AD", into the error value the
        // listener receives.
        val error = eventsManager.adFailedToLoad("APP_OPEN_AD", adError, event)
        listenerRef.get()?.onAppOpenAdLoadFailed(adType.adUnit, error)
    }

    override fun onAdPreloaded(appOpenAd: AppOpenAd, adType: DfpAdPlugin.DfpAdType) {
        // The response info goes to adPreloaded, whose returned event is the one stored in the
        // result.
        val adapterResponseInfo = appOpenAd.responseInfo
        val result =
            createDfpAppOpenAdServiceResult(
                type = adType,
                ad = appOpenAd,
                event = eventsManager.adPreloaded(
                    "APP_OPEN_AD",
                    adapterResponseInfo,
                    event
                )
            )
        listenerRef.get()?.onAppOpenAdPreloaded(adType.adUnit, result)
    }

    private fun createDfpAppOpenAdServiceResult(
        type: AdType,
        ad: AppOpenAd,
        event: ReportingEvent
    ): DfpAppOpenAdResult {
        return DfpAppOpenAdResult(
            appOpenAd = ad,
            adType = type,
            reportingEvent = event
        )
    }
}
