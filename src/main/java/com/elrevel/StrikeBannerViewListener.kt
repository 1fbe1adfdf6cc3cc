/*
 * Turns ad SDK callbacks into BannerView calls: a load passes the ad's size to receivedAd,
 * impressions are passed on, and clicks become onAdTapped. Load failures are only logged, and open
 * and close are ignored. The view is held weakly, so each callback does nothing once the view has
 * been collected.
 */
package com.elrevel

import android.util.Log
import android.util.Size

import com.valroto.sdk.ads.EventListener
import com.valroto.sdk.ads.plugin.AdMetaData
import com.valroto.sdk.ads.plugin.AdType

import java.lang.ref.WeakReference

class StrikeBannerViewListener : EventListener {
  /**
   * A weak reference keeps the SDK from keeping a detached banner alive through its listener.
   */
  private val bannerView: WeakReference<BannerView?>

  constructor(bannerView: BannerView) {
    this.bannerView = WeakReference<BannerView?>(bannerView)
  }

  override fun onAdLoaded(placementName: String, adMetaData: AdMetaData) {
    Log.d("Banner", "onAdLoaded: $placementName")
    val strongBannerView = bannerView.get()
    if (strongBannerView != null) {
      // The ad's width and height from the metadata become the size that BannerView reports to the
      // layout.
      strongBannerView.receivedAd(placementName, Size(adMetaData.adWidth, adMetaData.adHeight))
    }
  }

  override fun onAdImpression(placementName: String) {
    val strongBannerView = bannerView.get()
    if (strongBannerView != null) {
      strongBannerView.receivedAdImpression(placementName)
    }
  }

  override fun onAdClicked(placementName: String, bidId: String?, adType: AdType?) {
    val strongBannerView = bannerView.get()
    if (strongBannerView != null) {
      strongBannerView.onAdTapped(placementName)
    }
  }

  override fun onAdFailedToLoad(placementName: String, e: Exception) {
    Log.d("Banner", "onAdFailedToLoad: $placementName")
    e.printStackTrace()
  }

  override fun onAdOpened(placementName: String) {
  }

  override fun onAdClosed(placementName: String) {
  }
}
