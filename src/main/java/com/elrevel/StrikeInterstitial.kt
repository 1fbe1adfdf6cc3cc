/*
 * Bridges an interstitial ad to JavaScript. configure registers a single SDK load listener and
 * prefetches the named ad service. That listener stores the preloaded ad, and present shows it on
 * the main thread with a display listener attached. Closing the ad clears it and prefetches again,
 * and taps are sent to JS as onAdTapped events only while JS subscribers are counted.
 */
package com.elrevel

import android.os.Handler
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.valroto.sdk.ads.FoxAdSdk
import com.valroto.sdk.ads.plugin.FullAdServiceResult

class StrikeInterstitial internal constructor(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String {
    return NAME
  }

  /**
   * Keeps repeated configure calls from adding a second SDK listener.
   */
  private var listenerConfigured: Boolean = false
  private var listenerCount: Int = 0
  /**
   * An empty string means not configured, and present and adClosed check for it before use.
   */
  private var adServiceName: String = ""

  private var preloadedAd: FullAdServiceResult? = null
  private var listener: StrikeInterstitialListener? = null

  /**
   * Removes the SDK listener only if configure registered one.
   */
  fun finalize() {
    if (this.listenerConfigured && this.listener != null) {
      FoxAdSdk.removeListener(this.listener!!)
    }
  }

  @ReactMethod
  fun configure(configuration: ReadableMap) {
    val name = configuration.getString("name");

    if (name != null) {
      if (!this.listenerConfigured) {
        val listener = StrikeInterstitialListener(this)
        this.listener = listener
        FoxAdSdk.addListener(listener)
        this.listenerConfigured = true
      }

      // A later configure replaces the service name but keeps the first listener.
      this.adServiceName = name

      try {
        FoxAdSdk.prefetchAd(name)
      } catch(error: Exception) {
        error.printStackTrace()
      }
    }
  }

  /**
   * Called from the display listener's close callback. Dropping the stored ad makes present report
   * no ad until the load listener supplies a new one.
   */
  fun adClosed() {
    this.preloadedAd = null
    if (this.adServiceName != "") {
      try {
        FoxAdSdk.prefetchAd(this.adServiceName)
      } catch(error: Exception) {
        error.printStackTrace()
      }
    }
  }

  @ReactMethod
  fun present(callback: Callback) {
    if (this.adServiceName == "") {
      callback.invoke("Interstitial ads not configured.")
      return
    }
    val currentActivity = getCurrentActivity()
    if (currentActivity == null) {
      callback.invoke("No current activity.")
      return
    }
    preloadedAd?.let { ad ->
      ad.setFoxAdListener(StrikeInterstitialDisplayListener(this))

      // The ad is shown and a replacement fetched on the main looper, because bridge methods do
      // not run on the UI thread.
      val displayRunnable = Runnable { ad.displayAd(currentActivity); FoxAdSdk.removeAndFetchNewAd(adServiceName) }
      val mainHandler = Handler(reactApplicationContext.applicationContext.mainLooper)
      mainHandler.post(displayRunnable)
    } ?: run {
      // No preloaded ad available, try prefetching
      try {
        FoxAdSdk.prefetchAd(this.adServiceName)
        // The callback gets the same message whether or not the prefetch throws.
        callback.invoke("No interstitial ad preloaded.")
      } catch(error: Exception) {
        error.printStackTrace()
        callback.invoke("No interstitial ad preloaded.")
      }
    }
  }

  fun onAdTapped(iu: String) {
    if (listenerCount > 0) {
      val params = Arguments.createMap();
      params.putString("iu", iu)
      reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        .emit("onAdTapped", params);
    }
  }

  // Tracks JS subscribers so events are only emitted while someone listens
  @ReactMethod
  fun addListener(eventName: String) {
    this.listenerCount += 1
  }

  @ReactMethod
  fun removeListeners(count: Int?) {
    // A null count removes nothing. For example, a count of 2 with 3 subscribers leaves 1.
    this.listenerCount -= count ?: 0
  }

  fun setPreloadedAd(result: FullAdServiceResult?) {
    preloadedAd = result
  }

  companion object {
    const val NAME: String = "StrikeInterstitial"
  }
}
