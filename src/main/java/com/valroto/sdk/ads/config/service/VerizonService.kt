/*
 * Verizon ad service configuration, decoded as one subtype of Service.
 */
package com.valroto.sdk.ads.config.service

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding needs every key to be present.
 */
@Serializable
data class VerizonService (
    override val name: String,
    val placementType: PlacementType,
    val timeout: Double,
    val asynchronous: Boolean,
    val siteId: String,
    val publisherURL: String,
    val attributes: VerizonServiceAttributes
): Service()
