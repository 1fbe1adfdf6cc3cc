/*
 * Holds one Datadog event record: source and tags must be given, while the service, session, HTTP,
 * exception, status and queue-depth fields default to null.
 */
package com.valroto.android.velsavio.common.analytics.models

data class DatadogEventRequest(
    val ddSource: String,
    val ddTags: String,
    val service: String? = null,
    val application: DatadogApplication? = null,
    val session: DatadogSession? = null,
    val event: String? = null,
    val httpMessage: String? = null,
    val httpCode: Int? = null,
    val fullUrl: String? = null,
    val urlPath: String? = null,
    val exceptionMessage: String? = null,
    val exceptionType: String? = null,
    val exceptionSubType: String? = null,
    val status: String? = null,
    val qosQueueDepth: Int? = null,
    @Transient val id: Long = -1,
)
