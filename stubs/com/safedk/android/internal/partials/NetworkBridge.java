/**
 * Stand-in for SafeDK's runtime network bridge (no artifact exists), which the network partials
 * in this package call. SafeDK leaves an SDK's network on until told otherwise, and nothing tells
 * this one, so network is enabled for every SDK; requests are reported to android.util.Log
 * (verbose) and not kept.
 */
package com.safedk.android.internal.partials;

import android.util.Log;
import android.webkit.WebView;

import com.safedk.android.internal.d;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class NetworkBridge {

    private static final String TAG = "SafeDKNetwork";

    /** Mirrored input streams by connection, removed on disconnect; weak, so none outlives it. */
    public static final Map<HttpURLConnection, d> b = Collections.synchronizedMap(new WeakHashMap<>());

    private NetworkBridge() {
    }

    public static boolean isNetworkEnabled(String sdkPackage) {
        return true;
    }

    /** startTime is System.currentTimeMillis() taken before the request. */
    public static void monitorRequest(String sdkPackage, long startTime, String url) {
        Log.v(TAG, sdkPackage + " " + url + " in " + (System.currentTimeMillis() - startTime) + " ms");
    }

    public static void logWebviewLoadURLRequest(WebView webView, String url) {
        Log.v(TAG, "web view " + webView + " loads " + url);
    }

    public static void logWebviewPageFinished(WebView webView, String url, String sdkPackage) {
        Log.v(TAG, sdkPackage + " web view " + webView + " finished " + url);
    }
}
