/*
 * Builds and updates the reporting events that record one ad request and its outcome, stamped with
 * the session id, app package name, device user agent and current time. createRequestEvent starts
 * an event with no response and empty header-bidding maps. The update methods return copies with
 * custom params or per-adapter bidding data merged in, and the response methods attach a response
 * whose latency is measured from the request timestamp. Events are never changed in place, so
 * callers must keep the returned copy, and a null event given to a response method yields null.
 */
package com.valroto.sdk.ads.support.dfp.core.data.pyxis

import android.content.Context
import com.valroto.sdk.ads.plugin.LoadAdError
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin
import com.valroto.sdk.pyxis.data.api.model.AdError
import com.valroto.sdk.pyxis.data.api.model.AdapterResponse
import com.valroto.sdk.pyxis.data.api.model.ReportingRequest
import com.valroto.sdk.pyxis.data.api.model.ReportingResponse
import com.valroto.sdk.pyxis.data.model.ReportingEvent
import com.valroto.sdk.util.calendar.DateTime
import com.valroto.sdk.util.device.Device
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.ResponseInfo

/**
 * Constructor values stay fixed for the factory's lifetime, so every event it creates shares the
 * same session id and geo-targeting flag.
 */
internal class DfpEventFactory(
    private val sessionId: String,
    private val device: Device,
    private val dateTime: DateTime,
    private val useGeoTargeting: Boolean
) {

    /**
     * The trailing null leaves the response unset until a response method fills it; the timestamp
     * taken here is the base for every later timeToResponseInMillis.
     */
    fun createRequestEvent(
        context: Context,
        dfpAdType: DfpAdPlugin.DfpAdType,
        adapterNames: List<String>
    ) = ReportingEvent(
        sessionId,
        context.applicationContext.packageName,
        device.userAgent,
        ReportingRequest(
            id = dfpAdType.adUnit,
            geoTargeting = useGeoTargeting,
            contentUrl = dfpAdType.contentUrl,
            testIds = dfpAdType.testIdList,
            grapeshot = dfpAdType.grapeshot,
            timestampInMillis = dateTime.currentTimeInMillis,
            adaptersUsed = adapterNames,
            adSizes = dfpAdType.validAdSizes,
            customParams = dfpAdType.customParams,
            headerBiddingRequests = emptyMap(),
            headerBiddingResponses = emptyMap()
        ),
        null
    )

    fun updateCustomParamsRequestData(
        reportingEvent: ReportingEvent,
        data: Map<String, Any>
    ): ReportingEvent {
        // Entries in data override existing custom params with the same key; for example existing
        // {pos=1} plus data {pos=2, k=v} gives {pos=2, k=v}.
        val updateCustomParams = reportingEvent.reportingRequest.customParams.toMutableMap()
        updateCustomParams.putAll(data)
        // Copies both the event and its request, so the event passed in stays unchanged.
        return reportingEvent.copy(
            reportingRequest = reportingEvent.reportingRequest.copy(
                customParams = updateCustomParams
            )
        )
    }

    fun updateEventHeaderBiddingRequestData(
        reportingEvent: ReportingEvent,
        adapterName: String,
        data: Map<String, Any>
    ): ReportingEvent {
        val updatedHeaderBiddingRequests =
            reportingEvent.reportingRequest.headerBiddingRequests.toMutableMap()
        // Replaces the whole map stored for this adapter name; calling twice for the same adapter
        // keeps only the second data, unlike the key-by-key merge of custom params.
        updatedHeaderBiddingRequests[adapterName] = data
        return reportingEvent.copy(
            reportingRequest = reportingEvent.reportingRequest.copy(
                headerBiddingRequests = updatedHeaderBiddingRequests
            )
        )
    }

    fun updateEventHeaderBiddingResponseData(
        reportingEvent: ReportingEvent,
        adapterName: String,
        data: Map<String, Any>
    ): ReportingEvent {
        val updatedHeaderBiddingResponses =
            reportingEvent.reportingRequest.headerBiddingResponses.toMutableMap()
        // Same rule as for request data: the latest call for an adapter replaces its earlier
        // response data.
        updatedHeaderBiddingResponses[adapterName] = data
        return reportingEvent.copy(
            reportingRequest = reportingEvent.reportingRequest.copy(
                headerBiddingResponses = updatedHeaderBiddingResponses
            )
        )
    }

    /**
     * Reports the size's string form as the size and its width and height as the dimensions.
     */
    fun updateEventForResponse(
        adSize: AdSize,
        responseInfo: ResponseInfo,
        event: ReportingEvent?
    ): ReportingEvent? = updateEventForResponse(
        size = adSize.toString(),
        width = adSize.width, height = adSize.height,
        responseInfo = responseInfo,
        event = event
    )

    fun updateEventForResponse(
        size: String,
        width: Int?,
        height: Int?,
        responseInfo: ResponseInfo,
        event: ReportingEvent?
    ): ReportingEvent? = if (event == null) {
        // Without a request event there is nothing to time the response against, so the result is
        // null.
        null
    } else {
        // Read once so the stored timestamp and the latency come from the same instant; a request
        // at 1000 ms and a response at 1350 ms give timeToResponseInMillis 350.
        val currentTimeInMillis = dateTime.currentTimeInMillis
        // A missing response id or mediation adapter name is reported as "unknown"; every adapter
        // response in the SDK info is mapped, each with its own error if it has one.
        event.copy(
            reportingResponse = ReportingResponse(
                timestampInMillis = currentTimeInMillis,
                timeToResponseInMillis = currentTimeInMillis - event.reportingRequest.timestampInMillis,
                responseId = responseInfo.responseId ?: "unknown",
                successfulAdapterName = responseInfo.mediationAdapterClassName ?: "unknown",
                allAdapters = responseInfo.adapterResponses.map { mapToAdapterResponse(it) },
                adSize = size,
                adWidth = width,
                adHeight = height,
                adError = null
            )
        )
    }

    /**
     * No SDK response info exists on this path, so the request's ad unit id is used as the
     * response id, and a single adapter entry named Native carries the optional error.
     */
    fun updateEventForNativeResponse(event: ReportingEvent?, adError: AdError?): ReportingEvent? =
        if (event == null) {
            null
        } else {
            val currentTimeInMillis = dateTime.currentTimeInMillis
            event.copy(
                reportingResponse = ReportingResponse(
                    timestampInMillis = currentTimeInMillis,
                    timeToResponseInMillis = currentTimeInMillis - event.reportingRequest.timestampInMillis,
                    responseId = event.reportingRequest.id,
                    successfulAdapterName = "Native",
                    allAdapters = listOf(createAdapterNativeResponse(adError)),
                    adSize = "NATIVE",
                    adWidth = null,
                    adHeight = null,
                    adError = adError
                )
            )
        }

    /**
     * The native adapter entry has no latency figure; its error is the one passed in, which may be
     * null.
     */
    private fun createAdapterNativeResponse(adError: AdError?) = AdapterResponse(
        name = "Native",
        latency = null,
        adError = adError
    )

    /**
     * Only the size string is kept; width and height end up null in the failed response.
     */
    fun updateEventForFailedResponse(
        adSize: AdSize,
        loadAdError: LoadAdError,
        event: ReportingEvent?
    ): ReportingEvent? = updateEventForFailedResponse(
        size = adSize.toString(),
        loadAdError = loadAdError,
        event = event
    )

    /**
     * Records only timing, size and the error code and message; response id, adapter name and
     * adapter list are null because no ad was returned.
     */
    fun updateEventForFailedResponse(
        size: String,
        loadAdError: LoadAdError,
        event: ReportingEvent?
    ): ReportingEvent? = if (event == null) {
        null
    } else {
        val currentTimeInMillis = dateTime.currentTimeInMillis
        event.copy(
            reportingResponse = ReportingResponse(
                timestampInMillis = currentTimeInMillis,
                timeToResponseInMillis = currentTimeInMillis - event.reportingRequest.timestampInMillis,
                responseId = null,
                successfulAdapterName = null,
                allAdapters = null,
                adSize = size,
                adWidth = null,
                adHeight = null,
                adError = AdError(
                    code = loadAdError.code,
                    message = loadAdError.message
                )
            )
        )
    }

    /**
     * Latency is converted from the SDK's long milliseconds to a float.
     */
    private fun mapToAdapterResponse(info: AdapterResponseInfo) = AdapterResponse(
        name = info.adapterClassName,
        latency = info.latencyMillis.toFloat(),
        adError = mapToAdError(info.adError)
    )

    /**
     * Keeps only the code and message of the SDK error; a null error means that adapter reported
     * no error.
     */
    private fun mapToAdError(adError: com.google.android.gms.ads.AdError?): AdError? {
        return if (adError == null) {
            null
        } else {
            AdError(
                code = adError.code,
                message = adError.message
            )
        }
    }
}
