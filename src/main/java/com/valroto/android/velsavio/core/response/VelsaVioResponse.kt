/*
 * Represents an outcome as either Success or Failure, and each carries an optional identifier.
 */
package com.valroto.android.velsavio.core.response

import com.valroto.android.velsavio.core.http.HttpStatusCode
import com.valroto.android.velsavio.core.http.error.VelsaVioErrorItem

sealed class VelsaVioResponse {
    /**
     * Only response is public here, but the private status and identifier still take part in the
     * generated equals.
     */
    data class Success(
        private val httpStatusCode: HttpStatusCode,
        val response: EmptyStateInfo,
        private val identifier: String?,
    ) : VelsaVioResponse()

    data class Failure(
        private val exception: VelsaVioErrorItem,
        private val identifier: String?,
    ) : VelsaVioResponse()
}
