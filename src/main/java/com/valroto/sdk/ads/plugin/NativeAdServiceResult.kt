package com.valroto.sdk.ads.plugin

/**
 * The only exposed data is a URL string.
 */
interface NativeAdServiceResult {
    val url: String?
}
