/*
 * Fans out ad lifecycle events to listeners registered per ad format: app-open, rewarded and
 * interstitial each keep their own list, and every notify method calls the matching callback on
 * each listener in its list, in registration order, on the caller's thread. Add and remove may be
 * called from any thread while notifications run, because the lists are copy-on-write and each
 * dispatch walks a snapshot. Only some notify methods also hold the list's monitor while
 * dispatching.
 */
package com.valroto.sdk.ads.data.repository

import com.valroto.sdk.ads.plugin.AppOpenAdServiceResult
import com.valroto.sdk.ads.plugin.FoxAppOpenAdListener
import com.valroto.sdk.ads.plugin.FoxInterstitialAdListener
import com.valroto.sdk.ads.plugin.FoxRewardedAdListener
import com.valroto.sdk.ads.plugin.FullAdServiceResult
import com.valroto.sdk.ads.plugin.LoadAdError
import java.util.concurrent.CopyOnWriteArrayList

class ListenersManager {

    /**
     * Each list holds a listener at most once, and a listener is added or removed only through the
     * methods below.
     */
    private val appOpenListeners = CopyOnWriteArrayList<FoxAppOpenAdListener>()
    private val rewardedListeners = CopyOnWriteArrayList<FoxRewardedAdListener>()
    private val interstitialListeners = CopyOnWriteArrayList<FoxInterstitialAdListener>()

    fun addInterstitialAdListener(
        listener: FoxInterstitialAdListener,
    ) {

        // addIfAbsent compares with equals, so registering the same listener twice still delivers
        // each event to it once.
        interstitialListeners.addIfAbsent(listener)
    }

    fun addRewardedAdListener(
        listener: FoxRewardedAdListener,
    ) {
        rewardedListeners.addIfAbsent(listener)
    }

    fun addOpenAdListener(
        listener: FoxAppOpenAdListener,
    ) {
        appOpenListeners.addIfAbsent(listener)
    }

    fun removeInterstitialAdListener(
        listener: FoxInterstitialAdListener,
    ) {
        // Removing a listener that was never added leaves the list unchanged.
        interstitialListeners.remove(listener)
    }

    fun removeRewardedAdListener(
        listener: FoxRewardedAdListener,
    ) {
        rewardedListeners.remove(listener)
    }

    fun removeOpenAdListener(
        listener: FoxAppOpenAdListener,
    ) {
        appOpenListeners.remove(listener)
    }

    fun notifyAppOpenAdPreloaded(adUnit: String, result: AppOpenAdServiceResult) {
        // forEach iterates a snapshot taken when it starts, so a listener added or removed from
        // inside a callback takes effect from the next notification; a callback that throws stops
        // delivery to the listeners after it.
        appOpenListeners.forEach {
            it.onAppOpenAdPreloaded(
                adUnit,
                result
            )
        }
    }

    fun notifyAppOpenAdLoaded(adUnit: String) {
        appOpenListeners.forEach { it.onAppOpenAdLoadSuccess(adUnit) }
    }

    fun notifyAppOpenFailure(
        adUnit: String,
        loadAdError: LoadAdError,
    ) {
        appOpenListeners.forEach {
            it.onAppOpenAdLoadFailed(adUnit, loadAdError)
        }
    }

    fun notifyInterstitialLoadSuccess(adUnit: String) {
        interstitialListeners.forEach { it.onInterstitialAdLoadSuccess(adUnit) }
    }

    fun notifyInterstitialPreloadComplete(
        adUnit: String,
        result: FullAdServiceResult,
    ) {
        // The monitor makes this dispatch wait for, and block, the other synchronized notify
        // methods on the same list; the unsynchronized ones, such as
        // notifyInterstitialLoadSuccess, can still run at the same time.
        synchronized(interstitialListeners) {
            interstitialListeners.forEach {
                it.onInterstitialAdPreloaded(
                    adUnit,
                    result
                )
            }
        }

    }

    fun notifyInterstitialLoadFail(
        adUnit: String,
        loadAdError: LoadAdError,
    ) {
        synchronized(interstitialListeners) {
            interstitialListeners.forEach { it.onInterstitialAdLoadFail(adUnit, loadAdError) }
        }

    }

    fun notifyRewardAdLoadSuccess(adUnit: String) {
        synchronized(rewardedListeners) {
            rewardedListeners.forEach { it.onRewardedAdLoadSuccess(adUnit) }
        }

    }

    fun notifyRewardedAdLoadFail(
        adUnit: String,
        loadAdError: LoadAdError,
    ) {
        synchronized(rewardedListeners) {
            rewardedListeners.forEach {
                it.onRewardedAdLoadFail(
                    adUnit,
                    loadAdError
                )
            }
        }

    }

    fun notifyRewardedPreloadComplete(adUnit: String, result: FullAdServiceResult) {
        synchronized(rewardedListeners) {
            rewardedListeners.forEach {
                it.onRewardedAdPreloadComplete(
                    adUnit,
                    result
                )
            }
        }

    }

    /**
     * Carries no ad unit, so every rewarded listener gets the callback whichever ad unit earned
     * the reward.
     */
    fun notifyRewardEarned() {
        synchronized(rewardedListeners) {
            rewardedListeners.forEach { it.onRewardEarned() }
        }
    }


    fun notifyAppResumedFromBackground() {
        synchronized(appOpenListeners) {
            appOpenListeners.forEach { it.onAppResumeFromBackground() }
        }
    }

}
