/*
 * Preloads full-screen ads through AdViewFactory and caches each completed preload result per ad
 * unit in three maps: interstitial, rewarded and app open. Preload callbacks arrive on listener
 * objects, which store results under a lock on the matching map and forward events to
 * ListenersManager. The silent variants store results without forwarding preload events.
 * prefetchAd first calls isCached, which replays stored interstitial or rewarded results to
 * ListenersManager and skips the request. The getPreloaded methods read results back, and
 * removeAndFetchNewAd drops an entry and fetches a replacement silently.
 */
package com.valroto.sdk.ads.data.repository

import android.content.Context
import com.valroto.sdk.ads.data.AdViewFactory
import com.valroto.sdk.ads.plugin.AdDisplayType
import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.plugin.AppOpenAdServiceResult
import com.valroto.sdk.ads.plugin.FoxAppOpenAdListener
import com.valroto.sdk.ads.plugin.FoxInterstitialAdListener
import com.valroto.sdk.ads.plugin.FoxRewardedAdListener
import com.valroto.sdk.ads.plugin.FullAdServiceResult
import com.valroto.sdk.ads.plugin.LoadAdError
import com.valroto.sdk.util.logger.Logger

class FoxAdRepository(
  private val context: Context,
  private val adViewFactory: AdViewFactory,
  private val logger: Logger,
  private val listenersManager: ListenersManager
) {

  /**
   * Each map is keyed by ad unit, so a later preload for the same unit overwrites the earlier
   * result; each map is guarded by synchronizing on the map itself.
   */
  private val interstitialResults: MutableMap<String?, FullAdServiceResult?> =
    LinkedHashMap<String?, FullAdServiceResult?>()
  private val rewardedResults: MutableMap<String?, FullAdServiceResult?> =
    LinkedHashMap<String?, FullAdServiceResult?>()
  private val appOpenAdResults: MutableMap<String?, AppOpenAdServiceResult?> =
    LinkedHashMap<String?, AppOpenAdServiceResult?>()

  /**
   * This is the default listener for prefetchAd: it records interstitial preload results and
   * forwards every callback to ListenersManager.
   */
  private val interstitialAdListener = object : FoxInterstitialAdListener {
    override fun onInterstitialAdPreloaded(adUnit: String, result: FullAdServiceResult) {
      logger.i(TAG, "Interstitial ad preload completed: $adUnit result: $result")
      synchronized(interstitialResults) { interstitialResults.put(adUnit, result) }
      listenersManager.notifyInterstitialPreloadComplete(adUnit, result)
    }

    override fun onInterstitialAdLoadSuccess(adUnit: String) {
      logger.i(TAG, "Interstitial ad load success - $adUnit")
      listenersManager.notifyInterstitialLoadSuccess(adUnit)
    }

    override fun onInterstitialAdLoadFail(adUnit: String, loadAdError: LoadAdError) {
      logger.e(TAG, "Interstitial ad load failed: $adUnit loadAdError: $loadAdError")
      listenersManager.notifyInterstitialLoadFail(adUnit, loadAdError)
    }
  }

  /**
   * This listener is also passed for REWARDED_INTERSTITIAL requests, so those results land in
   * rewardedResults.
   */
  private val rewardedAdListener = object : FoxRewardedAdListener {
    override fun onRewardedAdPreloadComplete(adUnit: String, result: FullAdServiceResult) {
      logger.i(TAG, "Rewarded ad preload completed: $adUnit result: $result\"")
      synchronized(rewardedResults) { rewardedResults.put(adUnit, result) }
      listenersManager.notifyRewardedPreloadComplete(adUnit, result)
    }

    override fun onRewardedAdLoadSuccess(adUnit: String) {
      logger.i(TAG, "Rewarded ad load success - $adUnit")
      listenersManager.notifyRewardAdLoadSuccess(adUnit)
    }

    override fun onRewardedAdLoadFail(adUnit: String, loadAdError: LoadAdError) {
      logger.e(TAG, "Rewarded ad load failed: $adUnit loadAdError: $loadAdError")
      listenersManager.notifyRewardedAdLoadFail(adUnit, loadAdError)
    }

    override fun onRewardEarned() {
      logger.i(TAG, "Rewarded Earned ")
      listenersManager.notifyRewardEarned()
    }
  }

  /**
   * Used by removeAndFetchNewAd, so the replacement is cached without telling ListenersManager
   * that the preload finished.
   */
  private val silentInterstitialAdListener = object : FoxInterstitialAdListener {
    override fun onInterstitialAdPreloaded(adUnit: String, result: FullAdServiceResult) {
      logger.i(TAG, "Interstitial ad preload completed: $adUnit result: $result")
      synchronized(interstitialResults) { interstitialResults.put(adUnit, result) }
    }
  }

  /**
   * Unlike the silent interstitial listener, this one still forwards reward-earned events to
   * ListenersManager.
   */
  private val silentRewardedAdListener = object : FoxRewardedAdListener {
    override fun onRewardedAdPreloadComplete(adUnit: String, result: FullAdServiceResult) {
      logger.i(TAG, "Rewarded ad preload completed: $adUnit result: $result\"")
      synchronized(rewardedResults) { rewardedResults.put(adUnit, result) }
    }

    override fun onRewardEarned() {
      logger.i(TAG, "Rewarded Earned ")
      listenersManager.notifyRewardEarned()
    }
  }

  private val appOpenAdListener = object : FoxAppOpenAdListener {
    // Only delegates to the interface's own default implementation.
    override fun onAppResumeFromBackground() {
      super.onAppResumeFromBackground()
    }

    override fun onAppOpenAdPreloaded(adUnit: String, result: AppOpenAdServiceResult) {
      logger.i(TAG, "App open ad preloaded - $adUnit")
      synchronized(appOpenAdResults) { appOpenAdResults.put(adUnit, result) }
      listenersManager.notifyAppOpenAdPreloaded(adUnit, result)
    }

    override fun onAppOpenAdLoadSuccess(adUnit: String) {
      logger.i(TAG, "App open ad loaded - $adUnit")
      listenersManager.notifyAppOpenAdLoaded(adUnit)
    }

    override fun onAppOpenAdLoadFailed(adUnit: String, loadAdError: LoadAdError) {
      logger.e(TAG, "App open ad failed: $adUnit loadAdError: $loadAdError")
      listenersManager.notifyAppOpenFailure(adUnit, loadAdError)
    }
  }

  /**
   * The listener parameters let callers swap in silent listeners and default to the notifying
   * ones. The method returns at once if either the interstitial or rewarded cache already holds a
   * result for the ad unit, whatever the requested display type.
   */
  fun prefetchAd(
    adType: AdType,
    interstitialAdListener: FoxInterstitialAdListener = this.interstitialAdListener,
    rewardedAdListener: FoxRewardedAdListener = this.rewardedAdListener,
    openAppAdListener: FoxAppOpenAdListener = this.appOpenAdListener
  ) {
    logger.d(TAG, "Pre-fetch ad for ${adType.adUnit}:${adType.adDisplayType}")
    if (isCached(adType)) {
      return
    }
    when (adType.adDisplayType) {
      // Banner, anchor and native ads are not preloaded here; only a log line is written.
      AdDisplayType.BANNER, AdDisplayType.ANCHOR -> {
        logger.e(TAG, "Is STANDARD ad - ${adType.adUnit}. Do nothing.")
      }

      AdDisplayType.NATIVE -> {
        logger.e(TAG, "Is NATIVE ad - ${adType.adUnit}. Do nothing.")
      }

      AdDisplayType.INTERSTITIAL ->
        adViewFactory.createInterstitialAd(context, adType, interstitialAdListener)

      AdDisplayType.REWARDED ->
        adViewFactory.createRewardedAd(context, adType, rewardedAdListener)

      AdDisplayType.REWARDED_INTERSTITIAL ->
        adViewFactory.createRewardedInterstitialAd(context, adType, rewardedAdListener)

      // App open creation is the only factory call here made without the Context.
      AdDisplayType.APP_OPEN ->
        adViewFactory.createAppOpenAd(adType, openAppAdListener)
    }
  }

  /**
   * The interstitial and rewarded entries are cleared first so that isCached does not skip the
   * refetch. The app open map is left untouched, and APP_OPEN types still get the default
   * notifying listener.
   */
  fun removeAndFetchNewAd(adType: AdType) {
    removeAd(adUnit = adType.adUnit)
    prefetchAd(adType, silentInterstitialAdListener, silentRewardedAdListener)
  }

  /**
   * Returns null until a preload for this unit completes, including right after
   * removeAndFetchNewAd has cleared it.
   */
  fun getPreloadedInterstitialResult(adType: AdType): FullAdServiceResult? {
    logger.i(TAG, "Get ad with id - ${adType.adUnit}")
    synchronized(interstitialResults) {
      return interstitialResults.get(adType.adUnit)
    }
  }

  fun getPreloadedRewardedResult(adType: AdType): FullAdServiceResult? {
    logger.i(TAG, "Get ad with id - ${adType.adUnit}")
    synchronized(rewardedResults) {
      return rewardedResults.get(adType.adUnit)
    }
  }

  /**
   * Nothing in this class removes entries from this map.
   */
  fun getPreloadedAppOpenAdResult(adType: AdType): AppOpenAdServiceResult? {
    logger.i(TAG, "Get ad with id - ${adType.adUnit}")
    synchronized(appOpenAdResults) {
      return appOpenAdResults.get(adType.adUnit)
    }
  }

  private fun removeAd(adUnit: String) {
    synchronized(interstitialResults) { interstitialResults.remove(adUnit) }
    synchronized(rewardedResults) { rewardedResults.remove(adUnit) }
  }

  /**
   * Example: a unit cached only in rewardedResults gives false from cachedInterstitial, then true
   * from cachedRewarded, so the rewarded preload event is replayed and the prefetch is skipped.
   */
  private fun isCached(type: AdType): Boolean {
    // both caches are checked so that each one notifies its listeners
    var cachedInterstitial = cachedInterstitial(type.adUnit)
    if (cachedRewarded(type.adUnit)) {
      cachedInterstitial = true
    }
    logger.i(TAG, "isCached(adType): $cachedInterstitial for ${type.adUnit}:${type.adDisplayType}")
    if (cachedInterstitial) {
      logger.i(TAG, "Already pre-fetched ad - ${type.adUnit}:${type.adDisplayType}. Do nothing.")
      return true
    }
    return false
  }

  /**
   * The notification runs while the map's lock is held, so the listener callback executes inside
   * the synchronized block.
   */
  private fun cachedInterstitial(adUnit: String): Boolean {
    synchronized(interstitialResults) {
      val cached = interstitialResults.get(adUnit)
      if (cached != null) {
        listenersManager.notifyInterstitialPreloadComplete(adUnit, cached)
        return true
      }
    }
    return false
  }

  private fun cachedRewarded(adUnit: String): Boolean {
    synchronized(rewardedResults) {
      val cached = rewardedResults.get(adUnit)
      if (cached != null) {
        listenersManager.notifyRewardedPreloadComplete(adUnit, cached)
        return true
      }
    }
    return false
  }

  companion object {
    private const val TAG = "FoxAdRepository"
  }
}
