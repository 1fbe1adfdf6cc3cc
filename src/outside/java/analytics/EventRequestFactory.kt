/*
 * Builds telemetry EventRequest objects for SDK errors in two stages. buildMetadataEvent gathers
 * app and device metadata from the Android Context, PackageManager and Build, prefers any value
 * already set in AnalyticsConfiguration, and stamps the current time. buildEvent then copies every
 * metadata field of such a request into a new EventRequest and adds error fields taken from a
 * VelsaVioErrorItem, so a metadata request has to be built first. The private getters read fields
 * only from VelsaVioFailure items.
 */
package analytics

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.analytics.AnalyticsConfiguration
import app.device.DeviceInfoProvider
import app.error.ErrorCategory
import app.error.ErrorContext
import app.error.ErrorSource
import app.velsavio.VelsaVioErrorItem
import app.logging.Logger2
import app.telemetry.EventRequest

/**
 * Has no fields of its own, so each call builds a new EventRequest from its arguments plus the
 * platform's Build values.
 */
class EventRequestFactory : RequestFactory {

  /**
   * This and the getters below yield null for any item that is not a VelsaVioFailure, so those event
   * fields stay empty.
   */
  private fun getErrorId(errorItem: VelsaVioErrorItem) =
    if (errorItem is VelsaVioErrorItem.VelsaVioFailure) {
      errorItem.error.id
    } else {
      null
    }

  /**
   * Joins manufacturer and model with one space, and a null part becomes empty. With both present
   * this gives "MAKER MODEL"; with both null it gives a single space.
   */
  private fun getDeviceName() =
    "${Build.MANUFACTURER ?: ""} ${Build.MODEL ?: ""}"

  private fun getErrorName(errorItem: VelsaVioErrorItem) =
    if (errorItem is VelsaVioErrorItem.VelsaVioFailure) {
      errorItem.error.name
    } else {
      null
    }

  private fun getStatusCode(errorItem: VelsaVioErrorItem) =
    if (errorItem is VelsaVioErrorItem.VelsaVioFailure) {
      errorItem.error.response.statusCode
    } else {
      null
    }

  private fun getErrorSource(errorItem: VelsaVioErrorItem) =
    if (errorItem is VelsaVioErrorItem.VelsaVioFailure) {
      errorItem.error.source
    } else {
      null
    }

  private fun getErrorTimestamp(errorItem: VelsaVioErrorItem) =
    if (errorItem is VelsaVioErrorItem.VelsaVioFailure) {
      errorItem.error.timestamp
    } else {
      null
    }

  private fun getErrorDetails(errorItem: VelsaVioErrorItem) =
    if (errorItem is VelsaVioErrorItem.VelsaVioFailure) {
      errorItem.error.details
    } else {
      null
    }

  /**
   * Copies the metadata of [eventRequestWithMetadata] into a new [EventRequest]
   * and fills in the error fields taken from [velsaVioErrorItem].
   */
  override fun buildEvent(
    eventRequestWithMetadata: EventRequest,
    velsaVioErrorItem: VelsaVioErrorItem,
    additionalContext: ErrorContext?,
    additionalDetails: String?
  ): EventRequest {

    // The category computed here supplies errorName and, when the caller passes no context, the
    // default errorContext.
    val errorCategory = ErrorCategory.from(velsaVioErrorItem)

    // Inside run the metadata request is the receiver, so each unqualified name on the right of an
    // argument reads that request's property.
    return eventRequestWithMetadata.run {
      // eventType is set to SDK_ERROR whatever the metadata said. errorMessage becomes "" when the
      // throwable has no message. errorId, errorDetails and errorCode keep any value already on
      // the metadata request and use the failure's value only when that one is null. The other
      // error fields come straight from the item and stay null unless it is a VelsaVioFailure.
      EventRequest(
        timestamp = timestamp,
        sdkName = sdkName,
        appBuild = appBuild,
        channel = channel,
        appName = appName,
        sdkVersion = sdkVersion,
        source = source,
        platform = platform,
        businessUnit = businessUnit,
        functionName = functionName,
        owner = owner,
        appNamespace = appNamespace,
        schemaVersion = schemaVersion,
        browser = browser,
        browserVersion = browserVersion,
        deviceMake = deviceMake,
        deviceModel = deviceModel,
        deviceId = deviceId,
        os = os,
        appVersion = appVersion,
        xid = xid,
        lastXid = lastXid,
        accessToken = accessToken,
        albumId = albumId,
        fingerprint = fingerprint,
        deviceName = deviceName,
        osVersion = osVersion,
        environment = environment,
        advertisingId = advertisingId,
        accountId = accountId,
        eventType = ErrorSource.SDK_ERROR.toString(),
        eventCategory = eventCategory,
        errorName = errorCategory.name,
        errorContext = (additionalContext ?: ErrorContext.from(errorCategory)).toString(),
        errorMessage = velsaVioErrorItem.throwable.message ?: "",
        details = additionalDetails,

        // Extracted from the VelsaVio error
        statusCode = getStatusCode(velsaVioErrorItem),
        errorSource = getErrorSource(velsaVioErrorItem),
        errorTimestamp = getErrorTimestamp(velsaVioErrorItem),
        errorId = errorId ?: getErrorId(velsaVioErrorItem),
        errorDetails = errorDetails ?: getErrorDetails(velsaVioErrorItem),
        errorCode = errorCode ?: getErrorName(velsaVioErrorItem),

        sdkPlatform = sdkPlatform,
        timezone = timezone,
        application = application,
        eventName = eventName
      )
    }
  }

