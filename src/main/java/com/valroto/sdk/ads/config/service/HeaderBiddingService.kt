/*
 * Describes one header bidding service entry that kotlinx.serialization maps to and from its
 * serial form.
 */
package com.valroto.sdk.ads.config.service

import kotlinx.serialization.Serializable

/**
 * Omitted timeout, asynchronous and refresh values stay null, and each microservice map value is
 * handled by MicroservicesSerializer.
 */
@Serializable
data class HeaderBiddingService(
    override val name: String,
    private val placementType: PlacementType,
    private val timeout: Double? = null,
    private val asynchronous: Boolean? = null,
    val adType: String,
    val autoRefreshInterval: Double? = null,
    val attributes: CommonServiceAttributes,
    val microservices: List<Map<String, @Serializable(with = MicroservicesSerializer::class) Any>> = emptyList(),
) : Service()
