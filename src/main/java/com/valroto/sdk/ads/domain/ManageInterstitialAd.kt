/*
 * Shows an interstitial ad on the given activity, either from a preloaded result or by prefetching
 * one and showing it from the preload callback. Each show() builds its own listener that captures
 * the activity and ad type, so separate calls keep their own values. displayAd unregisters that
 * listener and hooks eventListener so an opened ad notifies the listeners manager. It then
 * displays the ad and asks the repository to remove and refetch the type.
 */
package com.valroto.sdk.ads.domain

import android.app.Activity
import com.valroto.sdk.ads.EventListener
import com.valroto.sdk.ads.data.repository.FoxAdRepository
import com.valroto.sdk.ads.data.repository.ListenersManager
import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.plugin.FoxInterstitialAdListener
import com.valroto.sdk.ads.plugin.FullAdServiceResult

internal class ManageInterstitialAd(
    private val listenersManager: ListenersManager,
    private val repository: FoxAdRepository
) {

    private val eventListener = object : EventListener {
        override fun onAdOpened(adUnit: String) {
            super.onAdOpened(adUnit)
            listenersManager.notifyInterstitialLoadSuccess(adUnit)
        }
    }

    fun show(adType: AdType, activity: Activity) {
        // This listener is registered only when nothing is preloaded; its callback displays the
        // delivered result, and displayAd then unregisters it.
        val listener = object : FoxInterstitialAdListener {
            override fun onInterstitialAdPreloaded(
                adUnit: String,
                result: FullAdServiceResult
            ) {
                displayAd(result, activity, this, adType)
            }
        }

        val result = repository.getPreloadedInterstitialResult(adType)
        if (result == null) {
            listenersManager.addInterstitialAdListener(listener)
            repository.prefetchAd(adType, interstitialAdListener = listener)
        } else {
            displayAd(result, activity, listener, adType)
        }
    }

    private fun displayAd(
        result: FullAdServiceResult,
        activity: Activity,
        listener: FoxInterstitialAdListener,
        adType: AdType
    ) {
        listenersManager.removeInterstitialAdListener(listener)
        result.setFoxAdListener(eventListener)
        result.displayAd(activity)
        repository.removeAndFetchNewAd(adType)
    }
}
