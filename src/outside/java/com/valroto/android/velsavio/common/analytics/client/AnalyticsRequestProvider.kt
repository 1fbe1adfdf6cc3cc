/*
 * Builds analytics request objects: one init request capturing the app label and version, device
 * model, OS release and configuration values, and per-error requests that copy that metadata and
 * add classification and HTTP details. The error path classifies the item via ExceptionType, uses
 * the supplied subtype or derives one from that type, and fills URL fields from the base request
 * first, falling back to the error item. HTTP-specific fields are filled only for HttpErrorItem
 * and stay null for other error kinds.
 */
package com.valroto.android.velsavio.common.analytics.client

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.valroto.android.velsavio.common.analytics.configuration.AnalyticsConfiguration
import com.valroto.android.velsavio.common.analytics.enums.EventType
import com.valroto.android.velsavio.common.analytics.enums.ExceptionSubType
import com.valroto.android.velsavio.common.analytics.enums.ExceptionType
import com.valroto.android.velsavio.common.analytics.models.AnalyticsEventRequest
import com.valroto.android.velsavio.common.logger.Logger
import com.valroto.android.velsavio.core.http.error.VelsaVioErrorItem

class AnalyticsRequestProvider : AnalyticsRequestFactory {
    override fun createEventRequest(
        eventRequestWithMetadata: AnalyticsEventRequest,
        velsaVioErrorItem: VelsaVioErrorItem,
        type: ExceptionSubType?,
        details: String?
    ): AnalyticsEventRequest {
        val exceptionType = ExceptionType.getExceptionType(velsaVioErrorItem)
        // A null exception message becomes an empty string, so errorMessage is never null.
        val errorMessage = velsaVioErrorItem.exception.message.orEmpty()
        // An explicit subtype wins; otherwise one is derived from the classified exception type.
        val subType = type ?: ExceptionSubType.getExceptionSubType(exceptionType)

        // The base request's eventType is replaced with SDK_ERROR, and its eventSubType is not
        // carried over into the new request.
        return AnalyticsEventRequest(
            eventTimestampUTC = eventRequestWithMetadata.eventTimestampUTC,
            appName = eventRequestWithMetadata.appName,
            appVersion = eventRequestWithMetadata.appVersion,
            eventType = EventType.SDK_ERROR.toString(),
            errorType = exceptionType.name,
            sdkName = eventRequestWithMetadata.sdkName,
            sdkVersion = eventRequestWithMetadata.sdkVersion,
            sdkCommonVersion = eventRequestWithMetadata.sdkCommonVersion,
            sdkPlatform = eventRequestWithMetadata.sdkPlatform,
            platform = eventRequestWithMetadata.platform,
            device = eventRequestWithMetadata.device,
            osVersion = eventRequestWithMetadata.osVersion,
            environment = eventRequestWithMetadata.environment,
            applicationId = eventRequestWithMetadata.applicationId,
            sessionId = eventRequestWithMetadata.sessionId,
            errorCode = subType.toString(),
            errorMessage = errorMessage,
            errorDetails = details,
            baseUrl = eventRequestWithMetadata.baseUrl ?: getBaseUrl(velsaVioErrorItem),
            urlPath = eventRequestWithMetadata.urlPath ?: getUrlPath(velsaVioErrorItem),
            fullUrl = eventRequestWithMetadata.fullUrl ?: getFullUrl(velsaVioErrorItem),
            httpError = getHttpErrorCode(velsaVioErrorItem),
            httpMsg = getHttpMessage(velsaVioErrorItem),
            httpResponseTime = getHttpResponseTime(velsaVioErrorItem),
        )
    }

