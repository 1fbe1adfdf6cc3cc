/*
 * Sends a list of analytics events as one JSON POST and suspends until the HTTP executor calls
 * back. The tracker string picks the body shape, the URL from getUrl and the headers from
 * AnalyticsHeaderFactory. Success resumes the caller with the ResponseItem, and failure throws the
 * error item's exception to the caller.
 */
package com.valroto.android.velsavio.common.analytics.gateway

import com.valroto.android.velsavio.common.analytics.client.internal.adapter.adapt
import com.valroto.android.velsavio.common.analytics.enums.Tracker
import com.valroto.android.velsavio.common.http.listeners.HttpRequestExecutor
import com.valroto.android.velsavio.common.http.listeners.HttpResponseCallback
import com.valroto.android.velsavio.common.http.request.HttpMethod
import com.valroto.android.velsavio.common.http.request.HttpRequest
import com.valroto.android.velsavio.common.http.request.RequestPayload
import com.valroto.android.velsavio.common.http.response.ResponseItem
import com.valroto.android.velsavio.core.http.error.VelsaVioErrorItem
import com.google.gson.Gson

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class AnalyticsHttpGateway(
  private val httpRequestExecutor: HttpRequestExecutor,
  private val analyticsHeaderFactory: AnalyticsHeaderFactory
) : HttpGatewayInterface {
  override suspend fun createHttpPostRequest(baseUrl: String, apiKey: String, tracker: String, events: List<Any>): ResponseItem = suspendCoroutine { continuation ->
    val gson: Gson = Gson()
    // New Relic gets the events serialized as given, while every other tracker gets them passed
    // through adapt first. Both bodies are sent as UTF-8 JSON strings.
    val payload = if (tracker == Tracker.NEW_RELIC.toString()) RequestPayload.StringRequestPayload("application/json; charset=utf-8", gson.toJson(events)) else RequestPayload.StringRequestPayload("application/json; charset=utf-8", gson.toJson(events.adapt()))
    // For Datadog, getUrl also appends the key as a query parameter.
    val request = HttpRequest(
      baseUrl.getUrl(apiKey, tracker),
      HttpMethod.POST,
      analyticsHeaderFactory.createRequiredHeaders(apiKey, tracker),
      payload
    )
    httpRequestExecutor.execute(
      request,
      object : HttpResponseCallback {
        override fun onSuccess(response: ResponseItem) {
          continuation.resume(response)
        }

        override fun onFailure(httpErrorItem: VelsaVioErrorItem) {
          // Each callback may fire at most once, since suspendCoroutine throws
          // IllegalStateException on a second resume.
          continuation.resumeWithException(httpErrorItem.exception)
        }
      }
    )
  }
}
