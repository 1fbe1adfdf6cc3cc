/*
 * Describes one ad response for reporting, with timing, every adapter's result, and the size or
 * error.
 */
package com.valroto.sdk.pyxis.data.api.model

data class ReportingResponse(
    val timestampInMillis: Long,
    val timeToResponseInMillis: Long,
    val responseId: String?,
    val successfulAdapterName: String?,
    val allAdapters: List<AdapterResponse>?,
    val adSize: String?,
    val adWidth: Int?,
    val adHeight: Int?,
    val adError: AdError?,
)
