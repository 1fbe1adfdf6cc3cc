package com.valroto.sdk.ads.plugin;

/**
 * The only exposed data is a URL string.
 */
public interface NativeAdServiceResult {
    public String getUrl();
}
