/*
 * Builds the ad request for a DFP ad type and records its data on a Pyxis reporting event.
 * buildDfpAdRequest creates the base request and copies its AdMob network extras onto the event.
 * It then looks up the data source for each of the type's additional providers and runs them as
 * header bidding sources. Every event update re-reads the current event from Pyxis by id and
 * writes back the factory's updated copy, so each change builds on the previous one rather than on
 * the event passed in. The same AdRequest is mutated in place and returned.
 */
package com.valroto.sdk.ads.support.dfp.core.data.repository

import android.os.Bundle
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin.AdRequestDataSource
import com.valroto.sdk.ads.support.dfp.core.data.DfpRequestBuilder
import com.valroto.sdk.ads.support.dfp.core.data.datasource.AdRequestDataSourceRegistry
import com.valroto.sdk.ads.support.dfp.core.data.pyxis.DfpEventFactory
import com.valroto.sdk.pyxis.Pyxis
import com.valroto.sdk.pyxis.data.model.ReportingEvent
import com.valroto.sdk.util.extensions.toStringMap
import com.valroto.sdk.util.logger.Logger
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest

internal class DfpAdRepository(
    private val dfpRequestBuilder: DfpRequestBuilder,
    private val adRequestDataSourceRegistry: AdRequestDataSourceRegistry,
    private val dfpEventFactory: DfpEventFactory,
    private val pyxis: Pyxis,
    private val logger: Logger?,
) {

    suspend fun buildDfpAdRequest(
        type: DfpAdPlugin.DfpAdType,
        additionalParams: Map<String, String>,
        event: ReportingEvent,
    ): AdRequest {
        val request = dfpRequestBuilder.create(type, additionalParams)
        // getNetworkExtrasBundle can return null when no AdMob extras were set, and the event
        // update is then skipped.
        updateCustomParamsRequestData(event, request.getNetworkExtrasBundle(AdMobAdapter::class.java))
        val additionalAdsRequests = buildAdDataSources(type)
        return executeHeaderBidding(type, request, additionalAdsRequests, event)
    }

    private fun buildAdDataSources(
        type: DfpAdPlugin.DfpAdType,
    ): List<AdRequestDataSource> = buildList {
        // Providers whose serviceName has no registered data source are skipped without a log
        // line. The list keeps the type's provider order, which later pairs each source with its
        // result by index.
        type.additionalProviders.forEach { additionalProvider ->
            adRequestDataSourceRegistry.getDataSource(additionalProvider.serviceName)
                ?.let { dataSource ->
                    logger?.d(TAG, "Adding additional provider - ${additionalProvider.serviceName}")
                    add(dataSource)
                }
        }
    }

    private suspend fun executeHeaderBidding(
        type: DfpAdPlugin.DfpAdType,
        request: AdRequest,
        additionalAdsRequests: List<AdRequestDataSource>,
        event: ReportingEvent,
    ): AdRequest {
        // With no sources, the base request comes back unchanged and nothing about header bidding
        // is written to the event.
        if (additionalAdsRequests.isEmpty()) {
            return request
        }
        // Add all request data
        updateReportingEvent(type, event, additionalAdsRequests)
        // Async execute the requests
        val headerBiddingResults = additionalAdsRequests.map { additionalDataSource ->
            logger?.d(TAG, "Executing ${additionalDataSource.javaClass.simpleName}")
            // The first map is eager, so every executeAsync call is made before the first await.
            // Results are then awaited in source order, so result i always belongs to source i.
            additionalDataSource.executeAsync(request, type)
        }.map { it.await() }
        // Add response data to request
        headerBiddingResults.forEach { result ->
            request.customTargeting.putAll(result)
        }
        // Results were merged into customTargeting in source order, so a key returned by several
        // sources keeps the last source's value. Each result is also recorded on the event under
        // its source's name.
        updateEventHeaderBiddingResponseData(event, additionalAdsRequests, headerBiddingResults)
        return request
    }

    private fun updateCustomParamsRequestData(event: ReportingEvent, customParams: Bundle?) {
        customParams ?: return
        // If Pyxis no longer holds the event, or holds something that is not a ReportingEvent,
        // nothing is recorded.
        val updatedEvent = pyxis.getEvent(event.reportingRequest.id) as? ReportingEvent ?: return
        pyxis.updateEvent(
            dfpEventFactory.updateCustomParamsRequestData(
                updatedEvent,
                customParams.toStringMap(),
            ),
        )
    }

    private fun updateEventHeaderBiddingResponseData(
        event: ReportingEvent,
        additionalAdsRequests: List<AdRequestDataSource>,
        headerBiddingResults: List<Bundle>,
    ) {
        val eventId = event.reportingRequest.id
        additionalAdsRequests.forEachIndexed { index, headerBiddingClient ->
            val responseData = headerBiddingResults[index]
            // forEachIndexed is inline, so this return leaves the whole function, and a missing
            // event skips every remaining source.
            val updatedEvent = pyxis.getEvent(eventId) as? ReportingEvent ?: return
            pyxis.updateEvent(
                dfpEventFactory.updateEventHeaderBiddingResponseData(
                    updatedEvent,
                    headerBiddingClient.name,
                    responseData.toStringMap(),
                ),
            )
        }
    }

    private fun updateReportingEvent(
        type: DfpAdPlugin.DfpAdType,
        event: ReportingEvent,
        additionalAdsRequests: List<AdRequestDataSource>,
    ) {
        val eventId = event.reportingRequest.id
        additionalAdsRequests.forEach { additionalDataSource ->
            val (adapterName, requestData) = additionalDataSource.getAdapterRequestData(type)
            // As with the response data, a missing event ends the whole function here, so later
            // sources' request data is not recorded.
            val updatedEvent = pyxis.getEvent(eventId) as? ReportingEvent ?: return
            pyxis.updateEvent(
                dfpEventFactory.updateEventHeaderBiddingRequestData(
                    updatedEvent,
                    adapterName,
                    requestData,
                ),
            )
        }
    }

    private companion object {
        const val TAG = "DfpAdRepository"
    }
}
