/*
 * Receives display-time events for a shown interstitial and forwards clicks and closes to the
 * owning StrikeInterstitial. It logs clicks, closes and impressions, and ignores load, failure and
 * open events.
 */
package com.elrevel

import android.util.Log
import com.valroto.sdk.ads.EventListener
import com.valroto.sdk.ads.plugin.AdMetaData
import com.valroto.sdk.ads.plugin.AdType
import java.lang.ref.WeakReference

class StrikeInterstitialDisplayListener internal constructor(interstitial: StrikeInterstitial) : EventListener {
  /**
   * Held weakly so this listener does not keep the module alive. Calls are skipped once the module
   * is collected.
   */
  private val interstitial: WeakReference<StrikeInterstitial>

  init {
    this.interstitial = WeakReference(interstitial)
  }

  override fun onAdClicked(adUnit: String, url: String?, adType: AdType?) {
    Log.d("Interstitial", "onAdClicked: $adUnit")
    interstitial.get()?.onAdTapped(adUnit);
  }

  override fun onAdClosed(adUnit: String) {
    Log.d("Interstitial", "onAdClosed: $adUnit")
    interstitial.get()?.adClosed();
  }

  override fun onAdFailedToLoad(adUnit: String, error: Exception) {
  }

  override fun onAdImpression(adUnit: String) {
    Log.d("Interstitial", "onAdImpression: $adUnit")
  }

  override fun onAdLoaded(adUnit: String, adMetaData: AdMetaData) {
  }

  override fun onAdOpened(adUnit: String) {
  }
}
