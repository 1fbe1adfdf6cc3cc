/*
 * Checks the analytics configuration when built, sends a metadata event once per preferences file
 * on first start, and reports errors as events. Each error copies the base request with the
 * configured application and session IDs, and outside JUnit with the current time. The request
 * factory then turns that copy into an event, and the executor sends it. The first-init state
 * lives in SharedPreferences under "sdk_first_init". The companion Factory wires real dependencies
 * from a Context.
 */
package analytics

import android.content.Context
import android.content.SharedPreferences
import app.analytics.AnalyticsConfiguration
import errors.FoxKitErrorItem
import instance.SharedManager
import reporting.ErrorContext
import sender.EventRequestSender
import app.telemetry.EventRequest

class EventTracker(
        private var configuration: AnalyticsConfiguration,
        private val eventRepository: EventRepository,
        private val requestExecutor: RequestExecutor,
        private val requestFactory: RequestFactory,
        private var baseRequest: EventRequest,
        private val sharedPreferences: SharedPreferences,
): ErrorReporter {

    /**
     * Validation runs first, so a bad configuration throws IllegalArgumentException before any
     * request is sent.
     */
    init {
        validateConfiguration()
        if (configuration.logInitEvent && isFirstInit()) {
            sendFirstInit()
        }
    }

    private fun validateConfiguration() {
        // A null key counts as empty, so both null and "" fail here; the URL check below works the
        // same way.
        require((configuration.apiKey ?: "").isNotEmpty()) {
            "`ApiKey` is empty or invalid. Must provide the tokens of the analytic service you are using. Fes requires an `ApiKey`. Datadog requires a `ClientToken`."
        }
        require((configuration.url ?: "").isNotEmpty()) {
            "`URL` is empty or invalid. Must provide the `URL` of the analytic service you are using."
        }
        require(configuration.minimumQueueSize > 0) {
            "Minimum queue size must be greater than 0."
        }
        // Strictly greater: a minimum of 10 with a maximum of 10 fails.
        require(configuration.maximumQueueSize > configuration.minimumQueueSize) {
            "Maximum queue size must be greater than minimum queue size."
        }
        require(configuration.recurringTaskInMinutes > 0) {
            "Recurring task time must be greater than 0."
        }
    }

    // Under JUnit the base request's time is kept; otherwise it is stamped with the current time.
    private fun buildEventRequest(): EventRequest {
        return if(isRunningUnitTests()) {
            baseRequest.copy(
                applicationId = configuration.applicationId,
                session = configuration.sessionId
            )
        } else {
            baseRequest.copy(
                time = System.currentTimeMillis(),
                applicationId = configuration.applicationId,
                session = configuration.sessionId
            )
        }
    }

    private fun isRunningUnitTests(): Boolean {
        // Scans the whole current stack on every call, so the cost grows with stack depth; any
        // frame from a class under org.junit counts.
        val elements = Thread.currentThread().stackTrace
        for(element in elements) {
            if(element.className.startsWith("org.junit.")) {
                return true
            }
        }
        return false
    }

    private fun isFirstInit(): Boolean {
        // Defaults to true, so a missing key means this is the first init.
        return sharedPreferences.getBoolean("sdk_first_init", true)
    }

    // Sends the base metadata request once and marks the first init as done.
    private fun sendFirstInit() {
        // With logging off, the flag stays unset, so a later start with logging on still sends the
        // metadata event.
        if (!configuration.eventLogging) return

        requestExecutor.execute(baseRequest)
        // Reached only after execute returns; if execute throws, the flag stays true and the next
        // start tries again.
        setFirstInit(false)
    }

    private fun setFirstInit(value: Boolean) {
        // apply() saves in the background without blocking the caller.
        sharedPreferences.edit().putBoolean("sdk_first_init", value).apply()
    }

    /**
     * Builds nothing when event logging is off; otherwise every call sends one new event.
     */
    override fun sendError(velsaVioErrorItem: FoxKitErrorItem, errorContext: ErrorContext?, message: String?) {
        if (!configuration.eventLogging) return

        val request = buildEventRequest()
        val event = requestFactory.buildEvent(
            eventRequest = request,
            velsaVioErrorItem = velsaVioErrorItem,
            errorContext = errorContext,
            message = message
        )
        requestExecutor.execute(event)
    }

    companion object Factory {
        fun create(
            context: Context,
            analyticsConfiguration: AnalyticsConfiguration
        ): EventTracker {
            // The application context is passed so the shared manager does not hold an Activity.
            val sharedManager = SharedManager.getInstance(context.applicationContext)
            val executor = EventRequestSender(
                sharedManager = sharedManager,
                analyticsConfiguration = analyticsConfiguration
            )
            val factory = EventRequestBuilder()
            val baseRequest = factory.buildMetadataEvent(
                context = context,
                analyticsConfiguration = analyticsConfiguration
            )
            // The preferences file is named by sdkName, so each SDK name keeps its own first-init
            // flag.
            val sharedPreferences = context.getSharedPreferences(analyticsConfiguration.sdkName, Context.MODE_PRIVATE)
            val repository = EventRepository.getRepository(context)
            return EventTracker(
                analyticsConfiguration,
                repository,
                executor,
                factory,
                baseRequest,
                sharedPreferences
            )
        }
    }

}
