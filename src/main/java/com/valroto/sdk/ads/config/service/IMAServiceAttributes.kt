/*
 * Holds serializable IMA ad settings; link handling and keywords fall back to defaults when
 * absent.
 */
package com.valroto.sdk.ads.config.service

import kotlinx.serialization.Serializable

@Serializable
data class IMAServiceAttributes(
    val adTagURL: String,
    val contentURL: String,
    val openLinksInExternalBrowser: Boolean = false,
    val contentKeyword: List<String> = listOf()
)
