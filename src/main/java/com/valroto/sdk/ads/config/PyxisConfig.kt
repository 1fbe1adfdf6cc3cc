package com.valroto.sdk.ads.config

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Configuration for the Pyxis data pipeline.
 *
 * @property sendingBatchSize The size of a sending batch.
 * @property discardAfter The optional discard limit.
 * @property endpoint The backend endpoint URL.
 * @property origin The data origin identifier.
 * @property isEnabled Flag to enable or disable the pipeline.
 */
@Serializable
data class PyxisConfig(
    @SerialName("send_batch_size")
    val sendingBatchSize: Int = 5,
    @SerialName("discard_after")
    private val discardAfter: Int?,
    @SerialName("endpoint")
    val endpoint: String,
    @SerialName("origin")
    val origin: String,
    @SerialName("enabled")
    val isEnabled: Boolean = false,
) {
    companion object {
        /**
         * Blank endpoint and origin with isEnabled left at its false default, so this value keeps
         * the pipeline off. discardAfter has no default and must be passed explicitly.
         */
        val EMPTY = PyxisConfig(
            discardAfter = 5,
            endpoint = "",
            origin = "",
        )
    }
}
