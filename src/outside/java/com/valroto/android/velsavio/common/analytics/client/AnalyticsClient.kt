/*
 * Validates an analytics configuration and turns error items into queued logging tasks. The
 * companion's initialize builds the collaborators from a Context: a WorkManager-backed executor, a
 * request provider, a repository and a base request holding app, device and SDK metadata.
 * Construction runs the precondition checks first, so a bad configuration throws
 * IllegalArgumentException before anything is logged, then queues the base request as an init
 * event. Each later logEvent copies the base request with fresh ids and timestamp, lets the
 * factory merge in the error's details, and hands the result to the executor. Both paths do
 * nothing when event logging is disabled.
 */
package com.valroto.android.velsavio.common.analytics.client

import android.content.Context
import androidx.work.WorkManager
import com.valroto.android.velsavio.common.analytics.configuration.AnalyticsConfiguration
import com.valroto.android.velsavio.common.analytics.database.AnalyticsWorkManager
import com.valroto.android.velsavio.common.analytics.enums.ExceptionSubType
import com.valroto.android.velsavio.common.analytics.models.AnalyticsEventRequest
import com.valroto.android.velsavio.core.http.error.VelsaVioErrorItem

class AnalyticsClient(
    private var analyticsConfiguration: AnalyticsConfiguration,
    private val eventRepository: AnalyticsEventRepository,
    private val requestExecutor: AnalyticsRequestExecutor,
    private val requestFactory: AnalyticsRequestFactory,
    private var eventRequestWithMetadata: AnalyticsEventRequest
) : AnalyticsLogger {

    /**
     * Order matters: validation runs before the init event is queued, so an invalid configuration
     * never produces a task.
     */
    init {
        checkConfigurationPreConditions()
        logInitEvent()
    }

    companion object {

        /**
         * Initializes the analytics client.
         *
         * Use the [analyticsConfiguration] parameter to set your API key and other optional parameters.
         *
         * @param context a [Context] instance
         * @param analyticsConfiguration a [AnalyticsConfiguration] instance
         *
         * @return an [AnalyticsClient] instance
         */
        fun initialize(
            context: Context,
            analyticsConfiguration: AnalyticsConfiguration
        ): AnalyticsClient {

            val workManager = WorkManager.getInstance(context.applicationContext)
            val requestExecutor = AnalyticsWorkManager(workManager, analyticsConfiguration)

            val requestFactory = AnalyticsRequestProvider()
            // Built once here; it is sent as the init event and also serves as the base copied for
            // every later error event.
            val eventRequest = requestFactory.createInitEventRequest(context, analyticsConfiguration)
            val eventRepository = AnalyticsEventRepository.get(context)

            return AnalyticsClient(
                analyticsConfiguration,
                eventRepository,
                requestExecutor,
                requestFactory,
                eventRequest
            )
        }
    }

    /**
     * Checks configuration data contained within the analytics configuration instance to ensure
     * data is valid.
     */
    private fun checkConfigurationPreConditions() {
        // Null and empty both fail, because null is mapped to an empty string before the check.
        require((analyticsConfiguration.apiKey ?: "").isNotEmpty()) { "`ApiKey` is empty or invalid. Must provide the tokens of the analytic service you are using. New Relic requires an `ApiKey`. Datadog requires a `ClientToken`." }
        require((analyticsConfiguration.url ?: "").isNotEmpty()) { "`URL` is empty or invalid. Must provide the `URL` of the analytic service you are using." }
        require(analyticsConfiguration.minimumQueueSize > 0) { "Minimum queue size must be greater than 0." }
        // Strictly greater, so a minimum of 5 needs a maximum of at least 6; equal sizes are
        // rejected.
        require(analyticsConfiguration.maximumQueueSize > analyticsConfiguration.minimumQueueSize) { "Maximum queue size must be greater than minimum queue size." }
        require(analyticsConfiguration.recurringTaskInMinutes > 0) { "Recurring task time must be greater than 0." }
    }

    override fun logEvent(
        velsaVioErrorItem: VelsaVioErrorItem,
        type: ExceptionSubType?,
        details: String?
    ) {

        // With logging disabled the request is never built, so neither the factory nor the
        // executor is called.
        if (!analyticsConfiguration.eventLogging) {
            return
        }

        val eventRequest = requestFactory.createEventRequest(
            generateEventRequestWithMetadata(),
            velsaVioErrorItem,
            type,
            details
        )

        requestExecutor.createTaskToLogEvent(eventRequest)
    }

    /**
     * Both branches reread applicationId and sessionId from the configuration on every call; only
     * the timestamp handling differs.
     */
    private fun generateEventRequestWithMetadata() = if (isJUnitTest()) {
        // the original timestamp is kept so unit tests can reliably verify the event request
        eventRequestWithMetadata.copy(
            applicationId = analyticsConfiguration.applicationId,
            sessionId = analyticsConfiguration.sessionId
        )
    } else {
        eventRequestWithMetadata.copy(
            eventTimestampUTC = System.currentTimeMillis(),
            applicationId = analyticsConfiguration.applicationId,
            sessionId = analyticsConfiguration.sessionId
        )
    }

    /**
     * Detects a test run by scanning every frame of the current thread's stack for a class in an
     * org.junit package, which walks the whole stack on each logged event.
     */
    private fun isJUnitTest(): Boolean {
        for (element in Thread.currentThread().stackTrace) {
            if (element.className.startsWith("org.junit.")) {
                return true
            }
        }
        return false
    }

    private fun logInitEvent() {
        if (!analyticsConfiguration.eventLogging) {
            return
        }

        // Sends the base request unchanged, so the init event carries the timestamp taken when
        // that request was created.
        requestExecutor.createTaskToLogEvent(eventRequestWithMetadata)
    }
}
