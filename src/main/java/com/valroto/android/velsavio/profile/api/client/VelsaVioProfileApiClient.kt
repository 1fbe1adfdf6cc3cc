/*
 * Provides the profile API client that fetches a device XID and submits XID events over HTTP. It
 * also starts and stops a registration-code status scheduler as lifecycle events arrive. An XID is
 * served from the local XID database when one is stored. Otherwise it is POSTed to a URL chosen
 * from the request and configuration, and a parsed result is stored before success is reported.
 * Both endpoints send JSON built by the shared Gson instance and report outcomes only through the
 * optional callback. The lifecycle hooks act only while pendingDeviceId holds a non-empty value.
 */
package com.valroto.android.velsavio.profile.api.client

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.valroto.android.velsavio.common.analytics.client.AnalyticsLogger
import com.valroto.android.velsavio.common.client.BaseApiClient
import com.valroto.android.velsavio.common.http.listeners.HttpResponseCallback
import com.valroto.android.velsavio.common.http.request.HttpMethod
import com.valroto.android.velsavio.common.http.request.HttpRequest
import com.valroto.android.velsavio.common.http.request.RequestPayload
import com.valroto.android.velsavio.common.http.response.ResponseItem
import com.valroto.android.velsavio.core.http.HttpStatusCode
import com.valroto.android.velsavio.core.http.error.VelsaVioErrorItem
import com.valroto.android.velsavio.core.response.VelsaVioResponse
import com.valroto.android.velsavio.core.response.VelsaVioResponseCallback
import com.valroto.android.velsavio.profile.api.client.internal.adapter.adapt
import com.valroto.android.velsavio.profile.api.client.internal.model.LoginMvpdRequestDto
import com.valroto.android.velsavio.profile.api.client.internal.model.LoginRequestDto
import com.valroto.android.velsavio.profile.api.client.internal.serializer.GenericLoginDtoSerializer
import com.valroto.android.velsavio.profile.api.configuration.EventTrackingConfiguration
import com.valroto.android.velsavio.profile.api.configuration.ProfileClientConfiguration
import com.valroto.android.velsavio.profile.api.enums.Enum.Environment
import com.valroto.android.velsavio.profile.api.requests.XIDEventRequest
import com.valroto.android.velsavio.profile.api.requests.XIDRequest
import com.valroto.android.velsavio.profile.api.responses.XIDEventResponse
import com.valroto.android.velsavio.profile.api.responses.XIDResponse
import com.valroto.android.velsavio.profile.api.room.entity.XidEntity
import com.valroto.android.velsavio.profile.api.room.enums.Enum.DatabaseOperation
import com.valroto.android.velsavio.profile.api.room.internal.UpdateStrategy
import com.valroto.android.velsavio.profile.api.room.repository.XidDatabaseRepository
import com.valroto.android.velsavio.profile.api.scheduler.VelsaVioAccountRegCodeStatusScheduler
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException

import java.text.SimpleDateFormat
import java.util.Locale

import okhttp3.Interceptor

/**
 * Combines the base client's HTTP executor, Gson and response handlers with the profile interface;
 * the configuration supplies every endpoint URL used below.
 */
