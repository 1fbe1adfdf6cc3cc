/*
 * Wraps a loaded Google rewarded interstitial ad so the SDK can show it full screen and forward
 * its events. setFoxAdListener attaches a FullScreenContentCallbackImpl built from the ad unit, ad
 * type, reporting event and listener, so it must run before displayAd for lifecycle events to
 * reach the SDK. displayAd shows the ad with this object as the reward callback.
 * onUserEarnedReward then notifies the FoxRewardedAdListener, and equality covers the same four
 * constructor fields.
 */
package com.valroto.sdk.ads.support.dfp.core.data.model

import android.app.Activity
import com.valroto.sdk.ads.EventListener
import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.plugin.FoxRewardedAdListener
import com.valroto.sdk.ads.plugin.FullAdServiceResult
import com.valroto.sdk.ads.support.dfp.core.di.DfpCoreKoinContext
import com.valroto.sdk.pyxis.data.model.ReportingEvent
import com.valroto.sdk.util.logger.Logger
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

class DfpRewardedInterstitialAdServiceResult(
    private val rewardedInterstitialAd: RewardedInterstitialAd,
    private val adType: AdType,
    private val reportingEvent: ReportingEvent?,
    private val listener: FoxRewardedAdListener?
) : FullAdServiceResult, OnUserEarnedRewardListener {
    /**
     * Resolved from the module's Koin container on the first log call in displayAd or
     * onUserEarnedReward.
     */
    private val logger: Logger by lazy { DfpCoreKoinContext.app.koin.get<Logger>() }
    private var foxAdListener: EventListener? = null

    override fun setFoxAdListener(foxAdListener: EventListener?) {
        this.foxAdListener = foxAdListener
        // Assigning replaces any earlier callback on the ad, so repeated calls leave only the last
        // listener wired.
        rewardedInterstitialAd.fullScreenContentCallback = FullScreenContentCallbackImpl(rewardedInterstitialAd.adUnitId, adType, reportingEvent, foxAdListener)
    }

    override fun displayAd(activity: Activity) {
        logger.d("RewardedInterstitialAdServiceResult", "Can display rewarded ad. Displaying ad.")
        rewardedInterstitialAd.show(activity, this)
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        logger.d("RewardedInterstitialAdServiceResult", "onUserEarnedReward - $rewardItem")
        // The reward's type and amount are only logged; the listener gets a bare notification.
        listener?.onRewardEarned()
    }

    /**
     * Equal only when the ad, ad type, reporting event and reward listener all match; the event
     * listener set later is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DfpRewardedInterstitialAdServiceResult) return false
        if (rewardedInterstitialAd != other.rewardedInterstitialAd) return false
        if (adType != other.adType) return false
        if (reportingEvent != other.reportingEvent) return false
        if (listener != other.listener) return false
        return true
    }

    override fun hashCode(): Int {
        var result = rewardedInterstitialAd.hashCode()
        result = 31 * result + adType.hashCode()
        result = 31 * result + (reportingEvent?.hashCode() ?: 0)
        result = 31 * result + (listener?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DfpRewardedInterstitialAdServiceResult(rewardedInterstitialAd=$rewardedInterstitialAd, adType=$adType, reportingEvent=$reportingEvent, listener=$listener)"
    }


}
