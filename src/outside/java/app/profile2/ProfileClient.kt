/*
 * Holds a single process-wide profile API client. initialize must run before getInstance, and
 * destroy clears the client so initialize can run again. initialize checks its preconditions,
 * builds an event tracker from fixed settings plus the tracking configuration, and passes that
 * tracker to ProfileApiClientImpl.
 */
package app.profile2

import analytics.EventTracker
import app.analytics.AnalyticsConfiguration
import app.config.UrlHolder
import android.content.Context
import android.os.Build
import profile.api.ProfileApiClientImpl
import velsavio.profile.client.ProfileApiClient
import session.ApiSessionProvider
import auth.TokenManager
import profile.client.EventTrackingConfig
import profile.client.ProfileClientConfiguration
import tracking.Environment
import tracking.Platform
import tracking.Tracker

object ProfileClient {

    /**
     * Null until initialize succeeds, and null again after destroy.
     */
    private var instance: ProfileApiClient? = null
    private val tracker = Tracker.DATADOG
    @JvmStatic
    @Synchronized
    fun destroy() {
        instance = null
    }

    @JvmStatic
    fun getInstance(): ProfileApiClient {
        // checkNotNull throws IllegalStateException with this message when no client exists.
        return checkNotNull(instance) {
            "Initialize the VelsaVioProfileApiClient provider first."
        }
    }

    @JvmStatic
    fun initialize(
        context: Context,
        clientConfiguration: ProfileClientConfiguration,
        eventTrackingConfiguration: EventTrackingConfig,
        sessionProvider: ApiSessionProvider?,
        tokenManager: TokenManager?,
        centralizedBaseUrl: UrlHolder
    ): ProfileApiClient {
        // Either a token manager or a JWT access token must be present, or IllegalStateException
        // is thrown before anything is built.
        check(tokenManager != null || clientConfiguration.jwtAccessToken != null) { "Access token or token manager is required." }
        // A repeat call throws instead of returning the existing client. Two racing calls can both
        // pass this unlocked check, and the re-check below keeps only the first client built.
        check(instance == null) { "Start using the getInstance() method since VelsaVioProfileApiClient has already been initialized." }
        synchronized(this) {
            if (instance == null) {
                val analyticsClient =
                    setupAnalyticsClient(context, eventTrackingConfiguration)
                instance =
                    ProfileApiClientImpl(
                        context.applicationContext,
                        clientConfiguration,
                        eventTrackingConfiguration,
                        analyticsClient,
                        sessionProvider,
                        tokenManager,
                        centralizedBaseUrl
                    )
            }
        }

        return checkNotNull(instance) {
            "Initialize the VelsaVioProfileApiClient provider first."
        }
    }

    private fun setupAnalyticsClient(
        context: Context,
        eventTrackingConfiguration: EventTrackingConfig
    ): EventTracker {
        val AMAZON_FIRE = "AFT"
        // A model starting with AFT in any case, such as aftmm, maps to FIREOS. A null MODEL makes
        // the safe call yield null, which is not true, so it maps to ANDROID.
        val platformName = if (Build.MODEL?.startsWith(AMAZON_FIRE, ignoreCase = true) == true) {
            Platform.FIREOS
        } else {
            Platform.ANDROID
        }

        val environment = Environment.DEVELOPMENT
        // DEVELOPMENT is swapped for PRODUCTION only when its string form equals prod; otherwise
        // it passes through unchanged.
        val environmentValue =
            if (environment.toString() == "prod") Environment.PRODUCTION
            else environment
        val loggingEnabled = eventTrackingConfiguration.eventLogging
        val datadogClientToken = "DATADOG_CLIENT_TOKEN_PLACEHOLDER"
        val datadogHTTPEndPoint = "https://http-intake.logs.datadoghq.com/api/v2/logs"
        val sdkVersion = "2.38.0"
        val providerName = "provider(?)"
        // The customer and service identifiers come from the tracking configuration's
        // applicationId and sessionId.
        val customerID = eventTrackingConfiguration.applicationId
        val idsServiceID = eventTrackingConfiguration.sessionId
        val datadogServiceName = "example-service-android"
        val tracker = this.tracker

        val analyticsConfiguration = AnalyticsConfiguration(
            datadogClientToken = datadogClientToken,
            datadogHttpEndPoint = datadogHTTPEndPoint,
            serviceName = datadogServiceName,
            versionName = sdkVersion,
            provider = providerName,
            customerID = customerID,
            idsServiceID = idsServiceID,
            platform = platformName,
            environment = environmentValue,
            logging = loggingEnabled,
            tracker = tracker
        )

        return EventTracker.create(
            context.applicationContext,
            analyticsConfiguration
        )
    }

}
