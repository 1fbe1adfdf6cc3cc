/*
 * Holds an ad failure as a numeric code with its message.
 */
package com.valroto.sdk.pyxis.data.api.model

data class AdError(
    val code: Int,
    val message: String,
)
