/*
 * Sends the profile service's HTTP calls through the inherited okHttpRequestExecutor: token
 * refresh, the identity graph, the unique id (xid) and xid events, a user-session check, and the
 * centralized login and logout. Callback results are either passed on or turned into suspend
 * returns. The graph tokens and their expiry strings are cached in SharedPreferences and the xid
 * in a database repository, so getGraph can answer from cache before it goes to the network.
 * Centralized login opens the authorization page in a Custom Tab, waits on the shared
 * codeResponseStream for a result whose state matches, and then exchanges the code for tokens.
 * Token responses with status ok are written into the TokenManager, which in turn is given a
 * refresher built on refreshToken.
 */
package velsavio.profile.client

import Ve.c0_2
import analytics.EventTracker
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Base64
import android.util.Log
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.adapter.RequestAdapter
import app.api.ApiSessionProvider
import app.config.CentralizedBaseUrl
import app.config.CentralizedBaseUrlFactory
import app.database.DatabaseOperation
import app.database.entity.XidEntity
import app.http.error.VelsaVioErrorItem
import app.http.executor.HttpResponseCallback
import app.http.request.HttpMethod
import app.http.request.HttpRequest
import app.http.request.RequestBody
import app.http.response.FormResponse
import app.http.status.HttpStatusCode
import app.identity.request.CentralizedLogoutRequestV2
import app.identity.request.GraphRequest
import app.identity.request.LoginRequest
import app.identity.request.RefreshTokenRequest
import app.identity.request.XIDEventRequest
import app.identity.request.XIDRequest
import app.network.response.CentralizedTokenResponse
import app.network.response.GraphResponse
import app.network.response.LogoutResponse
import app.network.response.RefreshTokenResponse
import app.network.response.UserResponse
import app.network.response.XIDEventResponse
import app.network.response.XidResponse
import app.platform.Environment
import profile.client.EventTrackingConfig
import profile.client.ProfileClientConfiguration
import app.profile.model.ProfileResource
import app.profile.model.UserProfile
import app.repository.XidDatabaseRepository
import app.repository.XidRepository
import app.result.VelsaVioCallback
import app.result.VelsaVioResult
import app.result.VelsaVioResult.VelsaVioFailure
import app.result.VelsaVioResult.VelsaVioSuccess
import app.retry.BaseApiClient
import app.serialization.ProfileTypeAdapter
import app.session.SessionRequest
import app.token.TokenManager
import app.update.AppUpdateStrategy
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * The Gson built in the super call registers ProfileTypeAdapter for both UserProfile and
 * ProfileResource. It is the gson this class uses for its own JSON parsing and serializing.
 * xidRepository and sharedPreferences may be left null by the caller, because init fills in
 * defaults for both before any method can use them.
 */
