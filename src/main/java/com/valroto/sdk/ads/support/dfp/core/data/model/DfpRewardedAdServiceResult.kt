/*
 * Wraps a loaded Google rewarded ad so the SDK can show it full screen and forward its events.
 * setFoxAdListener installs a FullScreenContentCallbackImpl on the ad, which relays impression,
 * click, open, close and show-failure events. That call must come before displayAd, or this class
 * sets no callback on the ad. displayAd shows the ad with this object as the reward listener, and
 * onUserEarnedReward passes each grant on to the FoxRewardedAdListener.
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
import com.google.android.gms.ads.rewarded.RewardedAd

class DfpRewardedAdServiceResult(
    private val rewardedAd: RewardedAd,
    private val adType: AdType,
    private val reportingEvent: ReportingEvent?,
    private val listener: FoxRewardedAdListener?
) : FullAdServiceResult, OnUserEarnedRewardListener {
    private val logger: Logger? by lazy { DfpCoreKoinContext.app.koin.get<Logger>() }
    private var foxAdListener: EventListener? = null

    override fun setFoxAdListener(foxAdListener: EventListener?) {
        this.foxAdListener = foxAdListener
        // Each call replaces the ad's callback, so only the latest listener receives events. A
        // null listener still installs a callback, and that callback keeps reporting to
        // EventsManager.
        rewardedAd.fullScreenContentCallback = FullScreenContentCallbackImpl(rewardedAd.adUnitId, adType, reportingEvent, foxAdListener)
    }

    override fun displayAd(activity: Activity) {
        logger?.d("RewardedAdServiceResult", "Can display rewarded ad. Displaying ad.")
        rewardedAd.show(activity, this)
    }

    /**
     * The RewardItem is only logged; the listener is told that a reward was earned, without its
     * type or amount.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        logger?.d("RewardedAdServiceResult", "onUserEarnedReward - $rewardItem")
        listener?.onRewardEarned()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DfpRewardedAdServiceResult) return false
        if (rewardedAd != other.rewardedAd) return false
        if (adType != other.adType) return false
        if (reportingEvent != other.reportingEvent) return false
        if (listener != other.listener) return false
        return true
    }

    /**
     * Combines the four fields compared in equals with multiplier 31, and a null field counts as
     * 0. For example, with both nullable fields null the result is ((h(ad)·31 + h(type))·31)·31.
     */
    override fun hashCode(): Int {
        var result = rewardedAd.hashCode()
        result = 31 * result + adType.hashCode()
        result = 31 * result + (reportingEvent?.hashCode() ?: 0)
        result = 31 * result + (listener?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DfpRewardedAdServiceResult(rewardedAd=$rewardedAd, adType=$adType, reportingEvent=$reportingEvent, listener=$listener)"
    }

}
