/*
 * Serializable Outbrain service entry; timeout and asynchronous are optional and stay null when
 * the JSON leaves them out.
 */
package com.valroto.sdk.ads.config.service

import kotlinx.serialization.Serializable

@Serializable
internal data class OutbrainService(
    override val name: String,
    val placementType: PlacementType,
    val timeout: Double? = null,
    val asynchronous: Boolean? = null,
    val attributes: OutbrainServiceAttributes
) : Service()
