/*
 * Holds the settings and identifying metadata for an analytics client in one data class: endpoint
 * and key, SDK and app identity, queue bounds, a recurring interval, logging flags and per-event
 * context fields. Some properties are var and can be changed after construction; the rest are val.
 */
package app.analytics

import model.Environment
import model.ErrorSource
import model.EventSubType
import model.Platform
import model.SdkPlatform
import model.Tracker

/**
 * Only sdkName, sdkVersion, sdkCommonVersion and tracker must be passed; every other property has
 * a default, such as queue bounds of 5 and 20 and recurringTaskInMinutes of 600 (10 * 60). As a
 * data class, copy, equals and hashCode cover every constructor property.
 */
data class AnalyticsConfiguration(
    var apiKey: String? = null,
    var url:String? = null,
    var sdkName:String,
    var sdkVersion:String,
    var sdkCommonVersion:String,
    var applicationId:String? = null,
    var sessionId : String? = null,
    var sdkPlatform: SdkPlatform = SdkPlatform.ANDROID,
    var platform: Platform = Platform.ANDROID,
    var environment: Environment =  Environment.PRODUCTION,
    var minimumQueueSize: Int = 5,
    var maximumQueueSize: Int = 20,
    var recurringTaskInMinutes: Long = 10 * 60,
    var eventLogging: Boolean = true,
    var eventLoggingPercentage: Float = 0.01F,
    var eventType: ErrorSource = ErrorSource.SDK_USAGE,
    var eventSubType: EventSubType = EventSubType.SDK_INIT,
    var appVersion: String? = null,
    var appBuild: String? = null,
    var appNamespace: String? = null,
    var appName: String? = null,
    var tracker: Tracker,
    val eventName:String? = null,
    val eventId:String? = null,
    val timezone:String? = null,
    val xid:String? = null,
    val lastXid:String? = null,
    val advertisingId:String? = null,
    val manufacturerId:String? = null,
    val accountId:String? = null,
    val schemaVersion:String? = null,
    val browser:String? = null,
    val browserVersion:String?=null,
    val deviceMake:String?=null,
    val deviceModel:String?=null,
    val deviceType:String?=null,
    val os:String?=null,
    val osVersion:String?=null,
    val locale:String?=null,
    val logInitEvent: Boolean = true,
    val requireDeviceIdle: Boolean = true,
    val source:String?=null,
    val businessUnit:String?=null,
    val owner:String?=null,
    val application:String?=null,
) {

    // The empty companion object lets extension functions be declared on
    // AnalyticsConfiguration.Companion and called through the class name.
    companion object
}
