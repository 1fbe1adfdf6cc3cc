/*
 * Models the outcomes of an HTTP call: a body, not modified, a connectivity failure or another
 * exception.
 */
package com.valroto.sdk.util.network

sealed class HttpResponse {
    data class Success(val data: String) : HttpResponse()
    object NotModified : HttpResponse()
    object ConnectionError : HttpResponse()
    data class UnknownError(val exception: Exception) : HttpResponse()
}
