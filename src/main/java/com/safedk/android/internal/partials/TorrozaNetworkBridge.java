/*
 * Routes the network-related platform calls of the org.torroza.sourcekit package through one
 * permission check, NetworkBridge.isNetworkEnabled, before making the real call on the passed-in
 * target. Calls that fetch data record a start time, make the call, then report the package, start
 * time and URL to NetworkBridge.monitorRequest, so the measured span covers the blocking I/O.
 * Input streams pass through CreativeInfoManager.a. When the result is an instance of d on an
 * HttpURLConnection, it is stored in NetworkBridge.b keyed by that connection, and
 * httpUrlConnectionDisconnect later removes it, so getInputStream must come before disconnect for
 * that pairing to exist. WebView loads and page-finished events go to NetworkBridge logging.
 */
package com.safedk.android.internal.partials;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.d;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Map;

/**
 * Each method stands in for one platform call made by the org.torroza.sourcekit package. When
 * NetworkBridge.isNetworkEnabled denies that package, the call becomes null, false, an IOException
 * or a silent no-op, so callers must already tolerate those results.
 */
public class TorrozaNetworkBridge {

    /**
     * Reports no active network when the package is denied, so the caller's connectivity checks
     * read as offline; like every method here, it first logs its own signature for tracing.
     */
    public static NetworkInfo connectivityManagerGetActiveNetworkInfo(ConnectivityManager targetInstance){
        Logger.d("TorrozaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TorrozaNetworkBridge;->connectivityManagerGetActiveNetworkInfo(Landroid/net/ConnectivityManager;)Landroid/net/NetworkInfo;");
        return NetworkBridge.isNetworkEnabled("org.torroza.sourcekit") ? targetInstance.getActiveNetworkInfo() : null;
    }

    /**
     * The requested network type is passed through unchanged, and a denied package gets null for
     * every type.
     */
    public static NetworkInfo connectivityManagerGetNetworkInfo(ConnectivityManager targetInstance, int networkType){
        Logger.d("TorrozaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TorrozaNetworkBridge;->connectivityManagerGetNetworkInfo(Landroid/net/ConnectivityManager;I)Landroid/net/NetworkInfo;");
        return NetworkBridge.isNetworkEnabled("org.torroza.sourcekit") ? targetInstance.getNetworkInfo(networkType) : null;
    }

    public static boolean networkInfoIsConnected(NetworkInfo targetInstance){
        Logger.d("TorrozaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TorrozaNetworkBridge;->networkInfoIsConnected(Landroid/net/NetworkInfo;)Z");
        // On denial, targetInstance is never touched, so a null NetworkInfo only throws here when
        // access is granted.
        return NetworkBridge.isNetworkEnabled("org.torroza.sourcekit") ? targetInstance.isConnected() : false;
    }

    public static URLConnection urlOpenConnection(java.net.URL targetInstance) throws IOException {
        Logger.d("TorrozaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TorrozaNetworkBridge;->urlOpenConnection(Ljava/net/URL;)Ljava/net/URLConnection;");

        // The check comes before openConnection, so a denied package never gets a connection
        // object and nothing is reported to monitorRequest.
        if (!NetworkBridge.isNetworkEnabled("org.torroza.sourcekit")) {
            throw new IOException("Network access denied.");
        }

        return targetInstance.openConnection();
    }

    public static InputStream urlOpenStream(java.net.URL targetInstance) throws IOException {
        Logger.d("TorrozaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TorrozaNetworkBridge;->urlOpenStream(Ljava/net/URL;)Ljava/io/InputStream;");

        if (!NetworkBridge.isNetworkEnabled("org.torroza.sourcekit")) {
            throw new IOException("Network access denied.");
        }
        // The start time is taken before openStream so the reported span includes the time it
        // blocks; if openStream throws, monitorRequest is never reached and the request goes
        // unreported.
        long transactionStartTime = System.currentTimeMillis();

        InputStream result = targetInstance.openStream();

        NetworkBridge.monitorRequest("org.torroza.sourcekit", transactionStartTime, targetInstance.toString());

        return result;
    }

