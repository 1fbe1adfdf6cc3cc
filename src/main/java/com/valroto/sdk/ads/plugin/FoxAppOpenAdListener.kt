/*
 * Callbacks for app-open ad events; every method has an empty default body, so implementers
 * override only what they need.
 */
package com.valroto.sdk.ads.plugin

interface FoxAppOpenAdListener {
    fun onAppResumeFromBackground() {}

    fun onAppOpenAdPreloaded(
        adUnit: String,
        result: AppOpenAdServiceResult
    ) {
    }

    fun onAppOpenAdLoadSuccess(
        adUnit: String
    ) {
    }

    fun onAppOpenAdLoadFailed(
        adUnit: String,
        loadAdError: LoadAdError
    ) {
    }
}
