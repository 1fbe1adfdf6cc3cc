/*
 * Posts a JSON event payload to the configured endpoint's submit path and reduces the HTTP
 * client's result to a three-case Response. The cases are success, network error, or an unknown
 * error carrying the exception. On success the response body is only logged, never parsed.
 */
package com.valroto.sdk.pyxis.data.api

import com.valroto.sdk.pyxis.data.model.PyxisConfigModel
import com.valroto.sdk.util.logger.Logger
import com.valroto.sdk.util.network.HttpClient
import com.valroto.sdk.util.network.HttpRequest
import com.valroto.sdk.util.network.HttpResponse
import com.valroto.sdk.util.network.HttpVerb

internal class PyxisApi(
    private val pyxisConfigModel: PyxisConfigModel?,
    private val httpClient: HttpClient,
    private val logger: Logger?,
) {

    fun uploadEventPayload(json: String): Response {
        val httpRequest = HttpRequest(
            url = "${pyxisConfigModel?.endpointUrl}/submit",
            httpVerb = HttpVerb.POST,
            bodyJson = json,
        )

        logger?.d("PyxisApi", "Upload payload - $httpRequest")
        // Any HttpResponse case beyond the three matched here is reported as NetworkError, so
        // callers only ever see the three Response kinds.
        return when (val response = httpClient.execute(httpRequest)) {
            is HttpResponse.Success -> processSuccessResponse(response.data)
            is HttpResponse.ConnectionError -> Response.NetworkError
            is HttpResponse.UnknownError -> Response.UnknownError(response.exception)
            else -> Response.NetworkError
        }
    }

    private fun processSuccessResponse(responseBody: String): Response {
        logger?.d("PyxisApi", "Response - $responseBody")
        return Response.Success
    }

    sealed class Response {

        object Success : Response()

        /**
         * The only case that carries data, the exception passed through from the client.
         */
        data class UnknownError(val exception: Exception) : Response()

        object NetworkError : Response()
    }
}
