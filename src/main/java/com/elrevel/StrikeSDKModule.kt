/*
 * Exposes the ad SDK to React Native through three bridge calls. start fills in defaults for
 * environment, device and version, builds a remote configuration URL and picks a bundled fallback
 * file. It then passes the plugin settings and initialises the SDK on the main thread, settling
 * the promise from the SDK callback. refresh hands a named refresh event to RefreshAdEventHandler
 * on a background coroutine. updatePrivacy copies consent values from JavaScript into the default
 * SharedPreferences under IAB key names, writing only the fields that are present and only when a
 * value has changed.
 */
package com.elrevel

import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.preference.PreferenceManager

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.valroto.sdk.ads.FoxAdSdk
import com.elrevel.refreshusecase.RefreshAdEvent
import com.elrevel.refreshusecase.RefreshAdEventHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class StrikeSDKModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  /**
   * Set only inside the success callback, so a second start that arrives before that callback
   * fires runs the whole setup again.
   */
  private var initialised = false

  override fun getName(): String {
    return NAME
  }

  @ReactMethod
  fun start(configuration: ReadableMap, promise: Promise) {
    // After one successful initialisation, every later call resolves at once and ignores its new
    // configuration.
    if (initialised) {
      promise.resolve("Strike configuration already loaded.")

      return
    }

    // An absent key yields null and takes the default, so an empty map gives environment "dev",
    // device "phone" and version "1.0".
    val environment = configuration.getString(CONFIGURE_ENVIRONMENT) ?: CONFIGURE_ENVIRONMENT_DEV

    val device = configuration.getString(CONFIGURE_DEVICE) ?: CONFIGURE_DEVICE_PHONE

    val version = configuration.getString(CONFIGURE_VERSION) ?: CONFIGURE_VERSION_DEFAULT

    val url = strikeConfigurationUrl(environment, device, version)
    // Only the exact string "tablet" switches to the tablet bundle; any other device keeps the
    // phone bundle but still appears as-is in the URL path.
    var bundle = R.raw.strikeconfiguration_phone

    if (device == CONFIGURE_DEVICE_TABLET) {
      bundle = R.raw.strikeconfiguration_tablet
    }

    // The boolean fallbacks apply only when the whole context map is null, because getBoolean
    // returns a non-null value; the string reads also fall back to "" when their key yields null.
    val configurationContext = configuration.getMap(CONFIGURE_CONTEXT)

    val prebidAccountId = configurationContext?.getString("com.prebid.accountID") ?: ""
    val prebidDebugMode = configurationContext?.getBoolean("com.prebid.debugMode") ?: false
    val amazonAPIKey = configurationContext?.getString("com.amazon.apiKey") ?: ""
    val amazonTestMode = configurationContext?.getBoolean("com.amazon.testMode") ?: false

    Log.d("StrikeSDKModule", prebidAccountId)
    Log.d("StrikeSDKModule", prebidDebugMode.toString())
    Log.d("StrikeSDKModule", amazonTestMode.toString())

    // The setup runs later on the main thread, after start has returned. Exceptions thrown there
    // are caught below and reject the promise.
    Handler(Looper.getMainLooper()).post {
      try {
        // Plugin settings go in before either initialise call, so the SDK already holds them when
        // it loads its configuration.
        FoxAdSdk.setPluginSettings(
          hashMapOf(
            "com.prebid.accountID" to prebidAccountId,
            "com.prebid.debugMode" to prebidDebugMode,
            "com.amazon.apiKey" to amazonAPIKey,
            "com.amazon.testMode" to amazonTestMode
          )
        )

        FoxAdSdk.initialise(reactApplicationContext, bundle)

        // This overload takes the remote URL and a callback; apart from the catch below, the
        // promise is settled only here.
        FoxAdSdk.initialise(
          reactApplicationContext,
          bundle,
          url
        ) { success ->
          if (success) {
            promise.resolve("Strike configuration loaded.")

            // A failure leaves the flag false, so a later start tries the full setup again.
            initialised = true
          } else {
            promise.reject(UnsupportedOperationException("A fatal error occurred initializing the Strike SDK."))
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()

        promise.reject(e)
      }
    }
  }

  /**
   * Only "prod" and "stage" get their own hosts; "dev" and any unknown value fall through to the
   * dev host. appendPath encodes each segment, so a "/" inside version or device is escaped rather
   * than adding a path level.
   */
  private fun strikeConfigurationUrl(environment: String, device: String, version: String): String {
    val hostBuilder = when (environment) {
      "prod" -> "config.vendor.example"
      "stage" -> "stage-config.vendor.example"
      else -> "dev-config.vendor.example"
    }

    val appId = reactApplicationContext.packageName
    val builder = Uri.Builder()
      .scheme("https")
      .authority(hostBuilder)
      .appendPath("config")
      .appendPath("android")
      .appendPath(appId)
      .appendPath(version)
      .appendPath(device)
      .appendPath("StrikeConfiguration.json")

    return builder.build().toString()
  }

  @ReactMethod
  fun refresh(parameters: ReadableMap) {
    val name = parameters.getString(REFRESH_AD_NAME)
    val force = parameters.getBoolean(REFRESH_AD_FORCE)
    // A new IO scope is built for each call, and refresh returns without waiting for the launched
    // work.
    val cc = CoroutineScope(Dispatchers.IO + SupervisorJob())

    if (name != null) {
      cc.launch {
        RefreshAdEventHandler().refreshAdEvent(RefreshAdEvent(name, force))
      }
    }
  }

  /**
   * Compares against the stored value, using "" as the default, and writes only on a change.
   * Storing "" into an absent key therefore writes nothing. apply updates memory at once and saves
   * to disk in the background.
   */
  private fun updatePrivacy(preferences: SharedPreferences, key: String, value: String) {
    if (preferences.getString(key, "") != value) {
      with (preferences.edit()) {
        putString(key, value)
        apply()
      }
    }
  }

  /**
   * Stored as the integer 1 or 0 that IAB TCF readers take. An absent key reads as 0, so storing
   * false into an absent key writes nothing.
   */
  private fun updatePrivacy(preferences: SharedPreferences, key: String, value: Boolean) {
    if (preferences.getInt(key, 0) != (if (value) 1 else 0)) {
      with (preferences.edit()) {
        putInt(key, if (value) 1 else 0)
        apply()
      }
    }
  }

  /**
   * Stored keys are never removed: a field left out of the map keeps its earlier value.
   */
  @ReactMethod
  fun updatePrivacy(parameters: ReadableMap) {
    val context = PreferenceManager.getDefaultSharedPreferences(reactApplicationContext) ?: return
    val usPrivacy = parameters.getString(PRIVACY_US_PRIVACY)

    if (usPrivacy != null) {
      updatePrivacy(context, PRIVACY_US_PRIVACY_KEY, usPrivacy)
    }

    // Checked with hasKey because getBoolean has no null to signal that the field is absent.
    if (parameters.hasKey(PRIVACY_GDPR_APPLIES)) {
      updatePrivacy(context, PRIVACY_GDPR_APPLIES_KEY, parameters.getBoolean(PRIVACY_GDPR_APPLIES))
    }

    val purposeOneTreatment = parameters.getString(PRIVACY_PURPOSE_ONE_TREATMENT)

    if (purposeOneTreatment != null) {
      updatePrivacy(context, PRIVACY_PURPOSE_ONE_TREATMENT_KEY, purposeOneTreatment)
    }

    val transparencyAndConsent = parameters.getString(PRIVACY_TRANSPARENCY_AND_CONSENT)

    if (transparencyAndConsent != null) {
      updatePrivacy(context, PRIVACY_TRANSPARENCY_AND_CONSENT_KEY, transparencyAndConsent)
    }

    val vendorConsents = parameters.getString(PRIVACY_VENDOR_CONSENTS)

    if (vendorConsents != null) {
      updatePrivacy(context, PRIVACY_VENDOR_CONSENTS_KEY, vendorConsents)
    }

    val vendorLegitimateInterests = parameters.getString(PRIVACY_VENDOR_LEGITIMATE_INTERESTS)

    if (vendorLegitimateInterests != null) {
      updatePrivacy(context, PRIVACY_VENDOR_LEGITIMATE_INTERESTS_KEY, vendorLegitimateInterests)
    }

    val purposeConsents = parameters.getString(PRIVACY_PURPOSE_CONSENTS)

    if (purposeConsents != null) {
      updatePrivacy(context, PRIVACY_PURPOSE_CONSENTS_KEY, purposeConsents)
    }

    val purposeLegitimateInterests = parameters.getString(PRIVACY_PURPOSE_LEGITIMATE_INTERESTS)

    if (purposeLegitimateInterests != null) {
      updatePrivacy(context, PRIVACY_PURPOSE_LEGITIMATE_INTERESTS_KEY, purposeLegitimateInterests)
    }
  }

  /**
   * NAME is what getName reports, so JavaScript finds the module under "StrikeSDK".
   */
  companion object {
    const val NAME = "StrikeSDK"

    const val CONFIGURE_CONTEXT = "context"
    const val CONFIGURE_ENVIRONMENT = "environment"
    const val CONFIGURE_ENVIRONMENT_DEV = "dev"
    const val CONFIGURE_ENVIRONMENT_STAGE = "stage"
    const val CONFIGURE_ENVIRONMENT_PROD = "prod"
    const val CONFIGURE_DEVICE = "device"
    const val CONFIGURE_DEVICE_PHONE = "phone"
    const val CONFIGURE_DEVICE_TABLET = "tablet"
    const val CONFIGURE_VERSION = "version"
    const val CONFIGURE_VERSION_DEFAULT = "1.0"

    /**
     * Each PRIVACY_ name is the field read from the JavaScript map, and the matching _KEY is the
     * SharedPreferences key it is written under.
     */
    const val PRIVACY_US_PRIVACY = "usPrivacy"
    const val PRIVACY_US_PRIVACY_KEY = "IABUSPrivacy_String"
    const val PRIVACY_GDPR_APPLIES = "gdprApplies"
    const val PRIVACY_GDPR_APPLIES_KEY = "IABTCF_gdprApplies"
    const val PRIVACY_PURPOSE_ONE_TREATMENT = "purposeOneTreatment"
    const val PRIVACY_PURPOSE_ONE_TREATMENT_KEY = "IABTCF_PurposeOneTreatment"
    const val PRIVACY_TRANSPARENCY_AND_CONSENT = "transparencyAndConsent"
    const val PRIVACY_TRANSPARENCY_AND_CONSENT_KEY = "IABTCF_TCString"
    const val PRIVACY_VENDOR_CONSENTS = "vendorConsents"
    const val PRIVACY_VENDOR_CONSENTS_KEY = "IABTCF_VendorConsents"
    const val PRIVACY_VENDOR_LEGITIMATE_INTERESTS = "vendorLegitimateInterests"
    const val PRIVACY_VENDOR_LEGITIMATE_INTERESTS_KEY = "IABTCF_VendorLegitimateInterests"
    const val PRIVACY_PURPOSE_CONSENTS = "purposeConsents"
    const val PRIVACY_PURPOSE_CONSENTS_KEY = "IABTCF_PurposeConsents"
    const val PRIVACY_PURPOSE_LEGITIMATE_INTERESTS = "purposeLegitimateInterests"
    const val PRIVACY_PURPOSE_LEGITIMATE_INTERESTS_KEY = "IABTCF_PurposeLegitimateInterests"

    const val REFRESH_AD_NAME = "name"
    const val REFRESH_AD_FORCE = "force"

  }
}
