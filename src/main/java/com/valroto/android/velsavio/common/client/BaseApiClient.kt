package com.valroto.android.velsavio.common.client

import com.valroto.android.velsavio.common.analytics.client.AnalyticsLogger
import com.valroto.android.velsavio.common.analytics.enums.ExceptionSubType
import com.valroto.android.velsavio.common.analytics.enums.ExceptionType
import com.valroto.android.velsavio.common.http.listeners.HttpRequestExecutor
import com.valroto.android.velsavio.common.http.listeners.HttpResponseCallback
import com.valroto.android.velsavio.common.http.okhttp.OkHttpRequestExecutor
import com.valroto.android.velsavio.common.http.response.ResponseItem
import com.valroto.android.velsavio.core.configuration.BaseClientConfiguration
import com.valroto.android.velsavio.core.http.error.VelsaVioErrorItem
import com.valroto.android.velsavio.core.response.EmptyStateInfo
import com.valroto.android.velsavio.core.response.VelsaVioResponse
import com.valroto.android.velsavio.core.response.VelsaVioResponseCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * What every API client shares: the HTTP executor, the Gson that reads the answers, and turning an
 * answer or a failure into the caller's VelsaVioResponse. Failures are also logged to analytics.
 */
abstract class BaseApiClient(
    configuration: BaseClientConfiguration,
    private val analyticsLogger: AnalyticsLogger?,
    interceptor: Interceptor?,
    protected val gson: Gson = Gson()
) {

    protected val okHttpRequestExecutor: HttpRequestExecutor = OkHttpRequestExecutor(
        OkHttpClient.Builder().apply {
            configuration.connectTimeout?.let { connectTimeout(it, TimeUnit.SECONDS) }
            interceptor?.let { addInterceptor(it) }
        }.build()
    )

    /** A 2xx answer: its body read as [responseClass], or [empty] when it has none. */
    protected fun <T : EmptyStateInfo> handleValidHttpResponse(
        response: ResponseItem, empty: T, callback: VelsaVioResponseCallback?, responseClass: Class<T>, identifier: String?
    ) {
        val body = when (response) {
            is ResponseItem.StringResponseItem -> gson.fromJson(response.response, responseClass) ?: empty
            is ResponseItem.EmptyResponseItem -> empty
        }
        callback?.onSuccess(VelsaVioResponse.Success(response.statusCode, body, identifier))
    }

    /** A failure that is not an HTTP status: an unreadable body, a lost connection. */
    protected fun handleNonHttpFailure(exception: Exception, callback: VelsaVioResponseCallback?, identifier: String?) {
        handleHttpResponseFailure(VelsaVioErrorItem.GenericErrorItem(exception), callback, identifier)
    }

    protected fun handleHttpResponseFailure(errorItem: VelsaVioErrorItem, callback: VelsaVioResponseCallback?, identifier: String?) {
        analyticsLogger?.logEvent(
            errorItem, ExceptionSubType.getExceptionSubType(ExceptionType.getExceptionType(errorItem)), identifier
        )
        callback?.onFailure(VelsaVioResponse.Failure(errorItem, identifier))
    }

    protected fun <T : EmptyStateInfo> getHttpResponseCallback(
        empty: T, callback: VelsaVioResponseCallback?, identifier: String?, responseClass: Class<T>
    ) = object : HttpResponseCallback {
        override fun onSuccess(responseItem: ResponseItem) {
            try {
                handleValidHttpResponse(responseItem, empty, callback, responseClass, identifier)
            } catch (e: JsonSyntaxException) {
                handleNonHttpFailure(e, callback, identifier)
            }
        }

        override fun onFailure(velsaVioErrorItem: VelsaVioErrorItem) {
            handleHttpResponseFailure(velsaVioErrorItem, callback, identifier)
        }
    }
}
