/*
 * Callback interface for ad events, keyed by ad unit. Every method has an empty default body, so
 * an implementer overrides only the events it needs.
 */
package com.valroto.sdk.ads

import com.valroto.sdk.ads.plugin.AdMetaData
import com.valroto.sdk.ads.plugin.AdType

interface EventListener {
    fun onAdLoaded(adUnit: String, adMetaData: AdMetaData) {}
    fun onAdImpression(adUnit: String) {}
    fun onAdOpened(adUnit: String) {}
    fun onAdClicked(adUnit: String, url: String?, adType: AdType?) {}
    fun onAdClosed(adUnit: String) {}
    fun onAdFailedToLoad(adUnit: String, error: Exception) {}
}
