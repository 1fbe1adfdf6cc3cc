package com.valroto.sdk.pyxis.data.api.model

/**
 * Collection fields are star-projected, so their elements read back only as Any?.
 */
data class ReportingRequest(
    val timestampInMillis: Long,
    val id: String,
    val geoTargeting: Boolean,
    val contentUrl: String?,
    val testIds: List<*>,
    val grapeshot: String?,
    val adaptersUsed: List<*>,
    val adSizes: List<*>,
    val customParams: Map<*, *>,
    val headerBiddingRequests: Map<*, *>,
    val headerBiddingResponses: Map<*, *>,
)
