/*
 * Turns a batch of analytics event requests into Datadog event requests, one for each input and in
 * the same order. Each event is built from the fixed service name "velsavio" plus fields copied
 * from its request. The tag string is built separately by adaptToDatadogTags. That helper chooses
 * which DatadogTags fields to fill based on the event subtype, serializes them with Gson, and then
 * strips the JSON punctuation through sanitizeJsonStringForTags. None of the functions hold shared
 * state, so calls don't depend on order.
 */
package com.valroto.android.velsavio.common.analytics.client.internal.adapter

import com.valroto.android.velsavio.common.analytics.enums.EventSubType
import com.valroto.android.velsavio.common.analytics.enums.Status
import com.valroto.android.velsavio.common.analytics.models.AnalyticsEventRequest
import com.valroto.android.velsavio.common.analytics.models.DatadogApplication
import com.valroto.android.velsavio.common.analytics.models.DatadogEventRequest
import com.valroto.android.velsavio.common.analytics.models.DatadogSession
import com.google.gson.Gson

import unnamed.DatadogTags

/**
 * An empty input list yields an empty result, and the output at index i always comes from the
 * input at index i.
 */
fun adapt(events: List<AnalyticsEventRequest>): List<DatadogEventRequest> {
    val datadogEvents = mutableListOf<DatadogEventRequest>()

    (0 until events.size).forEach {
        datadogEvents.run {
            add(
                DatadogEventRequest(
                    service = "velsavio",
                    tag = adaptToDatadogTags(events[it]),
                    sdk = events[it].sdkName,
                    application = DatadogApplication(
                        id = events[it].applicationId
                    ),
                    session = DatadogSession(
                        id = events[it].sessionId
                    ),
                    message = events[it].httpMessage,
                    httpCode = events[it].httpCode,
                    fullUrl = events[it].fullUrl,
                    urlPath = events[it].urlPath,
                    assetId = events[it].event,
                    exceptionMessage = events[it].exceptionMessage,
                    exceptionType = events[it].exceptionType,
                    exceptionSubType = events[it].exceptionSubType,
                    status = if (events[it].eventSubType.isNullOrEmpty()) {
                        // A null or empty eventSubType marks the event as ERROR. Any non-empty
                        // subtype, including one that matches no EventSubType, is reported as
                        // INFO.
                        Status.ERROR.toString()
                    } else {
                        Status.INFO.toString()
                    }
                )
            )
        }
    }
    return datadogEvents
}

/**
 * Adapts an instance of [AnalyticsEventRequest] into a JSON representation of [DatadogTags]
 */
private fun adaptToDatadogTags(request: AnalyticsEventRequest): String {
    // This split mirrors the status rule in adapt: events without a subtype get tags with no
    // subType, but they do carry the HTTP response time.
    val datadogTags = when (request.eventSubType.isNullOrEmpty()) {
        false -> {
            when (request.eventSubType) {
                // Subtypes are matched by comparing strings with each enum constant's toString, so
                // only an exact match selects the branch that carries timings.
                EventSubType.GET_RULES_REMOTE.toString(),
                EventSubType.GET_RULES_LOCAL.toString(),
                EventSubType.PATTERNS.toString(),
                EventSubType.EVALUATOR.toString(),
                EventSubType.END_TO_END.toString() -> {
                    // These five subtypes carry both timing fields, and a missing time is sent as
                    // 0 rather than left out.
                    DatadogTags(
                        environment = request.environment,
                        service = request.sdkVersion,
                        type = request.eventType ?: "",
                        subType = request.eventSubType ?: "",
                        timestamp = request.eventTimestampUTC,
                        appName = request.appName,
                        appVersion = request.appVersion,
                        platform = request.platform,
                        device = request.device,
                        osVersion = request.osVersion,
                        sdkPlatform = request.sdkPlatform,
                        sdkVersion = request.sdkVersion,
                        sdkCommonVersion = request.sdkCommonVersion,
                        httpResponseTime = request.httpResponseTimeMs ?: 0,
                        performanceBenchmarkTime = request.performanceBenchmarkTimeMs ?: 0
                    )
                }
                else -> {
                    // Any other non-empty subtype keeps its subType but sends neither timing
                    // field.
                    DatadogTags(
                        environment = request.environment,
                        service = request.sdkVersion,
                        type = request.eventType ?: "",
                        subType = request.eventSubType ?: "",
                        timestamp = request.eventTimestampUTC,
                        appName = request.appName,
                        appVersion = request.appVersion,
                        platform = request.platform,
                        device = request.device,
                        osVersion = request.osVersion,
                        sdkPlatform = request.sdkPlatform,
                        sdkVersion = request.sdkVersion,
                        sdkCommonVersion = request.sdkCommonVersion
                    )
                }
            }
        }
        else -> {
            DatadogTags(
                environment = request.environment,
                service = request.sdkVersion,
                type = request.eventType ?: "",
                timestamp = request.eventTimestampUTC,
                appName = request.appName,
                appVersion = request.appVersion,
                platform = request.platform,
                device = request.device,
                osVersion = request.osVersion,
                sdkPlatform = request.sdkPlatform,
                sdkVersion = request.sdkVersion,
                sdkCommonVersion = request.sdkCommonVersion,
                httpResponseTime = request.httpResponseTimeMs ?: 0
            )
        }
    }
    // Gson omits null fields by default, so any null DatadogTags property does not appear in the
    // tag string.
    return sanitizeJsonStringForTags(Gson().toJson(datadogTags))
}

/**
 * Flattens the Gson output into a tag list by deleting every double quote and brace, so
 * {"type":"sdk","code":0} becomes type:sdk,code:0. Quotes or braces inside values are removed as
 * well.
 */
private fun sanitizeJsonStringForTags(json: String): String =
    json
        .replace("\"", "")
        .replace("{", "")
        .replace("}", "")
