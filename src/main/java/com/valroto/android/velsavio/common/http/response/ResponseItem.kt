/*
 * Models an HTTP result as a status code with either a string body or no body.
 */
package com.valroto.android.velsavio.common.http.response

import com.valroto.android.velsavio.core.http.HttpStatusCode

sealed class ResponseItem(val statusCode: HttpStatusCode) {

    class StringResponseItem(
        statusCode: HttpStatusCode,
        val response: String?,
        private val headers: Map<*, *
                >
    ): ResponseItem(statusCode)

    /**
     * Used when there is no body, so the status code alone carries the result.
     */
    class EmptyResponseItem(
        statusCode: HttpStatusCode,
        private val headers: Map<*, *
                >
    ): ResponseItem(statusCode)
}
