/*
 * Pairs a numeric error code with a message for load-failure callbacks.
 */
package com.valroto.sdk.ads.plugin

data class LoadAdError(
    val code: Int,
    val message: String
)
