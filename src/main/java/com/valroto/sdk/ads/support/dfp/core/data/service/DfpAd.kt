package com.valroto.sdk.ads.support.dfp.core.data.service

import android.content.Context

import com.valroto.sdk.ads.plugin.AdServiceResult
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin
import com.valroto.sdk.ads.support.dfp.core.data.datasource.DfpAdServiceDataSource
import com.valroto.sdk.ads.support.dfp.core.data.model.DfpAdServiceResult
import com.valroto.sdk.ads.support.dfp.core.data.repository.DfpAdRepository
import com.valroto.sdk.util.coroutine.CoroutineContexts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Banner ads: the view is made at once and returned in the result; the request (with header
 * bidding) is built and loaded into it on the main thread.
 */
internal class DfpAd(
    private val dfpAdServiceDataSource: DfpAdServiceDataSource,
    private val eventsManager: EventsManager,
    private val coroutineContext: CoroutineContexts,
    private val dfpRepository: DfpAdRepository
) {

    fun createAd(
        context: Context,
        adType: DfpAdPlugin.DfpAdType,
        versionData: Map<String, String>,
        providerServices: Map<String, DfpAdPlugin.DfpProviderPlugin>
    ): AdServiceResult {
        val event = eventsManager.createRequestEvent(adType, providerServices)
        val adView = dfpAdServiceDataSource.createAdView(context, adType)
        val job = CoroutineScope(coroutineContext.ui).launch {
            val request = dfpRepository.buildDfpAdRequest(
                type = adType,
                additionalParams = versionData,
                event = event
            )
            adView.loadAd(request)
        }
        return DfpAdServiceResult(
            adView = adView,
            job = job,
            startingEvent = event,
            providerServices = providerServices,
            adType = adType
        )
    }
}
