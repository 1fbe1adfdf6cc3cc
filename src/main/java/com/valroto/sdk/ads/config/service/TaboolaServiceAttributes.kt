/*
 * Taboola placement settings decoded from configuration, where the serialized key "id" fills
 * viewID.
 */
package com.valroto.sdk.ads.config.service

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only pageURL accepts a null value.
 */
@Serializable
data class TaboolaServiceAttributes(
    @SerialName("id") val viewID: String,
    val publisher: String,
    val placement: String,
    val mode: String,
    val pageType: PageType,
    val pageURL: String?,
)
