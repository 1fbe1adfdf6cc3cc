/*
 * Carries a request's URL, method, optional headers and optional payload together.
 */
package com.valroto.android.velsavio.common.http.request

class HttpRequest(
    val url: String?,
    val httpMethod: HttpMethod,
    val headers: Map<*, *>? = null,
    val requestPayload: RequestPayload? = null,
)
