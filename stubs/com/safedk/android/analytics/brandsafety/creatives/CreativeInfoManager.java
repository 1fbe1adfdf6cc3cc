/**
 * Stand-in for SafeDK's runtime creative-info collection (no artifact exists). The network
 * partials hand it each SDK's streams, responses and web-view content; no creatives are collected
 * here, so each stream is given back as it came and nothing is kept.
 */
package com.safedk.android.analytics.brandsafety.creatives;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

public final class CreativeInfoManager {

    private CreativeInfoManager() {
    }

    /** An SDK's response stream: the caller reads from what this returns (the same stream). */
    public static InputStream a(String sdkPackage, String url, InputStream in, Map<String, List<String>> headers) {
        return in;
    }

    /** An SDK's request body stream: the caller writes to what this returns (the same stream). */
    public static OutputStream a(String sdkPackage, String url, OutputStream out) {
        return out;
    }

    /** An SDK's response code was read for the URL. */
    public static void a(String sdkPackage, String url) {
    }

    /** An SDK loaded HTML into a web view (given by its toString()). */
    public static void a(String data, String webView, String sdkPackage) {
    }
}
