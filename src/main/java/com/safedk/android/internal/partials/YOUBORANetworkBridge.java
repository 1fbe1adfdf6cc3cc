/*
 * Wraps the URLConnection and HttpURLConnection calls of com.npaw.youbora in the same way, with no
 * connectivity or WebView methods. Each call first checks NetworkBridge.isNetworkEnabled for that
 * package. Reads are timed and reported to NetworkBridge.monitorRequest. A stream of type d
 * returned from getInputStream on an HttpURLConnection is stored in NetworkBridge.b, the same
 * static field the Torroza bridge writes to, so that httpUrlConnectionDisconnect can later remove
 * it.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.d;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Map;

/**
 * This class applies the same gating as the Torroza bridge, keyed to com.npaw.youbora. When access
 * is denied, every gated call throws an IOException, except disconnect, which is silently skipped.
 */
public class YOUBORANetworkBridge {

    public static URLConnection urlOpenConnection(java.net.URL targetInstance) throws IOException {
        Logger.d("YOUBORANetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/YOUBORANetworkBridge;->urlOpenConnection(Ljava/net/URL;)Ljava/net/URLConnection;");

        if (!NetworkBridge.isNetworkEnabled("com.npaw.youbora")) {
            throw new IOException("Network access denied.");
        }

        return targetInstance.openConnection();
    }

    public static InputStream urlConnectionGetInputStream(java.net.URLConnection targetInstance) throws IOException {
        Logger.d("YOUBORANetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/YOUBORANetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        if (!NetworkBridge.isNetworkEnabled("com.npaw.youbora")) {
            throw new IOException("Network access denied.");
        }

        // The start time comes before getHeaderFields, which may connect, so the reported span
        // covers connecting as well as header reading.
        long transactionStartTime = System.currentTimeMillis();

        String url = targetInstance.getURL().toString();
        Map<String, java.util.List<String>> headerFields = targetInstance.getHeaderFields();

        InputStream res = CreativeInfoManager.a("com.npaw.youbora", url, targetInstance.getInputStream(), headerFields);

        NetworkBridge.monitorRequest("com.npaw.youbora", transactionStartTime, url);

        // remember which tracked stream belongs to this connection so it can be released on disconnect
        if (targetInstance instanceof HttpURLConnection) {

            // Pairing happens only after monitoring has been recorded; if getInputStream throws,
            // no entry is added to NetworkBridge.b.
            if (res instanceof d) {
                Logger.d("SafeDKNetwork", "following HttpURLConnection:" + targetInstance + " and stream: " + res);

                d sis = (d) res;
                HttpURLConnection huc = (HttpURLConnection) targetInstance;
                NetworkBridge.b.put(huc, sis);
                sis.a(huc);
            }
        }

        return res;
    }

    public static int httpUrlConnectionGetResponseCode(java.net.HttpURLConnection targetInstance) throws IOException {
        Logger.d("YOUBORANetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/YOUBORANetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

        if (!NetworkBridge.isNetworkEnabled("com.npaw.youbora")) {
            throw new IOException("Network access denied.");
        }

        long transactionStartTime = System.currentTimeMillis();

        // An IOException thrown here skips both monitorRequest and CreativeInfoManager.a, so
        // failed requests go unreported.
        int res = targetInstance.getResponseCode();

        String url = targetInstance.getURL().toString();
        NetworkBridge.monitorRequest("com.npaw.youbora", transactionStartTime, url);
        CreativeInfoManager.a("com.npaw.youbora", url);

        return res;
    }

    public static void httpUrlConnectionDisconnect(HttpURLConnection targetInstance){
        Logger.d("YOUBORANetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/YOUBORANetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        if (NetworkBridge.isNetworkEnabled("com.npaw.youbora")) {

            // Exceptions while removing or releasing the tracked stream are ignored so
            // disconnect() below still runs.
            try {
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

}
