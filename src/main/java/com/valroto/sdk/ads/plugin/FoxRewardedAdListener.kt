/*
 * Rewarded ad callbacks; only onRewardedAdPreloadComplete is abstract, and load success, load
 * failure and onRewardEarned default to no-ops.
 */
package com.valroto.sdk.ads.plugin

interface FoxRewardedAdListener {
    fun onRewardedAdPreloadComplete(
        adUnit: String,
        result: FullAdServiceResult
    )

    fun onRewardedAdLoadSuccess(
        adUnit: String
    ) {
    }

    fun onRewardedAdLoadFail(
        adUnit: String,
        loadAdError: LoadAdError
    ) {
    }

    fun onRewardEarned() {
    }
}