    fun createInitEventRequest(
        context: Context,
        analyticsConfiguration: AnalyticsConfiguration
    ): AnalyticsEventRequest {

        val packageManager = context.packageManager
        val eventTimestamp = System.currentTimeMillis()
        // The app name is the application's label as resolved through the package manager.
        val appName = context.applicationInfo.loadLabel(packageManager).toString()

        // Stays empty if the package name is null, the lookup throws, or the version name is null.
        var appVersion = ""
        try {
            val packageName = context.packageName
            if (packageName != null) {
                appVersion = getAppVersion(packageManager, packageName).orEmpty()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // The failure is printed and logged but not rethrown, so initialization continues with
            // an empty version.
            e.printStackTrace()
            Logger.e("Common", "error package not found", e)
        }

        return AnalyticsEventRequest(
            eventTimestampUTC = eventTimestamp,
            appName = appName,
            appVersion = appVersion,
            eventType = analyticsConfiguration.eventType.toString(),
            eventSubType = analyticsConfiguration.eventSubType.toString(),
            applicationId = analyticsConfiguration.applicationId,
            sessionId = analyticsConfiguration.sessionId,
            sdkName = analyticsConfiguration.sdkName,
            sdkVersion = analyticsConfiguration.sdkVersion,
            sdkCommonVersion = analyticsConfiguration.sdkCommonVersion,
            sdkPlatform = analyticsConfiguration.sdkPlatform.toString(),
            platform = analyticsConfiguration.platform.toString(),
            device = getDeviceModel(),
            osVersion = getDeviceOsVersion(),
            environment = analyticsConfiguration.environment.toString()
        )
    }

    /**
     * Flags of 0 ask only for basic package info; versionName itself may be null, hence the
     * nullable return.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    private fun getAppVersion(packageManager: PackageManager, packageName: String): String? =
        packageManager.getPackageInfo(packageName, 0).versionName

    /**
     * Joins manufacturer and model with a single space; if both are null the result is just that
     * space.
     */
    private fun getDeviceModel(): String {
        val manufacturer: String = Build.MANUFACTURER.orEmpty()
        val model: String = Build.MODEL.orEmpty()
        return "$manufacturer $model"
    }

    /**
     * The Android release string, or empty when it is absent.
     */
    private fun getDeviceOsVersion(): String = Build.VERSION.RELEASE.orEmpty()

    /**
     * This and the getters below each pick one field from HttpErrorItem's nested errorItem and
     * return null for any other error kind, so non-HTTP errors get no HTTP data and no URL
     * fallback.
     */
    private fun getHttpErrorCode(velsaVioErrorItem: VelsaVioErrorItem): Int? = when (velsaVioErrorItem) {
        is VelsaVioErrorItem.HttpErrorItem -> velsaVioErrorItem.errorItem.httpStatusCode.code
        else -> null
    }

    private fun getHttpMessage(velsaVioErrorItem: VelsaVioErrorItem): String? = when (velsaVioErrorItem) {
        is VelsaVioErrorItem.HttpErrorItem -> velsaVioErrorItem.errorItem.httpMessage
        else -> null
    }

    private fun getHttpResponseTime(velsaVioErrorItem: VelsaVioErrorItem): Long? = when (velsaVioErrorItem) {
        is VelsaVioErrorItem.HttpErrorItem -> velsaVioErrorItem.errorItem.responseTimeInMillis
        else -> null
    }

    private fun getBaseUrl(velsaVioErrorItem: VelsaVioErrorItem): String? = when (velsaVioErrorItem) {
        is VelsaVioErrorItem.HttpErrorItem -> velsaVioErrorItem.errorItem.baseUrl
        else -> null
    }

    private fun getFullUrl(velsaVioErrorItem: VelsaVioErrorItem): String? = when (velsaVioErrorItem) {
        is VelsaVioErrorItem.HttpErrorItem -> velsaVioErrorItem.errorItem.fullUrl
        else -> null
    }

    private fun getUrlPath(velsaVioErrorItem: VelsaVioErrorItem): String? = when (velsaVioErrorItem) {
        is VelsaVioErrorItem.HttpErrorItem -> velsaVioErrorItem.errorItem.urlPath
        else -> null
    }
}
