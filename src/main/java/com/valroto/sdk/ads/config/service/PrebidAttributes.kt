/*
 * Holds Prebid settings. None of the four properties has a default, so decoding needs every key.
 */
package com.valroto.sdk.ads.config.service

import kotlinx.serialization.Serializable

@Serializable
data class PrebidAttributes(
    val host: String,
    val customURLEnabled: Boolean,
    val customURL: String,
    val configID: String
)
