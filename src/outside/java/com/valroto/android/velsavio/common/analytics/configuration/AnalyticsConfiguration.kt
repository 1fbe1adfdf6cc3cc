package com.valroto.android.velsavio.common.analytics.configuration

import com.valroto.android.velsavio.common.analytics.enums.Environment
import com.valroto.android.velsavio.common.analytics.enums.EventSubType
import com.valroto.android.velsavio.common.analytics.enums.EventType
import com.valroto.android.velsavio.common.analytics.enums.Platform
import com.valroto.android.velsavio.common.analytics.enums.SdkPlatform
import com.valroto.android.velsavio.common.analytics.enums.Tracker

/**
 * Configuration used by the consumer to configure the Analytics module.
 *
 * @property applicationId [String] A unique identifier for the application.
 * @property sessionId [String] A unique identifier for a session.
 * @property environment [Environment] Environment of the application
 * @property sdkName [String] Velsavio SDK name
 * @property sdkVersion [String] Velsavio SDK version
 * @property sdkCommonVersion [String] Velsavio SDK Common version
 * @property sdkPlatform [SdkPlatform] Velsavio SDK Platform
 * @property platform [Platform] Platform of the SDK
 * @property tracker [Tracker] Event routing
 * @property apiKey [String] API key to send telemetry data
 * @property url [String] Endpoint URL to send telemetry data
 * @property minimumQueueSize [Int] Minimum number of events to accumulate before sending to the telemetry collector service.
 * @property maximumQueueSize [Int] Maximum number of events in the queue at a time.
 * @property eventLogging [Boolean] Enable logging of events sent to the telemetry collector service.
 * @property recurringTaskInMinutes [Long] How often, in minutes, the module sends a batch of
 *   accumulated events to the telemetry collector service.
 * @property eventLoggingPercentage [Float] Telemetry sampling rate.
 */
data class AnalyticsConfiguration(
    val apiKey: String? = null,
    val url: String? = null,
    val sdkName: String,
    val sdkVersion: String,
    val sdkCommonVersion: String,
    val applicationId: String? = null,
    val sessionId: String? = null,
    val sdkPlatform: SdkPlatform = SdkPlatform.ANDROID,
    val platform: Platform = Platform.ANDROID,
    val environment: Environment = Environment.PRODUCTION,
    val minimumQueueSize: Int = 5,
    val maximumQueueSize: Int = 20,
    val recurringTaskInMinutes: Long = 600,
    val eventLogging: Boolean = true,
    val eventLoggingPercentage: Float = 0.01f,
    val eventType: EventType = EventType.SDK_USAGE,
    val eventSubType: EventSubType = EventSubType.SDK_INIT,
    val tracker: Tracker
) {
    /**
     * This empty companion lets extension functions be called as AnalyticsConfiguration.name().
     * With the defaults, events are sent after at least 5 accumulate, the queue holds at most 20,
     * and the recurring send runs every 600 minutes, which is 10 hours.
     */
    companion object
}
