/*
 * Loads rewarded and rewarded interstitial ads through the data source and records each stage with
 * the events manager. Each display call first creates a request event. It then builds the ad
 * request from that event on the UI coroutine context and starts the load with a listener object
 * made for that one request. On failure, the listener turns the error into a LoadAdError for the
 * caller. On success, it stores the response on the event and passes a result holding the ad and
 * the updated event to the caller's listener. Both ad kinds report success through the same
 * onRewardedAdPreloadComplete callback, so the caller can tell them apart only by the type of the
 * result.
 */
package com.valroto.sdk.ads.support.dfp.core.data.service

import android.content.Context

import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.plugin.FoxRewardedAdListener
import com.valroto.sdk.ads.plugin.LoadAdError
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin.DfpAdType
import com.valroto.sdk.ads.support.dfp.core.data.datasource.DfpAdServiceDataSource
import com.valroto.sdk.ads.support.dfp.core.data.model.DfpRewardedAdServiceResult
import com.valroto.sdk.ads.support.dfp.core.data.model.DfpRewardedInterstitialAdServiceResult
import com.valroto.sdk.ads.support.dfp.core.data.repository.DfpAdRepository
import com.valroto.sdk.pyxis.data.api.model.AdError
import com.valroto.sdk.pyxis.data.model.ReportingEvent
import com.valroto.sdk.util.coroutine.CoroutineContexts
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DfpRewarded(
    private val dfpAdServiceDataSource: DfpAdServiceDataSource,
    private val eventsManager: EventsManager,
    private val coroutineContexts: CoroutineContexts,
    private val dfpAdRepository: DfpAdRepository,
) {

    /**
     * Only loads the ad; whatever is shown happens after the result reaches the caller's listener.
     */
    fun displayRewardedAd(
        context: Context,
        adType: DfpAdType,
        versionData: Map<String, String>,
        providerServices: Map<*, *>,
        listener: FoxRewardedAdListener?,
    ) {
        // The request event is created and added to Pyxis before the coroutine starts. The same
        // event object is then used by the request builder and by the listener, so later updates
        // apply to this request's event.
        val event = eventsManager.createRequestEvent(adType, providerServices)

        // Each call makes a new scope and keeps no Job, so nothing in this class can cancel a load
        // once it has started.
        CoroutineScope(coroutineContexts.ui).launch {
            val adMobRequest: AdRequest =
                dfpAdRepository.buildDfpAdRequest(adType, versionData, event)

            // The data source holds the caller's listener only weakly. If the listener has been
            // garbage collected, get() returns null and the callbacks skip notifying the caller,
            // but the Pyxis event is still updated and committed.
            val rewardedAdServiceListener = WeakReference(listener)
            dfpAdServiceDataSource.loadRewardedAd(
                context = context,
                adType = adType,
                dfpAdRequest = adMobRequest,
                adListener = createRewardedAdListener(
                    event = event,
                    rewardedAdListener = rewardedAdServiceListener,
                ),
            )
        }
    }

    /**
     * Follows the same steps as displayRewardedAd but loads through loadRewardedInterstitialAd, so
     * its events are tagged "REWARDED_INTERSTITIAL".
     */
    fun displayRewardedInterstitialAd(
        context: Context,
        adType: DfpAdType,
        versionData: Map<String, String>,
        providerServices: Map<*, *>,
        listener: FoxRewardedAdListener?,
    ) {
        val event = eventsManager.createRequestEvent(adType, providerServices)

        CoroutineScope(coroutineContexts.ui).launch {
            val adMobRequest: AdRequest =
                dfpAdRepository.buildDfpAdRequest(adType, versionData, event)

            val rewardedAdServiceListener = WeakReference(listener)
            dfpAdServiceDataSource.loadRewardedInterstitialAd(
                context = context,
                adType = adType,
                dfpAdRequest = adMobRequest,
                adListener = createRewardedInterstitialListener(
                    event = event,
                    rewardedAdListener = rewardedAdServiceListener,
                ),
            )
        }
    }

    private fun createRewardedAdListener(
        event: ReportingEvent,
        rewardedAdListener: WeakReference<FoxRewardedAdListener?>,
    ) = object : DfpAdServiceDataSource.RewardedAdListener {
        override fun onAdFailedToLoad(
            adError: AdError,
            adType: DfpAdType,
        ) {
            // adFailedToLoad also updates and commits the Pyxis event. The caller receives only
            // the code and message.
            val updatedEvent: LoadAdError = eventsManager.adFailedToLoad(
                size = "REWARDED",
                adError = adError,
                event = event,
            )
            rewardedAdListener.get()?.onRewardedAdLoadFail(
                adUnit = adType.adUnit,
                loadAdError = updatedEvent,
            )
        }

        override fun onAdLoaded(
            rewardedAd: RewardedAd,
            adType: DfpAdType,
        ) {
            val updatedEvent: ReportingEvent = eventsManager.adLoaded(
                size = "REWARDED",
                responseInfo = rewardedAd.responseInfo,
                event = event,
            )

            // The result carries updatedEvent rather than the original request event, so later
            // reports that use the result see the event with its response data filled in.
            val result = createDfpRewardedAdServiceResult(
                type = adType,
                rewardedInterstitialAd = rewardedAd,
                event = updatedEvent,
                rewardedAdListener = rewardedAdListener,
            )
            rewardedAdListener.get()?.onRewardedAdPreloadComplete(
                adUnit = adType.adUnit,
                result = result,
            )
        }
    }

    private fun createRewardedInterstitialListener(
        event: ReportingEvent,
        rewardedAdListener: WeakReference<FoxRewardedAdListener?>,
    ) = object : DfpAdServiceDataSource.RewardedInterstitialAdListener {
        override fun onAdFailedToLoad(
            adError: AdError,
            adType: DfpAdType,
        ) {
            val updatedEvent: LoadAdError = eventsManager.adFailedToLoad(
                size = "REWARDED_INTERSTITIAL",
                adError = adError,
                event = event,
            )
            rewardedAdListener.get()?.onRewardedAdLoadFail(
                adUnit = adType.adUnit,
                loadAdError = updatedEvent,
            )
        }

        // Calls adLoaded, not adPreloaded. In EventsManager the two methods do exactly the same
        // thing.
        override fun onAdPreloaded(
            rewardedInterstitialAd: RewardedInterstitialAd,
            adType: DfpAdType,
        ) {
            val updatedEvent: ReportingEvent = eventsManager.adLoaded(
                size = "REWARDED_INTERSTITIAL",
                responseInfo = rewardedInterstitialAd.responseInfo,
                event = event,
            )

            val result = createDfpRewardedInterstitialAdServiceResult(
                type = adType,
                rewardedInterstitialAd = rewardedInterstitialAd,
                event = updatedEvent,
                rewardedAdListener = rewardedAdListener,
            )
            rewardedAdListener.get()?.onRewardedAdPreloadComplete(
                adUnit = adType.adUnit,
                result = result,
            )
        }
    }

    private fun createDfpRewardedAdServiceResult(
        type: AdType,
        rewardedInterstitialAd: RewardedAd,
        event: ReportingEvent,
        rewardedAdListener: WeakReference<FoxRewardedAdListener?>,
    ): DfpRewardedAdServiceResult {
        // The weak reference is read here, once. The result then holds a strong reference to the
        // listener, or null if it was already collected, so from this point the result keeps the
        // listener alive.
        return DfpRewardedAdServiceResult(
            rewardedAd = rewardedInterstitialAd,
            adType = type,
            reportingEvent = event,
            listener = rewardedAdListener.get(),
        )
    }

    private fun createDfpRewardedInterstitialAdServiceResult(
        type: AdType,
        rewardedInterstitialAd: RewardedInterstitialAd,
        event: ReportingEvent,
        rewardedAdListener: WeakReference<FoxRewardedAdListener?>,
    ): DfpRewardedInterstitialAdServiceResult {
        // Reads the weak reference once, the same way as the rewarded result does.
        return DfpRewardedInterstitialAdServiceResult(
            rewardedInterstitialAd = rewardedInterstitialAd,
            adType = type,
            reportingEvent = event,
            listener = rewardedAdListener.get(),
        )
    }
}
