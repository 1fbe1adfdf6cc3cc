package com.valroto.sdk.ads.data.repository.datasource

import com.valroto.sdk.ads.config.Config
import com.valroto.sdk.ads.domain.JsonRepository
import com.valroto.sdk.util.network.HttpClient
import com.valroto.sdk.util.network.HttpRequest
import com.valroto.sdk.util.network.HttpResponse
import com.valroto.sdk.util.network.HttpVerb

/**
 * Represents the call to get configuration
 *
 * @property httpClient A reference to the [HttpClient].
 * @property jsonParser A reference to the [JsonRepository].
 *
 * @constructor Creates an instance of [StrikeConfigurationApi].
 */
internal class StrikeConfigurationApi(
    private val httpClient: HttpClient,
    private val jsonParser: JsonRepository
) {

    /**
     * Gets the configuration from a web service hosted in [url].
     */
    fun execute(url: String, lastModified: String): Config? {
        // Sends the stored date so the server can reply "not modified" instead of resending an
        // unchanged config.
        val requestHeader: HashMap<String, String> = hashMapOf(IF_MODIFIED_SINCE to lastModified)
        val request = HttpRequest(
            headersList = requestHeader,
            httpVerb = HttpVerb.GET,
            url = url
        )

        // A not-modified reply and every other non-success response both give null, so callers
        // cannot tell "unchanged" from a failed request.
        return when (val response = httpClient.execute(request)) {
            is HttpResponse.Success -> jsonParser.toJsonConfig(response.data)
            is HttpResponse.NotModified -> null
            else -> null
        }
    }

    companion object {
        private const val IF_MODIFIED_SINCE = "If-Modified-Since"
    }
}
