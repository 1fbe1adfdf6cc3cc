/*
 * Serializable service attributes that require contentURL and iu, with other fields falling back
 * to defaults; getCustomParams gathers four of them into a map.
 */
package com.valroto.sdk.ads.config.service

import kotlinx.serialization.Serializable

@Serializable
data class CommonServiceAttributes(
    private val c: String? = "",
    val contentURL: String,
    private val customURL: String? = null,
    val iu: String,
    private val csid: String? = "",
    val adSize: String? = null,
    val validAdSizes: List<String> = emptyList(),
) {
    /**
     * customURL goes under the key url, and null values stay as map entries.
     */
    fun getCustomParams(): Map<String, String?> = hashMapOf(
        "c" to c,
        "contentURL" to contentURL,
        "url" to customURL,
        "csid" to csid
    )
}
