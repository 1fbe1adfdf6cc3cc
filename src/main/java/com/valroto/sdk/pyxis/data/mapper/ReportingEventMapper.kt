/*
 * Converts reporting events between org.json objects and the ReportingEvent, ReportingRequest,
 * ReportingResponse, AdapterResponse and AdError models, in both directions. Parsing starts at
 * fromJsonObject and goes down into the request, the optional response, each adapter entry and its
 * optional error. A JSONException from a missing required key is not caught and reaches the
 * caller. Serialising starts at toJsonObject and goes the other way; it catches any exception,
 * logs it through the optional logger and returns null. Key names must match on both sides for a
 * written event to be read back, though toJsonObject also writes event_type and id, which parsing
 * does not read.
 */
package com.valroto.sdk.pyxis.data.mapper

import com.valroto.sdk.pyxis.data.api.model.AdError
import com.valroto.sdk.pyxis.data.api.model.AdapterResponse
import com.valroto.sdk.pyxis.data.api.model.ReportingRequest
import com.valroto.sdk.pyxis.data.api.model.ReportingResponse
import com.valroto.sdk.pyxis.data.extensions.getFloatIfNotNull
import com.valroto.sdk.pyxis.data.extensions.getIntIfNotNull
import com.valroto.sdk.pyxis.data.extensions.getJsonObjectIfNotNull
import com.valroto.sdk.pyxis.data.extensions.getStringIfNotNull
import com.valroto.sdk.pyxis.data.extensions.mapToJsonObject
import com.valroto.sdk.pyxis.data.extensions.putFloatIfNotNull
import com.valroto.sdk.pyxis.data.extensions.putIntIfNotNull
import com.valroto.sdk.pyxis.data.extensions.putJsonObjectIfNotNull
import com.valroto.sdk.pyxis.data.extensions.putStringIfNotNull
import com.valroto.sdk.pyxis.data.extensions.toJSONArray
import com.valroto.sdk.pyxis.data.extensions.toJsonObject
import com.valroto.sdk.pyxis.data.extensions.toMap
import com.valroto.sdk.pyxis.data.extensions.toMapOfStringMaps
import com.valroto.sdk.pyxis.data.extensions.toStringList
import com.valroto.sdk.pyxis.data.model.ReportingEvent
import com.valroto.sdk.util.logger.Logger
import org.json.JSONArray
import org.json.JSONObject

/**
 * The logger is the only state; when it is null, serialisation failures are swallowed without a
 * trace.
 */
