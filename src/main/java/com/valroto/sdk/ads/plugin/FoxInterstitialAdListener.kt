/*
 * Interstitial ad callbacks; implementers must provide onInterstitialAdPreloaded, while the
 * success and failure callbacks default to no-ops.
 */
package com.valroto.sdk.ads.plugin

interface FoxInterstitialAdListener {
    fun onInterstitialAdPreloaded(
        adUnit: String,
        result: FullAdServiceResult
    )

    fun onInterstitialAdLoadSuccess(
        adUnit: String
    ) {
    }

    fun onInterstitialAdLoadFail(
        adUnit: String,
        loadAdError: LoadAdError
    ) {
    }
}