    public static InputStream urlConnectionGetInputStream(java.net.URLConnection targetInstance) throws IOException {
        Logger.d("TorrozaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TorrozaNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        if (!NetworkBridge.isNetworkEnabled("org.torroza.sourcekit")) {
            throw new IOException("Network access denied.");
        }

        long transactionStartTime = System.currentTimeMillis();

        // The URL and headers are read before the stream, and getHeaderFields may already connect,
        // which the earlier start time covers. The headers go to CreativeInfoManager.a with the
        // raw stream, and the caller gets whatever stream that returns.
        String url = targetInstance.getURL().toString();
        Map<String, java.util.List<String>> headerFields = targetInstance.getHeaderFields();

        InputStream res = CreativeInfoManager.a("org.torroza.sourcekit", url, targetInstance.getInputStream(), headerFields);

        NetworkBridge.monitorRequest("org.torroza.sourcekit", transactionStartTime, url);

        // remember which tracked stream belongs to this connection so it can be released on disconnect
        if (targetInstance instanceof HttpURLConnection) {

            // Only a result of type d on an HttpURLConnection is paired; for other connection or
            // stream types nothing is stored, and disconnect later finds no entry.
            if (res instanceof d) {
                Logger.d("SafeDKNetwork", "following HttpURLConnection:" + targetInstance + " and stream: " + res);

                d sis = (d) res;
                HttpURLConnection huc = (HttpURLConnection) targetInstance;
                // The map entry, keyed by the connection, is what httpUrlConnectionDisconnect
                // removes; sis.a(huc) also receives the same connection.
                NetworkBridge.b.put(huc, sis);
                sis.a(huc);
            }
        }

        return res;
    }

    public static int httpUrlConnectionGetResponseCode(java.net.HttpURLConnection targetInstance) throws IOException {
        Logger.d("TorrozaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TorrozaNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

        if (!NetworkBridge.isNetworkEnabled("org.torroza.sourcekit")) {
            throw new IOException("Network access denied.");
        }

        long transactionStartTime = System.currentTimeMillis();

        // getResponseCode runs before any reporting, so a failed request throws out of here
        // without a monitorRequest or CreativeInfoManager.a call; the URL is read afterwards from
        // the same connection.
        int res = targetInstance.getResponseCode();

        String url = targetInstance.getURL().toString();
        NetworkBridge.monitorRequest("org.torroza.sourcekit", transactionStartTime, url);
        CreativeInfoManager.a("org.torroza.sourcekit", url);

        return res;
    }

    public static void httpUrlConnectionDisconnect(HttpURLConnection targetInstance) {
        Logger.d("TorrozaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TorrozaNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        // When access is denied the whole body is skipped, including targetInstance.disconnect(),
        // so the connection and any paired entry in NetworkBridge.b stay in place.
        if (NetworkBridge.isNetworkEnabled("org.torroza.sourcekit")) {

            // Errors from removing or releasing the paired stream are swallowed so that the
            // disconnect below still runs once access is granted.
            try {
                // remove both looks up and drops the pairing made in urlConnectionGetInputStream,
                // so a second disconnect on the same connection finds null and skips sis.a().
                d sis = NetworkBridge.b.remove(targetInstance);
                if (sis != null) {
                    sis.a();
                }
            } catch (Throwable ex) {
                //cannot track - don't interrupt the flow
            }
            targetInstance.disconnect();
        }
    }

    public static void webviewLoadUrl(WebView targetInstance, String url) {
        Logger.d("TorrozaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TorrozaNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");

        if (NetworkBridge.isNetworkEnabled("org.torroza.sourcekit")) {
            // The request is logged before the load starts, and only when access is granted.
            NetworkBridge.logWebviewLoadURLRequest(targetInstance, url);

            targetInstance.loadUrl(url);
        }
    }

    public static void webviewLoadData(WebView targetInstance, String data, String mimeType, String encoding) {
        Logger.d("TorrozaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TorrozaNetworkBridge;->webviewLoadData(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");

        if (NetworkBridge.isNetworkEnabled("org.torroza.sourcekit")) {

            // Unlike loadDataWithBaseURL, inline data loaded here goes through without any
            // CreativeInfoManager or NetworkBridge logging.
            targetInstance.loadData(data, mimeType, encoding);
        }
    }

    public static void webviewLoadDataWithBaseURL(WebView targetInstance, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        Logger.d("TorrozaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TorrozaNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");

        if (NetworkBridge.isNetworkEnabled("org.torroza.sourcekit")) {
            // The HTML and the WebView's toString, used as its identifier, are handed to
            // CreativeInfoManager.a before loading; the argument order differs from the stream
            // overload, with the package name last.
            CreativeInfoManager.a(data, targetInstance.toString(), "org.torroza.sourcekit");
            targetInstance.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    public static void webViewOnPageFinished(WebView webview, String url) {
        Logger.d("TorrozaNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/TorrozaNetworkBridge;->webViewOnPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
        // Not gated: page-finished events are logged for the package whether or not its network
        // access is enabled.
        NetworkBridge.logWebviewPageFinished(webview, url, "org.torroza.sourcekit");
    }
}
