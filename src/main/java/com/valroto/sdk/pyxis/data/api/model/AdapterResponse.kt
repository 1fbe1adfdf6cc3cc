/*
 * One adapter's result: its name, optional latency and optional error.
 */
package com.valroto.sdk.pyxis.data.api.model

data class AdapterResponse(
    val name: String,
    val latency: Float?,
    val adError: AdError?,
)
