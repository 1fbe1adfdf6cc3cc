/*
 * Performs a blocking HTTPS request and maps the result to an HttpResponse. execute opens the
 * connection, has initialiseUrlConnection set the method, timeouts, JSON headers, caller headers
 * and any body, and then reads the whole input stream. Reachability failures become
 * ConnectionError; any other exception is sent to the optional Reporting and returned as
 * UnknownError.
 */
package com.valroto.sdk.util.network

import android.net.TrafficStats
import com.valroto.sdk.util.logger.Logger
import com.valroto.sdk.util.reporting.Reporting
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.util.Locale
import javax.net.ssl.HttpsURLConnection
import kotlin.io.readBytes
import kotlin.io.use

internal class HttpUrlConnectionHttpClient(
    private val reporting: Reporting? = null,
    private val logger: Logger?
) : HttpClient {

    override fun execute(request: HttpRequest): HttpResponse {
        logger?.d(TAG, "Request - $request")
        try {
            // Tag this thread's network traffic for TrafficStats.
            TrafficStats.setThreadStatsTag(Thread.currentThread().id.toInt())
            // Because of the cast, only https URLs work; an http URL throws ClassCastException,
            // which ends as UnknownError.
            val urlConnection = (URL(request.url).openConnection() as HttpsURLConnection)
            initialiseUrlConnection(request, urlConnection)
            urlConnection.inputStream.use {
                logger?.d(TAG, "Response code - ${urlConnection.responseCode}")
                val response = String(it.readBytes())
                logger?.d(TAG, "Response - $response")
                // Reading inputStream first means error statuses such as 404 throw before this
                // check and are handled in the catch block; a 304 that reaches here returns
                // NotModified and drops the body.
                return if (urlConnection.responseCode == 304) {
                    HttpResponse.NotModified
                } else {
                    HttpResponse.Success(response)
                }
            }
        } catch (e: Exception) {
            logger?.e(TAG, e)
            return if (e is SocketTimeoutException ||
                e is ConnectException ||
                e is UnknownHostException ||
                e is NoRouteToHostException
            ) {
                HttpResponse.ConnectionError
            } else {
                reporting?.reportException(e)
                HttpResponse.UnknownError(e)
            }
        }
    }

    private fun initialiseUrlConnection(
        request: HttpRequest,
        urlConnection: HttpsURLConnection
    ) {
        val bodyJson = request.bodyJson ?: ""
        urlConnection.run {
            requestMethod = request.httpVerb.verb
            readTimeout = TIMEOUT
            connectTimeout = TIMEOUT
            doInput = true
            setRequestProperty("Accept", "application/json")
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept-Language", Locale.getDefault().toLanguageTag())
            // Caller headers are applied after the defaults, so a header with the same name
            // replaces Accept, Content-Type or Accept-Language.
            request.headersList.forEach { keyValue ->
                setRequestProperty(keyValue.key, keyValue.value)
            }
            // A null or blank body opens no output stream, so the request is sent without a body.
            if (bodyJson.isNotBlank()) {
                doOutput = true
                outputStream.use {
                    it.write(bodyJson.toByteArray())
                }
            }
        }
    }

    companion object {
        /**
         * Milliseconds, used for both the connect and read timeouts, so each phase may wait up to
         * 10 seconds.
         */
        private const val TIMEOUT = 10000
        private const val TAG = "HttpUrlConnectionHttpClient"
    }
}
