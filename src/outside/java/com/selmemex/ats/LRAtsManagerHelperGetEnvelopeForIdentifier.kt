/*
 * Fetches an envelope for one identifier on the IO dispatcher and reports the outcome through
 * dispatchGetEnvelopeResult with the same identifierData on every path. A non-null envelope is
 * passed with no error. A null result, including one from a null envelopeProvider, becomes an
 * LRError, and any exception becomes an LRError carrying its message.
 */
package com.selmemex.ats

import com.selmemex.ats.model.LRIdentifierData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LRAtsManagerHelper.getEnvelopeForIdentifier(
    identifierData: LRIdentifierData,
    identifier: HashMap<String, String>,
    identifierType: Int
) {
    try {
        val envelope = withContext(Dispatchers.IO) {
            envelopeProvider?.let {
                // Hash keys missing from the map pass null to getEnvelope.
                val sha1: String? = identifier["SHA-1"]
                val sha256: String? = identifier["SHA-256"]
                val md5: String? = identifier["MD5"]
                val customId: String? = identifier["CustomId"]
                // A null context gives an empty package name, so the last argument becomes just
                // "//".
                val packageName = context?.packageName ?: ""

                it.getEnvelope(
                    sha1,
                    sha256,
                    md5,
                    customId,
                    identifierType,
                    gdprApplies,
                    ccpaApplies,
                    "//$packageName"
                )
            }
        }

        if (envelope != null) {
            dispatchGetEnvelopeResult(envelope, null, identifierData)
        } else {
            dispatchGetEnvelopeResult(
                null,
                LRError("Unable to get the envelope for identifier."),
                identifierData
            )
        }
    } catch (e: Exception) {
        dispatchGetEnvelopeResult(
            null,
            LRError("Error occurred while getting the envelope: ${e.message}"),
            identifierData
        )
    }
}
