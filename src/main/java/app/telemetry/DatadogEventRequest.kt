/*
 * A flat request record where only ddSource and ddTags are required and every other field except
 * id defaults to null.
 */
package app.telemetry

data class DatadogEventRequest(
    val ddSource: String,
    val ddTags: String,
    val service: String? = null,
    val application: String? = null,
    val session: String? = null,
    val event_session: String? = null,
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
    @Transient val id: Long = -1
)
