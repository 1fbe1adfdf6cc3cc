/*
 * Describes one ad request for reporting. Each header-bidding map holds a nested key-value map
 * under every outer key.
 */
package com.valroto.sdk.pyxis.data.api.model

data class ReportingRequest(
    val timestampInMillis: Long,
    val id: String,
    val geoTargeting: Boolean,
    val contentUrl: String?,
    val testIds: List<String>,
    val grapeshot: String?,
    val adaptersUsed: List<String>,
    val adSizes: List<String>,
    val customParams: Map<String, Any>,
    val headerBiddingRequests: Map<String, Map<String, Any>>,
    val headerBiddingResponses: Map<String, Map<String, Any>>,
)
