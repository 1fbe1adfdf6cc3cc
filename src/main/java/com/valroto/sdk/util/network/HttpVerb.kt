package com.valroto.sdk.util.network

/**
 * The request method, as HttpURLConnection takes it.
 */
enum class HttpVerb(val verb: String) {
    GET("GET"),
    POST("POST")
}
