/*
 * Shows an app-open ad, either from a preloaded result or by prefetching one and showing it from
 * the preload callback. show() displays at once, or it stores the type in pendingAdType, registers
 * the shared appOpenListener and starts a prefetch; that listener's callback then reads
 * pendingAdType. displayAd unregisters the listener and hooks eventListener so an opened ad is
 * reported to the listeners manager. It then displays the ad on the current activity and asks the
 * repository to remove and refetch the type.
 */
package com.valroto.sdk.ads.domain

import com.valroto.sdk.ads.EventListener
import com.valroto.sdk.ads.data.LifecycleMonitor
import com.valroto.sdk.ads.data.repository.FoxAdRepository
import com.valroto.sdk.ads.data.repository.ListenersManager
import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.plugin.AppOpenAdServiceResult
import com.valroto.sdk.ads.plugin.FoxAppOpenAdListener

internal class ManageAppOpenAd(
    private val listenersManager: ListenersManager,
    private val repository: FoxAdRepository,
    private val lifecycleMonitor: LifecycleMonitor
) {

    private val eventListener = object : EventListener {
        override fun onAdOpened(adUnit: String) {
            super.onAdOpened(adUnit)
            listenersManager.notifyAppOpenAdLoaded(adUnit)
        }
    }

    /**
     * Holds the type from the latest show() that had no preloaded result; each later call
     * overwrites it.
     */
    private var pendingAdType: AdType? = null

    private val appOpenListener = object : FoxAppOpenAdListener {
        override fun onAppOpenAdPreloaded(adUnit: String, result: AppOpenAdServiceResult) {
            super.onAppOpenAdPreloaded(adUnit, result)

            // The ad type requested in show() is passed on, so an ad that arrives through the
            // prefetch is removed and refetched afterwards.
            displayAd(result, this, pendingAdType)
        }
    }

    fun show(adType: AdType) {
        val result = repository.getPreloadedAppOpenAdResult(adType)

        if (result == null) {
            pendingAdType = adType
            listenersManager.addOpenAdListener(appOpenListener)
            repository.prefetchAd(adType, openAppAdListener = appOpenListener)
        } else {
            displayAd(result, appOpenListener, adType)
        }
    }

    private fun displayAd(
        result: AppOpenAdServiceResult,
        listener: FoxAppOpenAdListener,
        adType: AdType?
    ) {
        listenersManager.removeOpenAdListener(listener)
        result.setFoxAdListener(eventListener)
        // With no current activity nothing is displayed, but the refetch step below still runs.
        lifecycleMonitor.currentActivity?.let {
            result.displayAd(it)
        }

        if (adType != null) {
            repository.removeAndFetchNewAd(adType)
        }
    }
}
