package com.valroto.android.velsavio.common.http.okhttp

import com.valroto.android.velsavio.common.http.HttpException
import com.valroto.android.velsavio.common.http.listeners.HttpRequestExecutor
import com.valroto.android.velsavio.common.http.listeners.HttpResponseCallback
import com.valroto.android.velsavio.common.http.request.HttpMethod
import com.valroto.android.velsavio.common.http.request.HttpRequest
import com.valroto.android.velsavio.common.http.request.RequestPayload
import com.valroto.android.velsavio.common.http.response.ResponseItem
import com.valroto.android.velsavio.common.utils.Utils
import com.valroto.android.velsavio.core.http.HttpStatusCode
import com.valroto.android.velsavio.core.http.error.ErrorItem
import com.valroto.android.velsavio.core.http.error.VelsaVioErrorItem
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Sends each request on OkHttp's own threads. A 2xx answer with a body is a string response, one
 * without a body an empty response; any other status is an HTTP error carrying the body.
 */
class OkHttpRequestExecutor(private val client: OkHttpClient) : HttpRequestExecutor {

    override fun execute(httpRequest: HttpRequest, httpResponseCallback: HttpResponseCallback) {
        val request = try {
            buildRequest(httpRequest)
        } catch (e: IllegalArgumentException) {
            httpResponseCallback.onFailure(VelsaVioErrorItem.GenericErrorItem(e))
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                httpResponseCallback.onFailure(VelsaVioErrorItem.GenericErrorItem(e))
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val statusCode = HttpStatusCode.fromStatusCode(it.code)
                    val headers = it.headers.toMap()
                    val body = try {
                        it.body?.string()
                    } catch (e: IOException) {
                        httpResponseCallback.onFailure(VelsaVioErrorItem.GenericErrorItem(e))
                        return
                    }
                    if (it.isSuccessful) {
                        httpResponseCallback.onSuccess(
                            if (body.isNullOrEmpty()) ResponseItem.EmptyResponseItem(statusCode, headers)
                            else ResponseItem.StringResponseItem(statusCode, body, headers)
                        )
                    } else {
                        val url = it.request.url.toString()
                        val errorItem = ErrorItem(
                            httpStatusCode = statusCode,
                            httpMessage = it.message,
                            responseTimeInMillis = it.receivedResponseAtMillis - it.sentRequestAtMillis,
                            baseUrl = Utils.getBaseUrl(url),
                            urlPath = Utils.getUrlPath(url),
                            fullUrl = url
                        )
                        httpResponseCallback.onFailure(VelsaVioErrorItem.HttpErrorItem(errorItem, HttpException(body)))
                    }
                }
            }
        })
    }

    private fun buildRequest(httpRequest: HttpRequest): Request {
        val builder = Request.Builder().url(httpRequest.url ?: "")
        httpRequest.headers?.forEach { (name, value) -> builder.header(name.toString(), value.toString()) }
        val payload = httpRequest.requestPayload as? RequestPayload.StringRequestPayload
        val body = payload?.let { (it.value ?: "").toRequestBody(it.contentType?.toMediaTypeOrNull()) }
        return when (httpRequest.httpMethod) {
            HttpMethod.GET -> builder.get()
            HttpMethod.POST -> builder.post(body ?: OkHttpRequestExecutorKt.getEMPTY_REQUEST())
        }.build()
    }
}