  /**
   * An [EventRequest] without error details, populated with metadata
   * e.g. Build numbers/names, device details, etc.
   */
  fun buildMetadataEvent(
    context: Context,
    analyticsConfiguration: AnalyticsConfiguration
  ): EventRequest {
    // Needed for loadLabel, which gives the fallback app name.
    val packageManager = context.packageManager

    // A missing package is printed, logged and turned into null, so the fields below fall back to
    // configuration values or "" and the method does not fail.
    val packageInfo = try {
      context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (pnfe: PackageManager.NameNotFoundException) {
      pnfe.printStackTrace()
      Logger2.error(
        "Common",
        "error package not found",
        pnfe
      )
      null
    }

    // Configuration values take priority. The name falls back to the app label, and the version
    // and namespace fall back to the package info, or to "" if that could not be read.
    val appName = analyticsConfiguration.appName ?: context.applicationInfo.loadLabel(packageManager).toString()
    val appVersion = analyticsConfiguration.appVersion ?: (packageInfo?.versionName ?: "")
    val appNamespace = analyticsConfiguration.appNamespace ?: (packageInfo?.packageName ?: "")

    // Without a configured build, the version code is used: on API 28 (P) and later the long code
    // is read, and on earlier releases the deprecated int versionCode.
    val appBuild = (analyticsConfiguration.appBuild ?: run {
      val buildNumber = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> packageInfo?.longVersionCode
        else -> {
          @Suppress("DEPRECATION") // Needed to support Android 27 and below
          packageInfo?.versionCode
        }
      }.toString()
      buildNumber
    })

    // The timestamp is taken at build time. schemaVersion defaults to "2.0.0", os to "Android" and
    // osVersion to Build.VERSION.RELEASE, while albumId, fingerprint, environment, eventType and
    // eventCategory are stored as strings through toString.
    return EventRequest(
      timestamp = System.currentTimeMillis(),
      sdkName = analyticsConfiguration.sdkName,
      appBuild = appBuild,
      appName = appName,
      sdkVersion = analyticsConfiguration.sdkVersion,
      source = analyticsConfiguration.source,
      platform = analyticsConfiguration.platform,
      businessUnit = analyticsConfiguration.businessUnit,
      functionName = analyticsConfiguration.functionName,
      owner = analyticsConfiguration.owner,
      appNamespace = appNamespace,
      schemaVersion = analyticsConfiguration.schemaVersion ?: "2.0.0",
      browser = analyticsConfiguration.browser,
      browserVersion = analyticsConfiguration.browserVersion,
      deviceMake = analyticsConfiguration.deviceMake ?: Build.MANUFACTURER,
      deviceModel = analyticsConfiguration.deviceModel ?: Build.MODEL,
      deviceId = DeviceInfoProvider.getInstance(context).deviceId,
      os = analyticsConfiguration.os ?: "Android",
      appVersion = appVersion,
      xid = analyticsConfiguration.xid,
      lastXid = analyticsConfiguration.lastXid,
      accessToken = analyticsConfiguration.accessToken,
      albumId = analyticsConfiguration.albumId.toString(),
      fingerprint = analyticsConfiguration.fingerprint.toString(),
      deviceName = getDeviceName(),
      osVersion = analyticsConfiguration.osVersion ?: Build.VERSION.RELEASE,
      environment = analyticsConfiguration.environment.toString(),
      advertisingId = analyticsConfiguration.advertisingId,
      accountId = analyticsConfiguration.accountId,
      eventType = analyticsConfiguration.eventType.toString(),
      eventCategory = analyticsConfiguration.eventCategory.toString(),
      sdkPlatform = analyticsConfiguration.sdkPlatform,
      timezone = analyticsConfiguration.timezone,
      application = analyticsConfiguration.application,
      eventName = analyticsConfiguration.eventName
    )
  }
}