internal class VelsaVioProfileApiClient constructor(
    private val context: Context,
    @get:VisibleForTesting @param:VisibleForTesting internal val profileClientConfiguration: ProfileClientConfiguration,
    private var eventTrackingConfiguration: EventTrackingConfiguration,
    analyticsClient: AnalyticsLogger?,
    interceptor: Interceptor?
) : BaseApiClient(
    profileClientConfiguration, analyticsClient, interceptor,
    gson = GsonBuilder().apply {
        /**
         * One serializer class handles both login DTO types, each registration with its own
         * instance, so both serialize through the same logic.
         */
        registerTypeAdapter(LoginRequestDto::class.java, GenericLoginDtoSerializer())
        registerTypeAdapter(LoginMvpdRequestDto::class.java, GenericLoginDtoSerializer())
    }.create()
), VelsaVioProfileApiInterface {

    private val updateStrategy = UpdateStrategy(context = context)
    // Owned by this client; onPause and onResume query and toggle jobs on it by device ID.
    private val velsaVioAccountRegCodeScheduler = VelsaVioAccountRegCodeStatusScheduler()
    // Maintaining the devise ID to start and stop lifecycle job
    private var pendingDeviceId: String? = null

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.getDefault())

    // The preferences file is named after the runtime class name and is private to the app.
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(this::class.java.name, Context.MODE_PRIVATE)

    /**
     * Retrieves a device's XID from VelsaVio Profile Api. If an XID is already stored in the database it is returned
     * directly; otherwise a successfully retrieved XID is saved to the database
     * @param request The [XIDRequest] to be used in the request
     * @param velsaVioResponseCallback The callback that will receive the [VelsaVioResponse] containing an
     * [XIDResponse] object or a [VelsaVioError] object
     */
    override suspend fun getUniqueId(request: XIDRequest, velsaVioResponseCallback: VelsaVioResponseCallback?) {
        // The database is checked before any network call, so a stored XID short-circuits the
        // request entirely.
        val xidRepository = XidDatabaseRepository.instance(context)
        val xidEntity = xidRepository.getXidEntity()

        if (xidEntity == null) {
            // An explicit customUrl always wins; otherwise DEVELOPMENT picks the dev URL, UAT the
            // UAT URL, and any other environment falls through to the production URL.
            val customUrl = request.customUrl ?: when (request.environment) {
                Environment.DEVELOPMENT -> profileClientConfiguration.xidDevUrl
                Environment.UAT -> profileClientConfiguration.xidUatUrl
                else -> profileClientConfiguration.xidProdUrl
            }

            // The request is first mapped by adapt and then serialized to a JSON string body.
            val endpoint = HttpRequest(customUrl, HttpMethod.POST, requestPayload = jsonPayload(adapt(request)))

            // The outcome reaches the caller only through velsaVioResponseCallback; nothing is
            // returned from getUniqueId.
            okHttpRequestExecutor.execute(endpoint, object : HttpResponseCallback {
                override fun onSuccess(response: ResponseItem) {
                    when (response) {
                        is ResponseItem.StringResponseItem -> {
                            // The body is parsed here only to extract the xid for storage; the
                            // success response itself is produced by handleValidHttpResponse.
                            val xidResponse: XIDResponse =
                                try {
                                    gson.fromJson(response.response, XIDResponse::class.java)
                                } catch (e: JsonSyntaxException) {
                                    // Malformed JSON is reported as a non-HTTP failure, and the
                                    // early return skips the insert, so nothing is cached.
                                    handleNonHttpFailure(e, velsaVioResponseCallback, EndpointIdentifier.XID.toString())
                                    return
                                }
                            // The insert comes before reporting success, so a later getUniqueId
                            // call takes the cached branch.
                            xidRepository.performDatabaseOperation(DatabaseOperation.INSERT, XidEntity(xid = xidResponse.xid))
                            return handleValidHttpResponse(response, XIDResponse.EMPTY, velsaVioResponseCallback, XIDResponse::class.java, EndpointIdentifier.XID.toString())
                        }
                        is ResponseItem.EmptyResponseItem -> {
                            // An empty body stores nothing, so the next call goes to the network
                            // again.
                            return handleValidHttpResponse(response, XIDResponse.EMPTY, velsaVioResponseCallback, XIDResponse::class.java, EndpointIdentifier.XID.toString())
                        }
                    }
                }

                override fun onFailure(httpErrorItem: VelsaVioErrorItem) {
                    // HTTP errors leave the database untouched and are forwarded with the XID
                    // endpoint identifier.
                    handleHttpResponseFailure(httpErrorItem, velsaVioResponseCallback, EndpointIdentifier.XID.toString())
                }
            })
        } else {
            // Builds a success with status 200 from the stored xid without contacting the server;
            // with a null callback the result is dropped.
            velsaVioResponseCallback?.onSuccess(
                VelsaVioResponse.Success(
                    HttpStatusCode.fromStatusCode(200),
                    XIDResponse(xidEntity.xid),
                    EndpointIdentifier.XID.toString()
                )
            )
        }
    }

    /**
     * Submits an XID event
     * @param request The [XIDEventRequest] to be used in the request
     * @param velsaVioResponseCallback The callback that will receive the [VelsaVioResponse] containing an
     * [XIDEventResponse] object or a [VelsaVioError] object
     */
    override fun getXidEvent(request: XIDEventRequest, velsaVioResponseCallback: VelsaVioResponseCallback?) {
        // Uses the same precedence as getUniqueId but with the event URLs, so a request with
        // environment UAT and no customUrl goes to xidEventUatUrl.
        val customUrl = request.customUrl ?: when (request.environment) {
            Environment.DEVELOPMENT -> profileClientConfiguration.xidEventDevUrl
            Environment.UAT -> profileClientConfiguration.xidEventUatUrl
            else -> profileClientConfiguration.xidEventProdUrl
        }

        val endpoint = HttpRequest(customUrl, HttpMethod.POST, requestPayload = jsonPayload(adapt(request)))

        // Unlike getUniqueId, nothing is stored; the generic callback falls back to
        // XIDEventResponse.EMPTY as its empty-response value.
        okHttpRequestExecutor.execute(endpoint,
            getHttpResponseCallback(XIDEventResponse.EMPTY, velsaVioResponseCallback, EndpointIdentifier.XID_EVENT.toString(), XIDEventResponse::class.java))
    }

    /**
     * API to handle lifecycle pause method it stops the scheduler job
     *
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // The scheduler is touched only when a non-empty device ID is pending.
        if (null != pendingDeviceId && pendingDeviceId!!.isNotEmpty()) {
            // The isRunning check means a pause with no running job does nothing.
            if (velsaVioAccountRegCodeScheduler.isRunning(pendingDeviceId)) {
                velsaVioAccountRegCodeScheduler.stop(pendingDeviceId ?: "")
            }
        }
    }

    /**
     * API to handle lifecycle resume method. It starts the scheduler job
     *
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (null != pendingDeviceId && pendingDeviceId!!.isNotEmpty()) {
            // The isRunning check keeps repeated resume events from starting a second job for the
            // same device ID.
            if (!velsaVioAccountRegCodeScheduler.isRunning(pendingDeviceId)) {
                velsaVioAccountRegCodeScheduler.start(pendingDeviceId ?: "")
            }
        }
    }


    // Every request body in this client goes through here, so it always uses the Gson instance
    // with the login serializers and a UTF-8 JSON content type.
    private fun jsonPayload(payload: Any) = RequestPayload.StringRequestPayload("application/json; charset=utf-8", gson.toJson(payload))
}
