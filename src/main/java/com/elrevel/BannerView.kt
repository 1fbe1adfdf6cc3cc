/*
 * A React Native ad banner view that shows a placeholder until the first ad arrives, then takes
 * the ad's size. A configuration map from JS sets the placement name, targeting, placeholder and
 * size, and then starts loading. The SDK listener is attached on the main thread and calls back
 * into receivedAd, receivedAdImpression and onAdTapped; taps reach JS as "onAdTapped" events.
 * Refresh events from the shared bus reload the ad while the view is attached, and detaching
 * cancels that collection and the pending main-thread posts.
 */
package com.elrevel

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.valroto.sdk.ads.view.FoxAdView
import com.elrevel.refreshusecase.EventBus
import com.elrevel.refreshusecase.RefreshAdEvent
import com.elrevel.refreshusecase.RefreshAdEventHandler

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

class BannerView(context: ThemedReactContext) : FoxAdView(context, null, 0) {

  /**
   * Main-looper handler for setup work; all of its pending posts are dropped in
   * onDetachedFromWindow.
   */
  private val mHandler = Handler(Looper.getMainLooper())
  private var listener: StrikeBannerViewListener? = null
  /**
   * Becomes true on the first received ad and never resets, which freezes configure and the
   * placeholder setter from then on.
   */
  private var adLoaded: Boolean = false
  private var refreshJob: Job? = null
  var placementName: String? = null

  // React Native does not lay out native children on requestLayout, so force a measure/layout pass
  private val measureAndLayout =
    Runnable {
      measure(
        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
      )
      layout(left, top, right, bottom)

    }

  init {
    // The listener is created on a later main-loop turn, so SDK callbacks are wired only after
    // this queued post runs.
    mHandler.post {
      this.listener = StrikeBannerViewListener(this)
      foxAdListener = this.listener!!
    }
    setBackgroundColor(Color.WHITE)
    RefreshAdEventHandler()
    // Runs until the view is detached. collectLatest drops an unfinished refresh when a newer event
    // arrives, and only events whose adName matches this view's placementName refresh it.
    refreshJob = ProcessLifecycleOwner.get().lifecycleScope.launch {
      EventBus.events.filterIsInstance<RefreshAdEvent>()
        .collectLatest {
          GlobalScope.coroutineContext.ensureActive()
          if (it.adName == placementName)
            refresh(it.force)
        }

    }
  }

  fun configure(configuration: ReadableMap) {
    // Once an ad has loaded, later configuration props are ignored entirely rather than merged.
    if (adLoaded) return
    try {
      val name = configuration.getString("name")
      placementName = name
      val placeholder = configuration.getMap("placeholder")
      val targetingMap = configuration.getMap("targeting")
      // Expected as at least two ints, width then height; for example [320, 50] gives Size(320,
      // 50), and a shorter array throws into the outer catch.
      val placeHolderSize = configuration.getArray("placeholderSize")
      val targero = targetingMap?.toHashMap()
      targero?.forEach {
        val strValue = it.value?.let { value -> Log.d("targeting map: ", " ${it.key} ==== $value") }
      }
      // The whole targeting map replaces customParams; a missing "targeting" key leaves the
      // previous value in place.
      targero?.let { customParams = it  }
      placeholder?.let { setPlaceholderImage(it.getString("uri")) }
      placeHolderSize?.let { size -> val newSize = Size(size.getInt(0), size.getInt(1) ); StrikeViewManager.updateAdSize(this, newSize) }
      name?.let {
        // Posted to the same handler as the listener setup in init, so it runs after that earlier
        // post and the listener exists when loading starts.
        mHandler.post {
          try {
            initialise(it)
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      }




    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Only clears posts made through mHandler; runnables queued by updateUI use a separate Handler
    // and still run.
    mHandler.removeCallbacksAndMessages(null)
    refreshJob?.cancel()
    refreshJob = null
    onDestroy()
  }


  fun onAdTapped(iu: String) {
    val event = Arguments.createMap()
    event.putString("iu", iu)
    // The event is addressed by this view's id so JS delivers it to the matching component's
    // onAdTapped prop.
    val reactContext = context as ReactContext
    reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(
      id,
      "onAdTapped",
      event
    )
  }

  fun receivedAdImpression(iu: String) {
    Log.d("Banner", "receivedAdImpression: $iu")

  }

  fun receivedAd(iu: String, size: Size) {
    Log.d("Banner", "receivedAd: $iu")
    // The background is cleared only on the first ad, but the size is pushed on every ad,
    // including refreshed ones.
    if (!adLoaded) {
      adLoaded = true
      updateUI({ this.background = null })

    }
    StrikeViewManager.updateAdSize(this, size)
  }

  private fun setPlaceholderImage(bitmap: Bitmap?) {
    // Guards against a slow placeholder download finishing after the real ad and covering it.
    if (adLoaded) return
    this.background = BitmapDrawable(bitmap)
  }

  /**
   * A delayTime of zero or less posts the runnable for the next main-loop turn instead of delaying
   * it.
   */
  fun updateUI(execute: Runnable, delayTime: Long = 0) {
    val reactContext = UIManagerHelper.getReactContext(this)
    val mainHandler: Handler = Handler(reactContext.mainLooper)
    if (delayTime > 0) {
      mainHandler.postDelayed(execute, delayTime)
    } else {
      mainHandler.post(execute)
    }
  }

  fun setPlaceholderImage(url: String?) {
    // The image loads on the loader's worker thread; a null bitmap is skipped, and a non-null one
    // is applied back on the main thread.
    url?.let { ReactImageLoader.loadImage(it) { bitmap -> bitmap?.let { updateUI({ setPlaceholderImage(it) }) } } }
  }

  override fun requestLayout() {
    super.requestLayout()
    // Posted rather than run inline, so the forced measure and layout happen after the current
    // layout request returns.
    this.post(measureAndLayout)
  }

}
