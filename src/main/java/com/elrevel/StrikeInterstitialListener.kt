/*
 * Receives SDK load results for the interstitial and keeps the module's preloaded ad in step: a
 * preloaded result is stored and a load failure clears it.
 */
package com.elrevel

import com.valroto.sdk.ads.plugin.FoxInterstitialAdListener
import com.valroto.sdk.ads.plugin.FullAdServiceResult
import com.valroto.sdk.ads.plugin.LoadAdError
import java.lang.ref.WeakReference

internal class StrikeInterstitialListener internal constructor(interstitial: StrikeInterstitial) : FoxInterstitialAdListener {
  /**
   * The weak reference lets the module be collected even while the SDK still holds this listener.
   */
  private val interstitial: WeakReference<StrikeInterstitial>

  init {
    this.interstitial = WeakReference(interstitial)
  }

  override fun onInterstitialAdLoadFail(adUnit: String, loadError: LoadAdError) {
    interstitial.get()?.setPreloadedAd(null);
  }

  override fun onInterstitialAdLoadSuccess(adUnit: String) {
  }

  override fun onInterstitialAdPreloaded(adUnit: String, result: FullAdServiceResult) {
    interstitial.get()?.setPreloadedAd(result);
  }
}
