/*
 * Holds the reporting settings (enabled flag, origin, endpoint, batch size) and takes a session id
 * from the clock when built. Equality, hash and text cover only the four constructor values, so
 * two configs made at different times compare equal even though their session ids differ.
 */
package com.valroto.sdk.pyxis.data.model

import com.valroto.sdk.util.calendar.DateTime

class PyxisConfigModel(
        private val isEnabled: Boolean,
        val origin: String,
        val endpointUrl: String,
        val sendingBatchSize: Int
) {
    private val isInitialized = true
    /**
     * Read once per instance, so each new config starts a new session.
     */
    val sessionId = DateTime().currentTimeInMillis.toString() // session id is the creation time of this config

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PyxisConfigModel) {
            return false
        }

        if (isEnabled != other.isEnabled) {
            return false
        }
        if (origin != other.origin) {
            return false
        }
        if (endpointUrl != other.endpointUrl) {
            return false
        }
        if (sendingBatchSize != other.sendingBatchSize) {
            return false
        }

        return true
    }

    /**
     * Mixes the same four fields that equals checks, with factor 31, so equal configs get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = if (isEnabled) 1 else 0
        result = 31 * result + origin.hashCode()
        result = 31 * result + endpointUrl.hashCode()
        result = 31 * result + sendingBatchSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "PyxisConfigModel(isEnabled=$isEnabled, origin=$origin, endpointUrl=$endpointUrl, sendingBatchSize=$sendingBatchSize)"
    }
}
