/*
 * Routes the Adobe Mobile library's network calls through static wrappers. Each wrapper first asks
 * NetworkBridge.isNetworkEnabled about the "com.adobe.mobile" key, then either makes the real
 * platform call or answers with a denial value: null, false, an IOException reading "Network
 * access denied.", or a silent return. Calls that touch the wire take a start time beforehand and
 * pass it, with the URL string, to NetworkBridge.monitorRequest afterwards. Streams and HTML also
 * go to CreativeInfoManager.a, and the caller gets whatever that returns. An input stream that is
 * a d is stored in NetworkBridge.b under its HttpURLConnection, and httpUrlConnectionDisconnect
 * later removes it and calls its a() before disconnecting.
 */
package com.safedk.android.internal.partials;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.d;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.g;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class AdobeMarketingCloudMobileNetworkBridge {
    /**
     * When access is denied this returns null, the value the platform gives when no network is
     * active, so callers handle it with their usual null check.
     */
    public static NetworkInfo connectivityManagerGetActiveNetworkInfo(ConnectivityManager cm) {
        Logger.d("AdobeMarketingCloudMobileNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileNetworkBridge;->connectivityManagerGetActiveNetworkInfo(Landroid/net/ConnectivityManager;)Landroid/net/NetworkInfo;");

        if (NetworkBridge.isNetworkEnabled("com.adobe.mobile")) {
            return cm.getActiveNetworkInfo();
        } else {
            return null;
        }
    }

    /**
     * Denied access reports the network as unavailable (false) without calling anything on ni.
     */
    public static boolean networkInfoIsAvailable(NetworkInfo ni) {
        Logger.d("AdobeMarketingCloudMobileNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileNetworkBridge;->networkInfoIsAvailable(Landroid/net/NetworkInfo;)Z");

        if (NetworkBridge.isNetworkEnabled("com.adobe.mobile")) {
            return ni.isAvailable();
        } else {
            return false;
        }
    }

    public static boolean networkInfoIsConnected(NetworkInfo ni) {
        Logger.d("AdobeMarketingCloudMobileNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileNetworkBridge;->networkInfoIsConnected(Landroid/net/NetworkInfo;)Z");

        if (NetworkBridge.isNetworkEnabled("com.adobe.mobile")) {
            return ni.isConnected();
        } else {
            return false;
        }
    }

    /**
     * Denial throws before any connection object exists, so the caller's ordinary IOException
     * handling covers the refusal.
     */
    public static URLConnection urlOpenConnection(URL url) throws IOException {
        Logger.d("AdobeMarketingCloudMobileNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileNetworkBridge;->urlOpenConnection(Ljava/net/URL;)Ljava/net/URLConnection;");

        if (NetworkBridge.isNetworkEnabled("com.adobe.mobile")) {
            return url.openConnection();
        } else {
            throw new IOException("Network access denied.");
        }
    }

    /**
     * monitorRequest runs only if connect() returns; an exception from connect() propagates and
     * nothing is reported.
     */
    public static void urlConnectionConnect(URLConnection conn) throws IOException {

        Logger.d("AdobeMarketingCloudMobileNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileNetworkBridge;->urlConnectionConnect(Ljava/net/URLConnection;)V");

        if (NetworkBridge.isNetworkEnabled("com.adobe.mobile")) {
            long startTime = System.currentTimeMillis();
            conn.connect();
            NetworkBridge.monitorRequest("com.adobe.mobile", startTime, conn.getURL().toString());
        } else {
            throw new IOException("Network access denied.");
        }
    }

    public static InputStream urlConnectionGetInputStream(URLConnection conn) throws IOException {
        Logger.d("AdobeMarketingCloudMobileNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        if (!NetworkBridge.isNetworkEnabled("com.adobe.mobile")) {
            throw new IOException("Network access denied.");
        }

        // The start time is taken before the header and body reads, which may block on the
        // request, so the value passed to monitorRequest comes before them.
        long start = System.currentTimeMillis();
        String url = conn.getURL().toString();

        // Header fields are read before the body stream, and both go to CreativeInfoManager.a with
        // the URL; the caller reads from the stream that call returns, not from
        // conn.getInputStream() itself. If either read throws, monitorRequest is skipped.
        Map<String, List<String>> headerFields = conn.getHeaderFields();
        InputStream stream = CreativeInfoManager.a("com.adobe.mobile", url, conn.getInputStream(), headerFields);

        NetworkBridge.monitorRequest("com.adobe.mobile", start, url);

        // Only an HTTP connection whose returned stream is a d gets an entry in NetworkBridge.b;
        // httpUrlConnectionDisconnect removes that entry again.
        if (conn instanceof HttpURLConnection && stream instanceof d) {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + conn + " and stream: " + stream);
            d partialWrapper = (d) stream;
            HttpURLConnection httpUrlConnection = (HttpURLConnection) conn;
            NetworkBridge.b.put(httpUrlConnection, partialWrapper);

            partialWrapper.a(httpUrlConnection);
        }
        return stream;
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection conn) throws IOException {
        Logger.d("AdobeMarketingCloudMobileNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");

        if (!NetworkBridge.isNetworkEnabled("com.adobe.mobile")) {
            throw new IOException("Network access denied.");
        }

        long start = System.currentTimeMillis();

        // reflective read of the connected field; the value is not used
        ((Boolean) g.a(conn, "connected")).booleanValue();
        // The raw output stream is passed to CreativeInfoManager.a with the URL, and the caller
        // writes to whatever it returns.
        OutputStream out = conn.getOutputStream();
        String url = conn.getURL().toString();
        out = CreativeInfoManager.a("com.adobe.mobile", url, out);
        NetworkBridge.monitorRequest("com.adobe.mobile", start, url);
        return out;
    }

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection conn) throws IOException {
        Logger.d("AdobeMarketingCloudMobileNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

        if (!NetworkBridge.isNetworkEnabled("com.adobe.mobile")) {
            throw new IOException("Network access denied.");
        }

        long start = System.currentTimeMillis();

        // monitorRequest and CreativeInfoManager.a run only after getResponseCode returns; an
        // IOException from it skips both.
        int response = conn.getResponseCode();
        String url = conn.getURL().toString();
        NetworkBridge.monitorRequest("com.adobe.mobile", start, url);

        CreativeInfoManager.a("com.adobe.mobile", url);

        return response;
    }

    public static String httpUrlConnectionGetResponseMessage(HttpURLConnection conn) throws IOException {
        Logger.d("AdobeMarketingCloudMobileNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileNetworkBridge;->httpUrlConnectionGetResponseMessage(Ljava/net/HttpURLConnection;)Ljava/lang/String;");

        if (!NetworkBridge.isNetworkEnabled("com.adobe.mobile")) {
            throw new IOException("Network access denied.");
        }

        long start = System.currentTimeMillis();
        // The Boolean from g.a(conn, "connected") is read before getResponseMessage, so it holds
        // the state from before this call.
        boolean connected = (Boolean) g.a(conn, "connected");
        String response = conn.getResponseMessage();

        // The request is reported only when that earlier value was false; a connection already
        // marked true is not reported here.
        if (!connected) {
            NetworkBridge.monitorRequest("com.adobe.mobile", start, conn.getURL().toString());
        }

        return response;
    }

    public static void httpUrlConnectionDisconnect(HttpURLConnection connection) {
        Logger.d("AdobeMarketingCloudMobileNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");

        // When access is denied this returns without calling disconnect(), so the connection is
        // left as it was.
        if (!NetworkBridge.isNetworkEnabled("com.adobe.mobile")) {
            return;
        }

        // Any Throwable from the map removal or from a() is swallowed, so disconnect() still runs.
        try {
            d partialWrapper = NetworkBridge.b.remove(connection);
            if (partialWrapper != null) {
                partialWrapper.a();
            }
        } catch (Throwable e) {
            // ignore
        }

        connection.disconnect();
    }

    public static void webviewLoadDataWithBaseURL(WebView wv, String baseUrl, String data, String mimeType,
                                                  String encoding, String historyUrl) {
        Logger.d("AdobeMarketingCloudMobileNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");

        // Denied access returns without loading, so the WebView's content stays unchanged.
        if (!NetworkBridge.isNetworkEnabled("com.adobe.mobile")) {
            return;
        }
        // The HTML, the WebView's toString() and the key go to CreativeInfoManager.a before the
        // WebView receives the data.
        CreativeInfoManager.a(data, wv.toString(), "com.adobe.mobile");
        wv.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
