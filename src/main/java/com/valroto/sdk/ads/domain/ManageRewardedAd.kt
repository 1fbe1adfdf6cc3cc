/*
 * Shows a rewarded ad on the given activity, either from a preloaded result or by prefetching one
 * and displaying it from the preload callback. Each show() creates a listener that captures the
 * activity and type. Besides handling the preload callback, this listener forwards reward-earned
 * events to the listeners manager. displayAd unregisters the listener, hooks eventListener so an
 * opened ad is reported, displays the ad and asks the repository to remove and refetch the type.
 */
package com.valroto.sdk.ads.domain

import android.app.Activity
import com.valroto.sdk.ads.EventListener
import com.valroto.sdk.ads.data.repository.FoxAdRepository
import com.valroto.sdk.ads.data.repository.ListenersManager
import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.plugin.FoxRewardedAdListener
import com.valroto.sdk.ads.plugin.FullAdServiceResult

internal class ManageRewardedAd(
    private val listenersManager: ListenersManager,
    private val repository: FoxAdRepository
) {

    private val eventListener = object : EventListener {
        override fun onAdOpened(adUnit: String) {
            super.onAdOpened(adUnit)
            listenersManager.notifyRewardAdLoadSuccess(adUnit)
        }
    }

    fun show(adType: AdType, activity: Activity) {
        val listener = object : FoxRewardedAdListener {
            override fun onRewardedAdPreloadComplete(
                adUnit: String,
                result: FullAdServiceResult
            ) {
                displayAd(result, activity, this, adType)
            }

            override fun onRewardEarned() {
                super.onRewardEarned()
                listenersManager.notifyRewardEarned()
            }

        }
        // A null result means nothing is preloaded for this type yet, so the prefetch path is
        // taken.
        val result = repository.getPreloadedRewardedResult(adType)
        if (result == null) {
            listenersManager.addRewardedAdListener(listener)
            repository.prefetchAd(adType, rewardedAdListener = listener)
        } else {
            displayAd(result, activity, listener, adType)
        }
    }

    private fun displayAd(
        result: FullAdServiceResult,
        activity: Activity,
        listener: FoxRewardedAdListener,
        adType: AdType
    ) {
        listenersManager.removeRewardedAdListener(listener)
        result.setFoxAdListener(eventListener)
        result.displayAd(activity)
        repository.removeAndFetchNewAd(adType)
    }
}
