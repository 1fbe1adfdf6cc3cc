/*
 * Sends HTTP requests through OkHttp on a coroutine scope that runs one coroutine at a time, and
 * can refresh bearer tokens before sending or after a 401 response. execute launches a coroutine
 * that may refresh tokens first and then calls internalExecute. internalExecute builds an OkHttp
 * Request through buildRequest, buildUrl and buildRequestBody, runs it synchronously, and passes
 * the outcome to the callback through deliverResponse or deliverResult on Dispatchers.IO. The skip
 * flag marks a request that should not trigger a refresh, so a non-successful response is reported
 * as a failure instead. Each call overwrites job and callbackRef.
 */
package app.network

import android.util.Log
import app.auth.TokenManager
import app.auth.TokenManager.TokenResult
import app.client.HttpClient
import app.client.HttpResponseCallback
import app.device.DeviceInfoProvider
import app.error.ErrorDetails
import app.failure.ErrorResult
import app.failure.RequestFailure
import app.request.HttpMethod
import app.request.HttpRequest
import app.request.RequestPayload
import app.response.FormResponse
import app.status.HttpStatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext

class RequestExecutor(
    private val client: OkHttpClient,
    private val tokenManager: TokenManager?
) : HttpClient {
    /**
     * Holds only the most recently launched coroutine; assigning a new one does not cancel the
     * previous one.
     */
    private var job: Job? = null
    private val tag = "OkHttpRTME"
    private var callbackRef: WeakReference<HttpResponseCallback?>? = null
    /**
     * With parallelism limited to 1, launched coroutines never run at the same time, so a blocking
     * call.execute delays requests queued behind it.
     */
    private val scope = CoroutineScope(Dispatchers.Default.limitedParallelism(1))

    override fun execute(httpRequest: HttpRequest, callback: HttpResponseCallback?, skip: Boolean, tokenRefreshCallback: ((TokenResult) -> HttpRequest?)) {
        Log.d(tag, "execute ${httpRequest.body} skip = $skip")
        job = scope.launch {
            // A refresh before sending happens only when a token manager exists, skip is false and
            // needsRefresh reports true.
            if (tokenManager != null && !skip && tokenManager.needsRefresh()) {
                Log.d(tag, "needs refresh")
                tokenManager.invalidate()
                val tokenResult = tokenManager.refreshTokens()
                // Falls back to the original request when the callback supplies no replacement
                val newRequest = tokenRefreshCallback(tokenResult) ?: httpRequest
                // skip is passed as true after this refresh, so a 401 on the retried request is
                // reported and does not start a second refresh.
                internalExecute(newRequest, callback, true)
            } else {
                internalExecute(httpRequest, callback, skip)
            }
        }
    }

    // Form parameters are appended to the URL as query parameters
    fun buildUrl(url: String, body: RequestPayload?): HttpUrl? {
        // For a form payload {a=1, b=2}, the parsed base URL gets ?a=1&b=2 appended, with values
        // encoded by addQueryParameter.
        return if (body is RequestPayload.FormPayload) {
            val parameters: Map<String, String>? = body.parameters
            if (parameters != null && parameters.isNotEmpty()) {
                val key: MutableIterator<String> = parameters.keys.iterator()
                var result: HttpUrl.Builder? = url.toHttpUrlOrNull()?.newBuilder()
                if(result!=null){
                    while (key.hasNext() ) {
                        val name = key.next()
                        result.addQueryParameter(name, parameters[name])
                    }
                }
                // Yields null when the URL string does not parse, and buildRequest then falls back
                // to the raw string.
                result?.build()
            } else url.toHttpUrlOrNull()
        } else url.toHttpUrlOrNull()
    }

    fun buildRequest(
        url: String, httpMethod: HttpMethod,
        headers: Map<String, String>?,
        body: RequestPayload?
    ): Request {
        val requestBuilder = Request.Builder()
            .let {
                buildUrl(url, body).let { httpUrl ->
                    if (httpUrl == null) it.url(url)
                    else it.url(httpUrl)
                }
            }
        // Replaces all headers on the builder with the given map; a null map leaves the builder
        // without custom headers.
        headers?.let { requestBuilder.headers(headers.toHeaders()) }

        val requestBody = buildRequestBody(body)
        // GET ignores the body, so form data for a GET reaches the server only through the query
        // string built above.
        when (httpMethod) {
            HttpMethod.GET -> requestBuilder.get()
            // OkHttp requires a non-null body for POST, PUT and PATCH, so a missing body becomes
            // an empty one.
            HttpMethod.POST -> requestBuilder.post(orEmptyBody(requestBody))
            HttpMethod.PUT -> requestBuilder.put(orEmptyBody(requestBody))
            HttpMethod.PATCH -> requestBuilder.patch(orEmptyBody(requestBody))
            HttpMethod.DELETE -> {
                // DELETE carries a body only when one was built; otherwise OkHttp's no-argument
                // delete is used.
                requestBody?.let { requestBuilder.delete(it) } ?: requestBuilder.delete()
            }
        }

        return requestBuilder.build()
    }

    /**
     * A text payload with null content sends an empty string, and a null content type becomes "",
     * for which toMediaTypeOrNull gives null. Form payloads and null give no body, because form
     * data already went into the URL.
     */
    fun buildRequestBody(body: RequestPayload?): RequestBody? =
        when (body) {
            is RequestPayload.TextPayload -> (body.content ?: "").toRequestBody((body.contentType ?: "").toMediaTypeOrNull())
            is RequestPayload.EmptyPayload -> emptyRequestBody()
            else -> null
        }

    private fun orEmptyBody(body: RequestBody?): RequestBody = body ?: emptyRequestBody()

    private fun buildResult(call: Response, body: String): RequestFailure.HttpError {
        // Response time is the gap between the send and receive timestamps, e.g. sent at 1000 and
        // received at 1250 gives 250 ms.
        val time = (call.receivedResponseAtMillis - call.sentRequestAtMillis)
        return call.request.url.toString().let { url ->
            RequestFailure.HttpError(
                error = ErrorResult(
                    statusCode = HttpStatusCode.fromValue(
                        call.code
                    ), responseTime = time,
                    hostName = DeviceInfoProvider.hostName(
                        url
                    ), ip = DeviceInfoProvider.ipAddress(
                        url
                    ),
                    url = url
                ), ErrorDetails(
                    body,
                    call
                )
            )
        }
    }

    private suspend fun deliverResult(
        call: Response,
        callback: HttpResponseCallback?,
        body: String,
        context: CoroutineContext = Dispatchers.IO,
    ) {
        val result = buildResult(call, body)
        // The callback runs on the given context, Dispatchers.IO by default, not on the scope's
        // single worker.
        withContext(context) { callback?.onFailure(result) }
    }

    private suspend fun deliverResponse(
        call: Response,
        callback: HttpResponseCallback?,
        body: String,
        context: CoroutineContext = Dispatchers.IO,
    ) {
        val result =
            HttpStatusCode.fromValue(call.code).let { statusCode ->
                    call.headers.associate { it.first to it.second }
                        .let { headers ->
                            if (body.isEmpty())
                                FormResponse.HttpFailureResponse(
                                    statusCode,
                                    header = headers
                                )
                            else
                                FormResponse.HttpSuccessResponse(
                                    statusCode,
                                    body = body,
                                    header = headers
                                )
                        }
                }
        withContext(context) {
            callback?.onSuccess(result)
        }
    }

    private suspend fun internalExecute(
        request: HttpRequest,
        callback: HttpResponseCallback?,
        skip: Boolean,
        context: CoroutineContext = Dispatchers.IO
    ) {
        Log.d(tag, "internalExecute ${request.body} skip = $skip")
        val url = request.url
        // A null or empty URL is reported as an ExceptionError without touching the network.
        if (url.isNullOrEmpty()) {
            val failure = RequestFailure.ExceptionError(NullPointerException("Url cannot be null or empty"))
            return withContext(context) { callback?.onFailure(failure) }
        }
        val mHeaders =
            if (tokenManager == null) request.headers
            else buildMap<String, String> {
                tokenManager.accessToken?.let { mutableHeaders ->
                    this["Authorization"] = """Bearer $mutableHeaders"""
                }
                request.headers?.let { headers -> putAll(headers) }
            }

        val buildRequest = buildRequest(
            url,
            request.method,
            mHeaders,
            request.body
        )
        callbackRef = WeakReference(callback)

        val call = client.newCall(buildRequest)
        try {
            // use closes the response once this block finishes, including on the early return.
            call.execute().use { response ->
                Log.d(tag, "got response skip = $skip")
                // The whole body is read into a string before branching, so every delivery path
                // gets the same text.
                val body = response.body.string()
                // With skip set, any response is final: a success goes to deliverResponse and an
                // error goes to deliverResult, so a request is refreshed at most once.
                if (response.isSuccessful || skip) {
                    if (response.isSuccessful)
                        deliverResponse(response, callback, body)
                    else {
                        Log.d(tag, "handle error response")
                        deliverResult(response, callback, body)
                    }

                    return
                }

                // An unauthorized response triggers one token refresh and a retry
                if (response.code == HttpStatusCode.Unauthorized
                        .value && tokenManager != null && tokenManager.canRefresh()
                ) {
                    Log.d(tag, "try refresh tokens")
                    tokenManager.invalidate()

                    val tokenResult = tokenManager.refreshTokens()
                    if (tokenResult.isSuccess) {
                        Log.d(tag, "executing with refreshed tokens")
                        // The retry runs recursively with skip = true, which limits it to a single
                        // attempt.
                        internalExecute(request, callback, true)
                    } else {
                        Log.d(tag, "failed to refresh tokens")
                        // When the refresh fails, the original 401 response is reported and the
                        // tokens are invalidated again.
                        deliverResult(response, callback, body)
                        buildResult(response, body)
                        tokenManager.invalidate()
                    }
                } else {
                    Log.d(tag, "handle error response")
                    if (response.isSuccessful)
                        deliverResponse(response, callback, body)
                    else deliverResult(response, callback, body)
                }
            }
        } catch (ex: Exception) {
            // Exceptions thrown by the call, by reading the body or inside the delivery paths are
            // wrapped in ExceptionError and sent to onFailure on the given context.
            Log.e(tag, "Error while executing request", ex)
            val mFailure = RequestFailure.ExceptionError(ex)
            return withContext(context) {
                callback?.onFailure(mFailure)
            }
        }
    }
}
