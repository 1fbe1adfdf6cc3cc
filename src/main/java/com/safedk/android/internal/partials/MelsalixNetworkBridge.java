/*
 * Wraps WebView URL loads and Apache HttpClient execute calls for com.melsalix.sdk, checking
 * NetworkBridge.isNetworkEnabled before each. A refused load returns silently and a refused
 * execute throws an IOException. Allowed execute calls are timed and reported with monitorRequest,
 * and URL loads are logged through logWebviewLoadURLRequest. Page-finished events go to
 * logWebviewPageFinished with no gate.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.IOException;

/**
 * Network wrappers for com.melsalix.sdk, using the same per-package gate.
 */
public class MelsalixNetworkBridge {

     public static void webviewLoadUrl(android.webkit.WebView targetInstance, String url) {
    	 Logger.d("MelsalixNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MelsalixNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");
        if (!NetworkBridge.isNetworkEnabled("com.melsalix.sdk")) return;

        // Logged only after the gate passes and before loadUrl, so a blocked URL is neither loaded
        // nor logged.
        NetworkBridge.logWebviewLoadURLRequest(targetInstance, url);
        targetInstance.loadUrl(url);
    }

     public static void webViewOnPageFinished(android.webkit.WebView webview, String url) {
    	 Logger.d("MelsalixNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MelsalixNetworkBridge;->webViewOnPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
        // No gate here: the page-finished event is logged for the package whatever the network
        // setting, and nothing is loaded.
        NetworkBridge.logWebviewPageFinished(webview, url, "com.melsalix.sdk");
    }

     public static org.apache.http.HttpResponse httpClientExecute(org.apache.http.client.HttpClient targetInstance, org.apache.http.client.methods.HttpUriRequest request) throws java.io.IOException {
    	 Logger.d("MelsalixNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MelsalixNetworkBridge;->httpClientExecute(Lorg/apache/http/client/HttpClient;Lorg/apache/http/client/methods/HttpUriRequest;)Lorg/apache/http/HttpResponse;");
        if (!NetworkBridge.isNetworkEnabled("com.melsalix.sdk")) {
            throw new IOException("Network access denied");
        }

        // The URL is read before execute so it is ready for the report; if execute throws,
        // monitorRequest is skipped and the exception reaches the caller.
        String url = request.getURI().toString();

        // Taken after the gate, so a refused request is never timed; the duration covers the whole
        // execute call.
        long startTime = System.currentTimeMillis();

        org.apache.http.HttpResponse result = targetInstance.execute(request);

        NetworkBridge.monitorRequest("com.melsalix.sdk", startTime, url);

        return result;
    }

     /**
      * Same flow as the two-argument overload, with context passed to execute unchanged.
      */
     public static org.apache.http.HttpResponse httpClientExecute(org.apache.http.client.HttpClient targetInstance, org.apache.http.client.methods.HttpUriRequest request, org.apache.http.protocol.HttpContext context) throws java.io.IOException {
    	 Logger.d("MelsalixNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/MelsalixNetworkBridge;->httpClientExecute(Lorg/apache/http/client/HttpClient;Lorg/apache/http/client/methods/HttpUriRequest;Lorg/apache/http/protocol/HttpContext;)Lorg/apache/http/HttpResponse;");
        if (!NetworkBridge.isNetworkEnabled("com.melsalix.sdk")) {
            throw new IOException("Network access denied");
        }

        String url = request.getURI().toString();

        long startTime = System.currentTimeMillis();

        org.apache.http.HttpResponse result = targetInstance.execute(request, context);

        NetworkBridge.monitorRequest("com.melsalix.sdk", startTime, url);

        return result;
    }
}
