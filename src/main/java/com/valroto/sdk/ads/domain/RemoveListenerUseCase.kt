/*
 * Unregisters an interstitial, rewarded or app-open listener from the listeners manager. Each
 * listener type has its own execute overload, so the call resolves by the argument's static type.
 */
package com.valroto.sdk.ads.domain

import com.valroto.sdk.ads.data.repository.ListenersManager
import com.valroto.sdk.ads.plugin.FoxAppOpenAdListener
import com.valroto.sdk.ads.plugin.FoxInterstitialAdListener
import com.valroto.sdk.ads.plugin.FoxRewardedAdListener

class RemoveListenerUseCase(private val listenersManager: ListenersManager) {
    fun execute(listener: FoxInterstitialAdListener) {
        listenersManager.removeInterstitialAdListener(listener)
    }

    fun execute(listener: FoxRewardedAdListener) {
        listenersManager.removeRewardedAdListener(listener)
    }

    fun execute(listener: FoxAppOpenAdListener) {
        listenersManager.removeOpenAdListener(listener)
    }
}
