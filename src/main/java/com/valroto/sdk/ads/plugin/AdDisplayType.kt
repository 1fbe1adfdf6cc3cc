/*
 * Lists ad formats; get uppercases input before valueOf, so unknown names throw
 * IllegalArgumentException.
 */
package com.valroto.sdk.ads.plugin

enum class AdDisplayType {
    BANNER,
    ANCHOR,
    INTERSTITIAL,
    NATIVE,
    REWARDED,
    REWARDED_INTERSTITIAL,
    APP_OPEN;

    companion object {
        fun get(adType: String): AdDisplayType = AdDisplayType.valueOf(adType.uppercase())
    }
}
