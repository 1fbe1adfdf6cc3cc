/*
 * Native ad callbacks; data, banner, loaded and failure callbacks are abstract, while click,
 * impression, close and open default to no-ops.
 */
package com.valroto.sdk.ads.plugin

import com.valroto.sdk.util.exception.LoadAdException

interface FoxNativeAdListener {
    fun onAdDataReceived(result: NativeAdServiceResult)
    fun onBannerAdReceived(result: AdServiceResult)
    fun onAdLoaded()
    fun onAdClicked(){}
    fun onAdImpression(){}
    fun onAdClosed(){}
    fun onAdOpened(){}
    fun onAdLoadFail(exception: LoadAdException)
}
