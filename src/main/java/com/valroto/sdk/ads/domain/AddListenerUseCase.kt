/*
 * Registers interstitial, rewarded and app-open listeners with a ListenersManager, with one
 * overload per listener type. Kotlin picks the overload from the argument's static type at compile
 * time.
 */
package com.valroto.sdk.ads.domain

import com.valroto.sdk.ads.data.repository.ListenersManager
import com.valroto.sdk.ads.plugin.FoxAppOpenAdListener
import com.valroto.sdk.ads.plugin.FoxInterstitialAdListener
import com.valroto.sdk.ads.plugin.FoxRewardedAdListener

class AddListenerUseCase(private val manager: ListenersManager) {

    fun execute(listener: FoxInterstitialAdListener) {
        manager.addInterstitialAdListener(listener)
    }

    fun execute(listener: FoxRewardedAdListener) {
        manager.addRewardedAdListener(listener)
    }

    fun execute(listener: FoxAppOpenAdListener) {
        manager.addOpenAdListener(listener)
    }
}