internal class VelsaVioProfileApiClient(
        private val context: Context,
        profileClientConfiguration: ProfileClientConfiguration,
        eventTrackingConfiguration: EventTrackingConfig = EventTrackingConfig(true),
        eventTracker: EventTracker? = null,
        sessionProvider: ApiSessionProvider? = null,
        tokenManager: TokenManager? = null,
        centralizedBaseUrl: CentralizedBaseUrl = CentralizedBaseUrlFactory.DefaultCentralizedBaseUrl(),
        private var xidRepository: XidRepository? = null,
        sharedPreferences: SharedPreferences? = null,
    ) : BaseApiClient(
            profileClientConfiguration,
            eventTracker,
            sessionProvider = sessionProvider,
            tokenManager = tokenManager,
            gson =
                GsonBuilder()
                    .registerTypeAdapter(
                        UserProfile::class.java,
                        ProfileTypeAdapter(),
                    ).registerTypeAdapter(
                        ProfileResource::class.java,
                        ProfileTypeAdapter(),
                    ).create(),
        ),
        ProfileApiClient {
        companion object {
            /**
             * Lives in the companion, so every instance shares one stream. A MutableSharedFlow
             * built with no arguments has no replay and no buffer. A result emitted while nobody
             * collects is therefore dropped, and centralizedLogin only sees results that arrive
             * after it starts collecting. It picks its own result by state.
             */
            val codeResponseStream = MutableSharedFlow<CentralizedAuthResult>()
        }

        private var pendingDeviceId: String? = null

        /**
         * Supplies the endpoint URLs for every request in this class and the fallback refresh
         * token. The property itself is only reassigned inside the class, but the object it holds
         * is mutated by updateJwtAccessToken.
         */
        internal var profileClientConfiguration: ProfileClientConfiguration =
            profileClientConfiguration
            private set
        private var eventTrackingConfiguration: EventTrackingConfig = eventTrackingConfiguration
        /**
         * After init this always holds a preferences file, because getSharedPreferences does not
         * return null. The ?. chains below are only a guard.
         */
        private var sharedPreferences: SharedPreferences? = sharedPreferences
        /**
         * This is the base for the token and authorization endpoints. Every centralized call
         * accepts an override that wins over it for that call only.
         */
        var centralizedBaseUrl: CentralizedBaseUrl = centralizedBaseUrl
            private set
        private val updateStrategy = AppUpdateStrategy(context)

        init {
            // An injected SharedPreferences is kept as is; otherwise a private file under a fixed
            // name is opened. The graph token cache and the selected environment are read from it.
            this.sharedPreferences =
                this.sharedPreferences
                    ?: context.getSharedPreferences(
                        "com.valroto.android.velsavio.profile.api.client.VelsaVioProfileApiClient",
                        Context.MODE_PRIVATE,
                    )
            // An injected repository is kept as is; otherwise the shared database instance for
            // this context is used.
            this.xidRepository = this.xidRepository ?: XidDatabaseRepository.instance(context)
            // The TokenManager calls this lambda with its current refresh token and suspends until
            // refreshToken's callback fires. The callback's failure is thrown in the manager's
            // coroutine. refreshToken's own success handler also stores the new tokens when the
            // status is ok, and this lambda then returns the same four values to the manager.
            tokenManager?.setTokenRefresher { currentRefreshToken ->
                suspendCoroutine<TokenManager.Tokens> { continuation ->
                    this.refreshToken(
                        RefreshTokenRequest
                            .Builder()
                            .setRefreshToken(currentRefreshToken)
                            .create(),
                        object : VelsaVioCallback {
                            override fun onFailure(velsaVioFailure: VelsaVioFailure) {
                                continuation.resumeWithException(velsaVioFailure.errorItem.exception)
                            }

                            override fun onSuccess(velsaVioResponse: VelsaVioSuccess) {
                                try {
                                    // The cast and all four field checks run inside one try block.
                                    // A wrong response type or any missing field resumes the
                                    // manager with an exception, instead of a partial token set.
                                    val refreshTokenResponse = velsaVioResponse.deserializedResponse as RefreshTokenResponse
                                    val accessToken = refreshTokenResponse.accessToken ?: throw IllegalArgumentException("Access token is not present.")
                                    val refreshToken = refreshTokenResponse.refreshToken ?: throw IllegalArgumentException("Refresh token is not present.")
                                    val idToken = refreshTokenResponse.idToken ?: throw IllegalArgumentException("Id token is not present.")
                                    val expiration = refreshTokenResponse.tokenExpiration ?: throw IllegalArgumentException("Expiration is not present.")
                                    val sharedValues =
                                        TokenManager.Tokens(
                                            refreshToken,
                                            accessToken,
                                            idToken,
                                            expiration.toLong(),
                                        )
                                    continuation.resume(sharedValues)
                                } catch (e: Exception) {
                                    continuation.resumeWithException(e)
                                }
                            }
                        },
                    )
                }
            }
        }

        /**
         * Carries the outcome of the authorization page together with the state it was issued for.
         * centralizedLogin matches this state against the one it generated or was given.
         */
        sealed class CentralizedAuthResult(
            open val state: String,
        ) {
            data class Success(
                val code: String,
                val scope: String,
                override val state: String,
            ) : CentralizedAuthResult(state)

            data class Error(
                val error: String,
                val errorDescription: String,
                override val state: String,
            ) : CentralizedAuthResult(state)
        }

        /**
         * This adapts a pair of lambdas to VelsaVioCallback, so each optional handler in
         * centralizedLogoutV2 is invoked only when it was provided.
         */
        private class CallbackAdapter(
            private val onResponseSuccess: (VelsaVioSuccess) -> Unit,
            private val onResponseFailure: (VelsaVioFailure) -> Unit,
        ) : VelsaVioCallback {
            override fun onSuccess(velsaVioResponse: VelsaVioSuccess) {
                onResponseSuccess(velsaVioResponse)
            }

            override fun onFailure(velsaVioFailure: VelsaVioFailure) {
                onResponseFailure(velsaVioFailure)
            }
        }

        /**
         * Fills the {REFRESH_TOKEN} placeholder with the request's token when it is non-empty,
         * otherwise with the configuration's refreshToken, otherwise with an empty string. For
         * example, an empty request token with a configured "r1" turns ".../{REFRESH_TOKEN}" into
         * ".../r1". The headers always carry x-delegated-auth-flow set to "true".
         */
        fun refreshToken(
            request: RefreshTokenRequest,
            callback: VelsaVioCallback,
        ) {
            val refreshTokenUrl =
                profileClientConfiguration.refreshTokenUrl.replace(
                    "{REFRESH_TOKEN}",
                    request.refreshToken.takeIf { it.isNotEmpty() } ?: (profileClientConfiguration.refreshToken ?: ""),
                )

            val httpRequest =
                HttpRequest(
                    url = refreshTokenUrl,
                    method = HttpMethod.POST,
                    headers = getHeadersWithXDelegatedAuthFlow(request.headers),
                    body = RequestBody.EmptyPayload,
                )

            okHttpRequestExecutor.execute(
                httpRequest,
                getHttpResponseCallback(
                    fallbackResponse = RefreshTokenResponse.EMPTY,
                    callback = callback,
                    type = ProfileRequestType.REFRESH_TOKEN.toString(),
                    targetType = RefreshTokenResponse::class.java,
                    successHandler = { statusCode, tokenResponse ->
                        tokenManager?.takeIf { statusCode == HttpStatusCode.ok() }?.let {
                            it.setAccessToken(tokenResponse.accessToken)
                            it.setRefreshToken(tokenResponse.refreshToken)
                            it.setTokenExpiration(tokenResponse.tokenExpiration ?: 0L)
                            it.setIdToken(tokenResponse.idToken)
                        }
                    },
                ),
                true,
            )
        }

        /**
         * Mutates the configuration object in place. Anything else holding the same
         * ProfileClientConfiguration sees the new value, and null is stored as is.
         */
        override fun updateJwtAccessToken(token: String?) {
            profileClientConfiguration.jwtAccessToken = token
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            val pendingDeviceId = pendingDeviceId ?: return
            if (pendingDeviceId.isNotEmpty()) {
                // The account registration scheduler is never initialized
                throw UninitializedPropertyAccessException("lateinit property velsaVioAccountRegCodeScheduler has not been initialized")
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            val pendingDeviceId = pendingDeviceId ?: return
            if (pendingDeviceId.isNotEmpty()) {
                // The account registration scheduler is never initialized
                throw UninitializedPropertyAccessException("lateinit property velsaVioAccountRegCodeScheduler has not been initialized")
            }
        }

        /**
         * Answers from the cache only when an xid is known, the request names no other xid, and
         * all three tokens are still valid. For example, a cached "x1" with request.xid null or
         * "x1" and three unexpired tokens gives a cached result with no HTTP call. A request xid
         * "x2" against a cached "x1", or any expired token, falls through to the network.
         */
        override suspend fun getGraph(request: GraphRequest): VelsaVioResult {
            Log.d("getGraph", "Function called with request: $request")
            Log.d("getGraph", "Checking cache for valid tokens")
            // Holds the cached xid string from the repository, not an HTTP response. It is null
            // when no entity is stored.
            val xidResponse = xidRepository?.getXidEntity()?.xid

            // The three expirations are read raw and may already have passed. The three tokens
            // come through getValueIfValid, so each is null when it is missing, its expiry is
            // missing or unparsable, or the expiry has passed.
            val selmeMexExpiration = getSelmeMexExpiration()
            val tradeDeskExpiration = getTradeDeskExpiration()
            val adRiseExpiration = getAdRiseExpiration()
            val selmeMexEnvelope = getSelmeMexEnvelope()
            val tradeDeskToken = getTradeDeskToken()
            val adRiseToken = getAdRiseToken()

            if (request.xid != null || xidResponse != null) {
                if (request.xid == null || request.xid == xidResponse) {
                    if (selmeMexEnvelope != null && tradeDeskToken != null && adRiseToken != null) {
                        Log.i("getGraph", "Skipping token fetch. All tokens are valid")

                        val graphResponse =
                            GraphResponse(
                                selmeMexEnvelope,
                                selmeMexExpiration,
                                tradeDeskToken,
                                tradeDeskExpiration,
                                adRiseToken,
                                adRiseExpiration,
                                xidResponse,
                            )
                        // The cached status code lets callers tell a cache hit from a fresh ok.
                        // The expiry strings and the xid are returned as stored.
                        return VelsaVioSuccess(
                            responseCode = HttpStatusCode.cached(),
                            deserializedResponse = graphResponse,
                        )
                    }
                }
            }
            Log.d("getGraph", "Valid tokens not found in cache, making HTTP request")
            // Takes the request's xid first, then the cached xid, and only then asks the xid
            // endpoint.
            val userUniqueId = processRequestXID(xidResponse, request)
            val result =
                suspendCancellableCoroutine<VelsaVioResult?> { continuation ->
                    if (userUniqueId != null) {
                        // A per-request overrideUrl wins over the configured graph URL.
                        val graphUrl =
                            request.overrideUrl?.url
                                ?: profileClientConfiguration.graphUrl.url
                        val httpRequest =
                            HttpRequest(
                                url = graphUrl,
                                method = HttpMethod.POST,
                                body = jsonPayload(RequestAdapter.adapt(userUniqueId.create())),
                            )
                        Log.d("getGraph", "HTTP request composed: $httpRequest")
                        okHttpRequestExecutor.execute(
                            httpRequest,
                            getHttpResponseCallback(
                                fallbackResponse = GraphResponse.EMPTY,
                                callback =
                                    object : VelsaVioCallback {
                                        override fun onSuccess(velsaVioResponse: VelsaVioSuccess) {
                                            Log.d("getGraph", "HTTP request successful, response received")
                                            // targetType makes the response callback deserialize
                                            // into GraphResponse, so this cast matches that
                                            // setting.
                                            val graphResponse = velsaVioResponse.deserializedResponse as GraphResponse
                                            // cache the xid
                                            Log.d("getGraph", "Updating xid in database")
                                            // The xid and each token are written together with its
                                            // expiry before the continuation resumes. The next
                                            // getGraph call therefore finds them, and
                                            // getValueIfValid can check each token against its own
                                            // expiry.
                                            xidRepository?.performDatabaseOperation(
                                                DatabaseOperation.INSERT,
                                                XidEntity(xid = graphResponse.xid),
                                            )
                                            // cache the selmemex envelope
                                            Log.d("getGraph", "Updating SelmeMex envelope in cache")
                                            setSelmeMexEnvelope(graphResponse.selmeMexEnvelope)
                                            setSelmeMexExpiration(graphResponse.selmeMexExpiration)
                                            // cache the tradedesk token
                                            Log.d("getGraph", "Updating TradeDesk token in cache")
                                            setTradeDeskToken(graphResponse.tradeDeskToken)
                                            setTradeDeskExpiration(graphResponse.tradeDeskExpiration)
                                            // cache the arid
                                            Log.d("getGraph", "Updating ARID token in cache")
                                            setAdRiseToken(graphResponse.arid)
                                            setAdRiseExpiration(graphResponse.aridExpiration)

                                            // The caller gets a new GraphResponse built from the
                                            // same fields, always with the ok status code.
                                            continuation.resume(
                                                VelsaVioSuccess(
                                                    responseCode = HttpStatusCode.ok(),
                                                    deserializedResponse =
                                                        GraphResponse(
                                                            graphResponse.selmeMexEnvelope,
                                                            graphResponse.selmeMexExpiration,
                                                            graphResponse.tradeDeskToken,
                                                            graphResponse.tradeDeskExpiration,
                                                            graphResponse.arid,
                                                            graphResponse.aridExpiration,
                                                            graphResponse.xid,
                                                        ),
                                                ),
                                            )
                                        }

                                        override fun onFailure(velsaVioFailure: VelsaVioFailure) {
                                            Log.e("getGraph", "HTTP request failed")
                                            // An HTTP or parsing failure is returned as a
                                            // VelsaVioFailure, not thrown.
                                            continuation.resume(velsaVioFailure)
                                        }
                                    },
                                type = ProfileRequestType.GRAPH.toString(),
                                targetType = GraphResponse::class.java,
                            ),
                        )
                    }
                }

            return result
                ?: VelsaVioFailure(
                    VelsaVioErrorItem.ErrorResult(Exception("Unable to fetch XID for graph request")),
                    ProfileRequestType.GRAPH.name,
                )
        }

        /**
         * setId returns a builder, so each ?.let { return it } returns as soon as that xid is
         * non-null. The request's xid is tried first, then the cached one. Otherwise the suspend
         * getUniqueId is called; it throws on failure, and the catch turns that into null for the
         * caller.
         */
        private suspend fun processRequestXID(
            cachedXid: String?,
            request: GraphRequest,
        ): GraphRequest.Builder? {
            val builder = GraphRequest.Builder()
            request.xid?.let { builder.setId(it) }?.let { return it }
            cachedXid?.let { builder.setId(it) }?.let { return it }
            // The environment chooses which configured xid URL getUniqueId uses when the request
            // has no customUrl.
            val xidRequest = XIDRequest.Builder().setEnvironment(getSelectedEnvironment()).create()
            val result =
                try {
                    getUniqueId(xidRequest)
                } catch (e: Exception) {
                    null
                }
            if (result is VelsaVioSuccess) {
                return builder.setId((result.deserializedResponse as XidResponse).xid)
            }
            return null
        }

        /**
         * Reads SELECTED_ENV and uses "dev" when the key or the preferences are missing, then maps
         * the string through Environment.frowRawValue.
         */
        private fun getSelectedEnvironment(): Environment =
            Environment.frowRawValue(sharedPreferences?.getString("SELECTED_ENV", "dev") ?: "dev")

        /**
         * This is a suspend wrapper over the callback form. A failure is thrown as the error
         * item's exception instead of being returned as a VelsaVioFailure.
         */
        suspend fun getUniqueId(request: XIDRequest): VelsaVioResult =
            suspendCoroutine { continuation ->
                CoroutineScope(c0_2.b()).launch {
                    // The callback form is launched in a new CoroutineScope that is not a child of
                    // the caller's coroutine. suspendCoroutine is not cancellable either, so
                    // cancelling the caller does not stop the request.
                    getUniqueId(
                        request,
                        object : VelsaVioCallback {
                            override fun onFailure(velsaVioFailure: VelsaVioFailure) {
                                continuation.resumeWithException(velsaVioFailure.errorItem.exception)
                            }

                            override fun onSuccess(velsaVioResponse: VelsaVioSuccess) {
                                continuation.resume(velsaVioResponse)
                            }
                        },
                    )
                }
            }

        /**
         * Reads the database through XidDatabaseRepository.instance directly, not through the
         * injected xidRepository. A stored entity is answered at once with status 200 and no HTTP
         * call. When the callback is null in that case, nothing happens. Without a stored entity,
         * customUrl wins; otherwise DEVELOPMENT and UAT pick their URLs and every other
         * environment uses the production URL.
         */
        override suspend fun getUniqueId(
            request: XIDRequest,
            velsaVioResponseCallback: VelsaVioCallback?,
        ) {
            val xidDatabaseRepository = XidDatabaseRepository.instance(context)
            val xidEntity = xidDatabaseRepository.getXidEntity()
            if (xidEntity == null) {
                val customUrl =
                    request.customUrl ?: when (request.environment) {
                        Environment.DEVELOPMENT -> profileClientConfiguration.xidDevUrl
                        Environment.UAT -> profileClientConfiguration.xidUatUrl
                        else -> profileClientConfiguration.xidProdUrl
                    }
                val httpRequest =
                    HttpRequest(
                        url = customUrl,
                        method = HttpMethod.POST,
                        body = jsonPayload(RequestAdapter.adapt(request)),
                    )
                okHttpRequestExecutor.execute(
                    httpRequest,
                    object : HttpResponseCallback {
                        override fun onFailure(httpErrorItem: VelsaVioErrorItem) {
                            handleHttpResponseFailure(httpErrorItem, velsaVioResponseCallback, ProfileRequestType.XID.toString())
                        }

                        override fun onSuccess(response: FormResponse) {
                            // The body is parsed here only to store the xid, and
                            // handleValidHttpResponse then builds the callback's result from the
                            // same response. Malformed JSON is reported as a non-HTTP failure and
                            // returns before anything is stored.
                            if (response is FormResponse.HttpSuccessResponse) {
                                val xidResponse =
                                    try {
                                        gson.fromJson(response.body, XidResponse::class.java)
                                    } catch (e: JsonSyntaxException) {
                                        handleNonHttpFailure(e, velsaVioResponseCallback, ProfileRequestType.XID.toString())
                                        return
                                    }
                                xidDatabaseRepository.performDatabaseOperation(
                                    DatabaseOperation.INSERT,
                                    XidEntity(xid = xidResponse.xid),
                                )
                                handleValidHttpResponse(
                                    response,
                                    XidResponse.EMPTY,
                                    velsaVioResponseCallback,
                                    XidResponse::class.java,
                                    ProfileRequestType.XID.toString(),
                                )
                                return
                            }
                            // An HTTP error response goes through the same handler, with
                            // XidResponse.EMPTY as the fallback, and nothing is stored.
                            if (response is FormResponse.HttpFailureResponse) {
                                handleValidHttpResponse(
                                    response,
                                    XidResponse.EMPTY,
                                    velsaVioResponseCallback,
                                    XidResponse::class.java,
                                    ProfileRequestType.XID.toString(),
                                )
                            }
                        }
                    },
                )
            } else if (velsaVioResponseCallback != null) {
                // The cached answer carries status 200 and the XID request type, the same shape a
                // network success would have.
                velsaVioResponseCallback.onSuccess(
                    VelsaVioSuccess(
                        HttpStatusCode.fromCode(200),
                        XidResponse(xidEntity.xid),
                        ProfileRequestType.XID.toString(),
                    ),
                )
            }
        }

        /**
         * Uses the same URL choice as getUniqueId: customUrl first, then the DEVELOPMENT or UAT
         * URL, and the production URL for any other environment. Nothing is cached, and the parsed
         * XIDEventResponse or the failure goes straight to the callback.
         */
        override fun getXidEvent(
            request: XIDEventRequest,
            callback: VelsaVioCallback,
        ) {
            val customUrl =
                request.customUrl ?: when (request.environment) {
                    Environment.DEVELOPMENT -> profileClientConfiguration.xidEventDevUrl
                    Environment.UAT -> profileClientConfiguration.xidEventUatUrl
                    else -> profileClientConfiguration.xidEventProdUrl
                }
            val httpRequest =
                HttpRequest(
                    url = customUrl,
                    method = HttpMethod.POST,
                    body = jsonPayload(RequestAdapter.adapt(request)),
                )
            okHttpRequestExecutor.execute(
                httpRequest,
                getHttpResponseCallback(
                    XIDEventResponse.EMPTY,
                    callback,
                    ProfileRequestType.XID_EVENT.toString(),
                    XIDEventResponse::class.java,
                ),
            )
        }

        /**
         * Each graph token is kept under its own key beside an expiry string. Token getters go
         * through getValueIfValid; expiry getters return the raw string. apply() writes to disk
         * asynchronously, but reads from the same SharedPreferences see the new value at once.
         * Putting a null string removes the key.
         */
        private fun setSelmeMexExpiration(selmeMexExpiration: String?) {
            sharedPreferences
                ?.edit()
                ?.putString("lrExpiration", selmeMexExpiration)
                ?.apply()
        }

        private fun setSelmeMexEnvelope(selmeMexEnvelope: String?) {
            sharedPreferences
                ?.edit()
                ?.putString("lrEnvelope", selmeMexEnvelope)
                ?.apply()
        }

        /**
         * The envelope counts only while lrExpiration parses and lies in the future.
         */
        private fun getSelmeMexEnvelope(): String? =
            sharedPreferences?.getValueIfValid("lrEnvelope", "lrExpiration")

        private fun getSelmeMexExpiration(): String? =
            sharedPreferences?.getString("lrExpiration", null)

        private fun setTradeDeskExpiration(tdExpiration: String?) {
            sharedPreferences?.edit()?.putString("tdExpiration", tdExpiration)?.apply()
        }

        private fun getTradeDeskExpiration(): String? {
            return sharedPreferences?.getString("tdExpiration", null)
        }

        /**
         * The token counts only while tdExpiration parses and lies in the future.
         */
        private fun getTradeDeskToken(): String? {
            return sharedPreferences?.getValueIfValid("tdToken", "tdExpiration")
        }

        private fun setTradeDeskToken(tdToken: String?) {
            sharedPreferences?.edit()?.putString("tdToken", tdToken)?.apply()
        }

        private fun setAdRiseExpiration(aridExpiration: String?) {
            sharedPreferences?.edit()?.putString("aridExpiration", aridExpiration)?.apply()
        }

        private fun getAdRiseExpiration(): String? {
            return sharedPreferences?.getString("aridExpiration", null)
        }

        /**
         * The arid counts only while aridExpiration parses and lies in the future.
         */
        private fun getAdRiseToken(): String? {
            return sharedPreferences?.getValueIfValid("arid", "aridExpiration")
        }

        private fun setAdRiseToken(arid: String?) {
            sharedPreferences?.edit()?.putString("arid", arid)?.apply()
        }

        /**
         * Sends a GET to userInfoUrl with the default headers and no body. The continuation always
         * resumes with a result and never throws.
         */
        override suspend fun checkUserSession(): VelsaVioResult {
            val request =
                HttpRequest(
                    profileClientConfiguration.userInfoUrl,
                    HttpMethod.GET,
                    getHeaders(emptyMap()),
                    RequestBody.EmptyPayload,
                )
            // Only transport errors and malformed JSON become a VelsaVioFailure. An HTTP error
            // status is returned as a success carrying UserResponse.EMPTY, so callers must check
            // the status code.
            return suspendCancellableCoroutine { completion ->
                this.okHttpRequestExecutor.execute(
                    request,
                    object : HttpResponseCallback {
                        override fun onFailure(httpErrorItem: VelsaVioErrorItem) {
                            super.onFailure(httpErrorItem)
                            // A transport failure is wrapped with its exception only, without the
                            // request type tag that the success results carry.
                            completion.resume(
                                VelsaVioFailure(VelsaVioErrorItem.ErrorResult(httpErrorItem.exception)),
                            )
                        }

                        override fun onSuccess(response: FormResponse) {
                            super.onSuccess(response)
                            val result =
                                when (response) {
                                    is FormResponse.HttpSuccessResponse -> {
                                        // A success body is parsed with this client's gson, and
                                        // the response headers are kept on the result.
                                        try {
                                            val userResponse =
                                                gson.fromJson(
                                                    response.body,
                                                    UserResponse::class.java,
                                                )
                                            VelsaVioSuccess(
                                                response.statusCode,
                                                userResponse,
                                                ProfileRequestType.CHECK_USER_SESSION.toString(),
                                                response.headers,
                                            )
                                        } catch (e: JsonSyntaxException) {
                                            VelsaVioFailure(VelsaVioErrorItem.ErrorResult(e))
                                        }
                                    }
                                    is FormResponse.HttpFailureResponse -> {
                                        VelsaVioSuccess(
                                            response.statusCode,
                                            UserResponse.EMPTY,
                                            ProfileRequestType.CHECK_USER_SESSION.toString(),
                                            response.headers,
                                        )
                                    }
                                }
                            completion.resume(result)
                        }
                    },
                )
            }
        }

        /**
         * Posts a form to the base URL's /identityhydra/oauth2/token with the caller's grantType
         * and the other four fields. systemSuccessCentralizedTokenResponseHandler stores the
         * tokens when the status is ok. The caller receives the parsed CentralizedTokenResponse,
         * or the failure's exception is thrown.
         */
        override suspend fun refreshCentralizedToken(
            clientId: String,
            refreshToken: String,
            grantType: String,
            scope: String,
            codeVerifier: String,
            headersMap: Map<String, String>?,
            overrideCentralizedBaseUrl: CentralizedBaseUrl?,
        ): CentralizedTokenResponse =
            suspendCancellableCoroutine { completion ->
                val centralizedTokenRequest =
                    HttpRequest(
                        url = "${(overrideCentralizedBaseUrl ?: centralizedBaseUrl).url}/identityhydra/oauth2/token",
                        method = HttpMethod.POST,
                        headers = this.getHeaders(headersMap),
                        body =
                            mapOf(
                                "client_id" to clientId,
                                "grant_type" to grantType,
                                "scope" to scope,
                                "code_verifier" to codeVerifier,
                                "refresh_token" to refreshToken,
                            ).mapToFormUrlEncodedPayload(),
                    )
                okHttpRequestExecutor.execute(
                    centralizedTokenRequest,
                    this.getHttpResponseCallback(
                        CentralizedTokenResponse.EMPTY,
                        object : VelsaVioCallback {
                            override fun onSuccess(velsaVioResponse: VelsaVioSuccess) {
                                completion.resume(velsaVioResponse.deserializedResponse as CentralizedTokenResponse)
                            }

                            override fun onFailure(velsaVioFailure: VelsaVioFailure) {
                                completion.resumeWithException(velsaVioFailure.errorItem.exception)
                            }
                        },
                        ProfileRequestType.CENTRALIZED_TOKEN.toString(),
                        CentralizedTokenResponse::class.java,
                        ::systemSuccessCentralizedTokenResponseHandler,
                    ),
                    true,
                )
            }

        /**
         * The logout URL is the configured template formatted with request.baseUrl, and it is sent
         * as a GET with refresh_token_hint in the query. Unlike the token handlers, the success
         * handler clears the TokenManager's tokens without checking the status code. Either lambda
         * may be null, in which case that outcome is silently ignored.
         */
        override fun centralizedLogoutV2(
            request: CentralizedLogoutRequestV2,
            onFailure: ((VelsaVioFailure) -> Unit)?,
            onSuccess: ((VelsaVioSuccess) -> Unit)?,
        ) {
            val centralizedLogoutRequest =
                HttpRequest(
                    url = profileClientConfiguration.centralizedLogoutUrlV2.format(request.baseUrl),
                    method = HttpMethod.GET,
                    body = RequestBody.QueryPayload(getLogoutQueryRequestParameters(request)),
                )
            okHttpRequestExecutor.execute(
                centralizedLogoutRequest,
                this@VelsaVioProfileApiClient.getHttpResponseCallback(
                    fallbackResponse = LogoutResponse.EMPTY,
                    callback = CallbackAdapter({ onSuccess?.invoke(it) }, { onFailure?.invoke(it) }),
                    type = ProfileRequestType.CENTRALIZED_LOGOUT_V2.toString(),
                    targetType = LogoutResponse::class.java,
                    successHandler = { _, _ ->
                        tokenManager?.clearTokens()
                    },
                ),
            )
        }

        /**
         * Exchanges an authorization code at the token endpoint with grant_type
         * authorization_code. In OAuth the redirect_uri and code_verifier must match the ones used
         * for the authorization page and its code_challenge, so centralizedLogin passes the same
         * values to both calls.
         */
        private fun centralizedToken(
            code: String,
            scope: String,
            codeVerifier: String,
            clientId: String,
            headersMap: Map<String, String>?,
            redirectUri: String,
            callback: VelsaVioCallback,
            overrideCentralizedBaseUrl: CentralizedBaseUrl?,
        ) {
            val centralizedTokenRequest =
                HttpRequest(
                    url = "${(overrideCentralizedBaseUrl ?: centralizedBaseUrl).url}/identityhydra/oauth2/token",
                    method = HttpMethod.POST,
                    headers = this.getHeaders(headersMap),
                    body =
                        mapOf(
                            "client_id" to clientId,
                            "grant_type" to "authorization_code",
                            "response_type" to "token",
                            "code" to code,
                            "scope" to scope,
                            "code_verifier" to codeVerifier,
                            "redirect_uri" to redirectUri,
                        ).mapToFormUrlEncodedPayload(),
                )
            okHttpRequestExecutor.execute(
                centralizedTokenRequest,
                this.getHttpResponseCallback(
                    CentralizedTokenResponse.EMPTY,
                    callback,
                    ProfileRequestType.CENTRALIZED_TOKEN.toString(),
                    CentralizedTokenResponse::class.java,
                    ::systemSuccessCentralizedTokenResponseHandler,
                ),
                true,
            )
        }

        /**
         * expiresIn is treated as seconds and turned into an absolute time in milliseconds. For
         * example, 3600 seconds at a clock of 1,000,000 ms gives 3,600,000 + 1,000,000 =
         * 4,600,000. A null expiresIn stores the current time.
         */
        private fun systemSuccessCentralizedTokenResponseHandler(
            statusCode: HttpStatusCode,
            tokenResponse: CentralizedTokenResponse,
        ) {
            tokenManager?.takeIf { statusCode == HttpStatusCode.ok() }?.let {
                it.setAccessToken(tokenResponse.accessToken)
                it.setRefreshToken(tokenResponse.refreshToken)
                it.setTokenExpiration((tokenResponse.expiresIn ?: 0L) * 1000 + System.currentTimeMillis())
                it.setIdToken(tokenResponse.idToken)
            }
        }

        /**
         * Builds the authorization URL from the query map, adding options as a JSON string only
         * when the map is non-empty. The URL is opened in a Custom Tab through
         * startActivityForResult. The context must be an Activity, or the cast throws
         * ClassCastException.
         */
        private fun centralizedCodePage(
            context: Context,
            clientId: String,
            scope: String,
            codeChallenge: String,
            codeChallengeMethod: String,
            state: String,
            redirectUri: String,
            overrideCentralizedBaseUrl: CentralizedBaseUrl?,
            options: Map<String, String>?,
        ) {
            val query =
                buildMap {
                    put("client_id", clientId)
                    put("response_type", "code")
                    put("scope", scope)
                    put("code_challenge", codeChallenge)
                    put("code_challenge_method", codeChallengeMethod)
                    put("state", state)
                    put("redirect_uri", redirectUri)
                    options?.takeIf { it.isNotEmpty() }?.let {
                        put("options", gson.toJson(it))
                    }
                }

            Uri
                .parse("${(overrideCentralizedBaseUrl ?: centralizedBaseUrl).url}/identityhydra/oauth2/auth")
                .buildUpon()
                .apply {
                    query.forEach { (key, value) ->
                        appendQueryParameter(key, value)
                    }
                }.build()
                .also { Log.d("VelsaVioProfileApiClient", "centralizedLogin: $it") }
                .let { uri ->
                    CustomTabsIntent
                        .Builder()
                        .build()
                        .apply {
                            intent.data = uri
                        }
                }.let { customTabIntent ->
                    (context as Activity).startActivityForResult(customTabIntent.intent, 246)
                }
        }

        /**
         * Writes the header into the caller's own map, so the passed map, such as a request's
         * headers, keeps the entry afterwards. Any existing value under that key is overwritten
         * before getHeaders merges the result.
         */
        internal fun getHeadersWithXDelegatedAuthFlow(additionalHeaders: HashMap<String, String>): Map<String, String> {
            additionalHeaders["x-delegated-auth-flow"] = "true"
            return getHeaders(additionalHeaders)
        }

        override suspend fun centralizedLogin(
            context: Context,
            clientId: String,
            sslKey: String,
            subKey: String,
            scope: String,
            codeChallenge: String?,
            codeChallengeMethod: String,
            codeChallengeProvider: ((String) -> String)?,
            headersMap: Map<String, String>?,
            state: String?,
            overrideCentralizedBaseUrl: CentralizedBaseUrl?,
            onCodeReceived: suspend (code: String) -> Unit,
            loginRequest: LoginRequest,
        ): CentralizedTokenResponse {
            val stateOrGenerate = state ?: generateRandomString()
            val redirectUri = Uri.Builder().scheme(sslKey).authority(subKey).build().toString()
            val codeVerifier = (codeChallenge ?: generateRandomString())

            require(codeVerifier.length in 43..128) {
                "Code verifier must be between 43 and 128 characters"
            }
            require(Regex("[A-Za-z0-9\\-._~]+").matches(codeVerifier)) {
                "Code verifier must only contain unreserved characters"
            }
            // The default provider hashes the verifier with SHA-256 and base64url-encodes the
            // digest. A caller-supplied provider replaces it, while codeChallengeMethod is still
            // sent as given.
            val providedCodeChallenge = codeChallengeProvider ?: ::generateCodeChallengeForMagicLink

            centralizedCodePage(
                context = context,
                clientId = clientId,
                scope = scope,
                codeChallenge = providedCodeChallenge(codeVerifier),
                codeChallengeMethod = codeChallengeMethod,
                state = stateOrGenerate,
                redirectUri = redirectUri,
                overrideCentralizedBaseUrl = overrideCentralizedBaseUrl,
                options = null,
            )

            // Suspends until a result with this login's state arrives; results for other states
            // are skipped. No timeout is applied here, so only a matching emission or cancellation
            // ends the wait.
            val result = codeResponseStream.filter { it.state == stateOrGenerate }.first()
            if (result is CentralizedAuthResult.Error) {
                throw Exception("Login error: ${result.error} ${result.errorDescription}")
            }
            // The sealed class has only Success and Error, and Error has already thrown, so this
            // cast holds.
            val code = (result as CentralizedAuthResult.Success).code
            // Runs before the token exchange. An exception thrown here aborts the login before any
            // token request is sent.
            onCodeReceived(code)
            return suspendCancellableCoroutine<CentralizedTokenResponse> { completion ->
                centralizedToken(
                    code = code,
                    scope = scope,
                    codeVerifier = codeVerifier,
                    clientId = clientId,
                    headersMap = headersMap,
                    redirectUri = redirectUri,
                    callback =
                        object : VelsaVioCallback {
                            override fun onSuccess(velsaVioResponse: VelsaVioSuccess) {
                                completion.resume(velsaVioResponse.deserializedResponse as CentralizedTokenResponse)
                            }

                            override fun onFailure(velsaVioFailure: VelsaVioFailure) {
                                completion.resumeWithException(velsaVioFailure.errorItem.exception)
                            }
                        },
                    overrideCentralizedBaseUrl = overrideCentralizedBaseUrl,
                )
            }.also {
                // .also runs only after the exchange returned a response. A thrown failure skips
                // saving the session.
                val sessionRequest = SessionRequest()
                sessionRequest.clientId = clientId
                sessionRequest.headers = headersMap
                sessionRequest.overrideCentralizedBaseUrl = overrideCentralizedBaseUrl
                tokenManager?.saveSession(sessionRequest)
            }
        }

        /**
         * A SHA-256 digest is 32 bytes, which encodes to 43 base64url characters without padding
         * or line breaks.
         */
        fun generateCodeChallengeForMagicLink(codeVerifier: String): String {
            val messageDigest = MessageDigest.getInstance("SHA-256")
            val bytes = codeVerifier.toByteArray(Charsets.UTF_8)
            val digest = messageDigest.digest(bytes)
            return Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }

        /**
         * Produces 86 characters from the URL-safe base64 alphabet, which all fall in the
         * unreserved set that centralizedLogin checks for. It is used both for the state and for
         * the code verifier.
         */
        fun generateRandomString(): String {
            val secureRandom = SecureRandom()
            val codeVerifier = ByteArray(64)
            secureRandom.nextBytes(codeVerifier)
            return Base64.encodeToString(codeVerifier, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }

        /**
         * Serializes with this client's gson, including the registered profile adapters, and
         * labels the body as UTF-8 JSON.
         */
        private fun <T> jsonPayload(payload: T): RequestBody.StringPayload =
            RequestBody.StringPayload("application/json; charset=utf-8", gson.toJson(payload))

        /**
         * Keys and values are URL-encoded as UTF-8 and joined with &, with spaces becoming '+'.
         * For example, "scope" to "openid profile" gives "scope=openid+profile". Maps built with
         * mapOf keep insertion order, so fields appear in the order they were listed.
         */
        private fun Map<String, Any>.mapToFormUrlEncodedPayload(): RequestBody.StringPayload {
            val body =
                map { (key, value) ->
                    URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value.toString(), "UTF-8")
                }.joinToString("&")
            return RequestBody.StringPayload("application/x-www-form-urlencoded", body)
        }

        /**
         * Returns the value only when it exists and its expiry string parses to a time after now.
         * A missing or unparsable expiry counts as expired, so a token without a matching expiry
         * key is never returned.
         */
        private fun SharedPreferences.getValueIfValid(
            key: String,
            dateKey: String,
        ): String? {
            val value = getString(key, null) ?: return null
            val expiration = getString(dateKey, null)
            val expirationDate = expiration?.safeToDate()
            if (expirationDate == null) return null
            if (Date().before(expirationDate)) return value
            return null
        }

        /**
         * The logout request sends only the refresh token, under refresh_token_hint.
         */
        private fun getLogoutQueryRequestParameters(centralizedLogoutRequest: CentralizedLogoutRequestV2): HashMap<String, String> =
            hashMapOf("refresh_token_hint" to centralizedLogoutRequest.refreshToken)

        /**
         * Expects a date, a literal T, a time with milliseconds and a literal Z. No time zone is
         * set on the formatter.
         */
        private val dateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())

        /**
         * A null receiver gives null without parsing. A ParseException is logged and also gives
         * null, which getValueIfValid treats as expired.
         */
        private fun String?.safeToDate(): Date? {
            return try {
                this?.let { dateFormat.parse(this) }
            } catch (e: ParseException) {
                Log.e("getGraph", "Failed to parse date", e)
                null
            }
        }
    }
