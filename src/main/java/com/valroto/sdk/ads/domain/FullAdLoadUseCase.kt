/*
 * Shows full-screen ads by sending each request to one of three handlers, all built once here over
 * the same repository and listener manager. Interstitial and rewarded calls need an Activity,
 * while app-open calls take only the ad type.
 */
package com.valroto.sdk.ads.domain

import android.app.Activity

import com.valroto.sdk.ads.data.LifecycleMonitor
import com.valroto.sdk.ads.data.repository.FoxAdRepository
import com.valroto.sdk.ads.data.repository.ListenersManager
import com.valroto.sdk.ads.plugin.AdType

class FullAdLoadUseCase(
    repository: FoxAdRepository,
    listenersManager: ListenersManager,
    lifecycleMonitor: LifecycleMonitor
) {

    private val manageInterstitial =
        ManageInterstitialAd(listenersManager, repository)
    private val manageRewarded =
        ManageRewardedAd(listenersManager, repository)
    private val manageAppOpen =
        ManageAppOpenAd(listenersManager, repository, lifecycleMonitor)

    fun showInterstitial(adType: AdType, activity: Activity) =
        manageInterstitial.show(adType, activity)

    fun showRewarded(adType: AdType, activity: Activity) =
        manageRewarded.show(adType, activity)

    /**
     * No Activity is passed here, since the app-open handler is given the lifecycle monitor when
     * it is built.
     */
    fun showAppOpenAd(adType: AdType) =
        manageAppOpen.show(adType)
}
