/*
 * Describes one HTTP call: verb, URL, extra headers and an optional JSON body.
 */
package com.valroto.sdk.util.network

data class HttpRequest(
    val headersList: HashMap<String, String> = HashMap(),
    val httpVerb: HttpVerb,
    val url: String,
    val bodyJson: String? = null
)