class ReportingEventMapper(
    private val logger: Logger?,
) {

    /**
     * Required fields use org.json's throwing getters, so a missing session_id, app_id, user_agent
     * or request aborts the whole parse with a JSONException; only response is read through the
     * optional getter.
     */
    fun fromJsonObject(jsonObject: JSONObject): ReportingEvent {
        val sessionId = jsonObject.getString("session_id")
        val appId = jsonObject.getString("app_id")
        val userAgent = jsonObject.getString("user_agent")
        val request = mapReportingRequest(jsonObject.getJSONObject("request"))
        val response = mapReportingResponse(jsonObject.getJsonObjectIfNotNull("response"))
        return ReportingEvent(sessionId, appId, userAgent, request, response)
    }

    /**
     * Every key except content_url and grapeshot is read with a throwing getter. Arrays become
     * string lists, custom_params becomes a map, and both header_bidding objects become maps of
     * string maps.
     */
    fun mapReportingRequest(jsonObject: JSONObject): ReportingRequest {
        val timestamp = jsonObject.getLong("timestamp")
        val id = jsonObject.getString("id")
        val geoTargeting = jsonObject.getBoolean("geo_targeting")
        val contentUrl = jsonObject.getStringIfNotNull("content_url")
        val testIds = jsonObject.getJSONArray("test_ids").toStringList()
        val grapeshot = jsonObject.getStringIfNotNull("grapeshot")
        val adaptersUsed = jsonObject.getJSONArray("adapters_used").toStringList()
        val adSizes = jsonObject.getJSONArray("ad_sizes").toStringList()
        val customParams = jsonObject.getJSONObject("custom_params").toMap()
        val headerBiddingRequests =
            jsonObject.getJSONObject("header_bidding_requests").toMapOfStringMaps()
        val headerBiddingResponses =
            jsonObject.getJSONObject("header_bidding_responses").toMapOfStringMaps()

        // Arguments are positional, so their order must follow the ReportingRequest constructor.
        return ReportingRequest(
            timestamp,
            id,
            geoTargeting,
            contentUrl,
            testIds,
            grapeshot,
            adaptersUsed,
            adSizes,
            customParams,
            headerBiddingRequests,
            headerBiddingResponses
        )
    }

    /**
     * A null object yields a null response. The JSON key timestamp fills timestampInMillis, and
     * response_time_in_millis fills timeToResponseInMillis.
     */
    fun mapReportingResponse(jsonObject: JSONObject?): ReportingResponse? {
        if (jsonObject == null) {
            return null
        }
        val timestamp = jsonObject.getLong("timestamp")
        val timeToResponseInMillis = jsonObject.getLong("response_time_in_millis")
        val responseId = jsonObject.getStringIfNotNull("response_id")
        val successfulAdapterName = jsonObject.getStringIfNotNull("successful_adapter_name")
        // all_adapters is required here; createResponseJsonObject always writes it, as an empty
        // array when allAdapters is null, so a written response can be read back.
        val allAdapters = mapAdapterResponses(jsonObject.getJSONArray("all_adapters"))
        val adError = mapAdError(jsonObject.getJsonObjectIfNotNull("error"))
        val adSize = jsonObject.getStringIfNotNull("ad_size")
        val adWidth = jsonObject.getIntIfNotNull("ad_width")
        val adHeight = jsonObject.getIntIfNotNull("ad_height")

        // adError is passed last, after adHeight, to match the constructor's parameter order
        // rather than the order the fields are read in.
        return ReportingResponse(
            timestamp,
            timeToResponseInMillis,
            responseId,
            successfulAdapterName,
            allAdapters,
            adSize,
            adWidth,
            adHeight,
            adError,
        )
    }

    /**
     * Walks indices 0 until length, so an empty array gives an empty list; an element that is not
     * an object, or that has no name, throws.
     */
    fun mapAdapterResponses(jsonArray: JSONArray): List<AdapterResponse> {
        return (0 until jsonArray.length()).map {
            val jsonObject = jsonArray.getJSONObject(it)
            val name = jsonObject.getString("name")
            val latency = jsonObject.getFloatIfNotNull("latency")
            val adError = mapAdError(jsonObject.getJsonObjectIfNotNull("error"))
            AdapterResponse(name, latency, adError)
        }
    }

    /**
     * Once an error object is present, code and message are both required.
     */
    private fun mapAdError(jsonObject: JSONObject?): AdError? {
        if (jsonObject == null) {
            return null
        }
        val code = jsonObject.getInt("code")
        val message = jsonObject.getString("message")
        return AdError(code, message)
    }

    /**
     * Any exception thrown while building is logged and turns the whole result into null. This
     * includes exceptions from createResponseJsonObject, which has no catch of its own.
     */
    fun toJsonObject(event: ReportingEvent): JSONObject? {
        return try {
            val jsonObject = JSONObject().apply {
                put("event_type", event.eventType.rawValue)
                put("session_id", event.sessionId)
                put("app_id", event.appId)
                put("user_agent", event.userAgent)
                put("id", event.id)
                // A failed request build arrives here as null instead of failing the event.
                putJsonObjectIfNotNull(
                    "request",
                    this@ReportingEventMapper.createRequestJsonObject(
                        event.reportingRequest
                    )
                )
                putJsonObjectIfNotNull(
                    "response",
                    this@ReportingEventMapper.createResponseJsonObject(
                        event.reportingResponse
                    )
                )
            }

            jsonObject
        } catch (e: Exception) {
            logger?.e("ReportingEventMapper", e)
            null
        }
    }

    /**
     * Catches its own exceptions, so a failure here is logged and hands null to
     * putJsonObjectIfNotNull while the rest of the event is still built.
     */
    private fun createRequestJsonObject(request: ReportingRequest): JSONObject? {
        return try {
            JSONObject().apply {
                put("timestamp", request.timestampInMillis)
                put("id", request.id)
                put("geo_targeting", request.geoTargeting)
                putStringIfNotNull("content_url", request.contentUrl)
                put("test_ids", request.testIds.toJSONArray())
                putStringIfNotNull("grapeshot", request.grapeshot)
                put("adapters_used", request.adaptersUsed.toJSONArray())
                put("ad_sizes", request.adSizes.toJSONArray())
                put("custom_params", request.customParams.mapToJsonObject())
                put("header_bidding_requests", request.headerBiddingRequests.toJsonObject())
                put("header_bidding_responses", request.headerBiddingResponses.toJsonObject())
            }
        } catch (e: Exception) {
            logger?.e("ReportingEventMapper", e)
            null
        }
    }

    /**
     * Has no try/catch; exceptions reach the caller, which in toJsonObject means the whole event
     * becomes null.
     */
    fun createResponseJsonObject(response: ReportingResponse?): JSONObject? {
        if (response == null) {
            return null
        }
        return JSONObject().apply {
            put("timestamp", response.timestampInMillis)
            put("response_time_in_millis", response.timeToResponseInMillis)
            putStringIfNotNull("ad_size", response.adSize)
            putIntIfNotNull("ad_width", response.adWidth)
            putIntIfNotNull("ad_height", response.adHeight)
            putStringIfNotNull("response_id", response.responseId)
            putStringIfNotNull("successful_adapter_name", response.successfulAdapterName)
            // Adapters are serialised in list order, which is the order mapAdapterResponses reads
            // them back in.
            put(
                "all_adapters",
                JSONArray().apply { response.allAdapters?.forEach { put(createAdapterResponseJson(it)) } })
            putJsonObjectIfNotNull("error", createAdErrorResponseJson(response.adError))
        }
    }

    private fun createAdapterResponseJson(response: AdapterResponse): JSONObject {
        return JSONObject().apply {
            put("name", response.name)
            putFloatIfNotNull("latency", response.latency)
            putJsonObjectIfNotNull("error", createAdErrorResponseJson(response.adError))
        }
    }

    /**
     * Returns null when there is no error, and both callers pass that to putJsonObjectIfNotNull.
     */
    private fun createAdErrorResponseJson(e: AdError?): JSONObject? {
        if (e == null) {
            return null
        }
        return JSONObject().apply {
            put("code", e.code)
            put("message", e.message)
        }
    }
}
