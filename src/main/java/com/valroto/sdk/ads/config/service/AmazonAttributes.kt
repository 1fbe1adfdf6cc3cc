/*
 * Serializable holder of a slot UUID string and integer slot sizes.
 */
package com.valroto.sdk.ads.config.service

import kotlinx.serialization.Serializable

@Serializable
data class AmazonAttributes(
    val slotUUID: String,
    val slotSize: List<Int>
)
