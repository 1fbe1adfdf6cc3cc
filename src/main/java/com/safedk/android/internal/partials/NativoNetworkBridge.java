/*
 * Routes URL connection and WebView calls for one SDK key through NetworkBridge. Each call is
 * logged and checked with NetworkBridge.isNetworkEnabled, and allowed connects, stream opens and
 * response calls are timed into NetworkBridge.monitorRequest. For an HTTP connection whose
 * returned stream is a d, urlConnectionGetInputStream puts an entry into the shared
 * NetworkBridge.b. httpUrlConnectionDisconnect removes that entry before disconnecting, so both
 * calls must receive the same connection object. WebView loads are passed to NetworkBridge or
 * CreativeInfoManager before they run.
 */
package com.safedk.android.internal.partials;

import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.d;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.g;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * Uses the same gating as the other network bridges, keyed to "net.sydalor.sdk". Disabled calls
 * throw IOException, return nothing, or skip the WebView load.
 */
public class NativoNetworkBridge {


    public static URLConnection urlOpenConnection(URL url) throws IOException
    {
        URLConnection ret = null;

        Logger.d("NativoNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativoNetworkBridge;->urlOpenConnection(Ljava/net/URL;)Ljava/net/URLConnection;");

        // Refusal throws before any URLConnection is created for this call.
        if(NetworkBridge.isNetworkEnabled("net.sydalor.sdk"))
        {
            ret = url.openConnection();
        }
        else
        {
            throw new IOException("Network access denied.");
        }
        return ret;
    }

    public static void urlConnectionConnect(java.net.URLConnection urlConnection) throws IOException {
        Logger.d("NativoNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativoNetworkBridge;->urlConnectionConnect(Ljava/net/URLConnection;)V");

        if(NetworkBridge.isNetworkEnabled("net.sydalor.sdk"))
        {
            // The reported duration runs from just before connect until it returns. If connect
            // throws, nothing is reported.
            long startTime = System.currentTimeMillis();
            urlConnection.connect();
            NetworkBridge.monitorRequest("net.sydalor.sdk", startTime, urlConnection.getURL().toString());
        }
        else
        {
            throw new IOException("Network access denied.");
        }
    }

    public static InputStream urlConnectionGetInputStream(java.net.URLConnection urlConnection) throws IOException {

        Logger.d("NativoNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativoNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        if(NetworkBridge.isNetworkEnabled("net.sydalor.sdk"))
        {
            long startTime = System.currentTimeMillis();
            String url = urlConnection.getURL().toString();
            Map<String, List<String>> headers = urlConnection.getHeaderFields();
            InputStream inputStream = urlConnection.getInputStream();

            // The URL and header fields are captured before the body stream, and the caller gets
            // the stream returned by CreativeInfoManager.a rather than inputStream.
            InputStream ret = CreativeInfoManager.a("net.sydalor.sdk", url, inputStream, headers);

            // Timing stops once the stream is open, before the caller reads any body bytes.
            NetworkBridge.monitorRequest("net.sydalor.sdk", startTime, url);

            // Only an HTTP connection paired with a returned d is put into NetworkBridge.b. The
            // same conn key is later removed in httpUrlConnectionDisconnect.
            if (urlConnection instanceof HttpURLConnection) {
                if (ret instanceof d) {
                    Logger.d("SafeDKNetwork", "following HttpURLConnection:" + urlConnection + " and stream: " + ret);
                    d mirror = (d) ret;
                    HttpURLConnection conn = (HttpURLConnection) urlConnection;

                    NetworkBridge.b.put(conn, mirror);

                    mirror.a(conn);
                }
            }

            return ret;
        }
        else
        {
            throw new IOException("Network access denied.");
        }
    }

    public static int httpUrlConnectionGetResponseCode(java.net.HttpURLConnection httpUrlConnection) throws IOException {

        Logger.d("NativoNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativoNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

        if(NetworkBridge.isNetworkEnabled("net.sydalor.sdk"))
        {
            long startTime = System.currentTimeMillis();
            // Every call is reported, with no check of earlier state. CreativeInfoManager.a
            // receives the URL after the report is sent.
            int responseCode = httpUrlConnection.getResponseCode();
            String url = httpUrlConnection.getURL().toString();

            NetworkBridge.monitorRequest("net.sydalor.sdk", startTime, url);
            CreativeInfoManager.a("net.sydalor.sdk", url);
            return responseCode;
        }
        else
        {
            throw new IOException("Network access denied.");
        }
    }

    public static String httpUrlConnectionGetResponseMessage(java.net.HttpURLConnection httpUrlConnection) throws IOException {
        Logger.d("NativoNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativoNetworkBridge;->httpUrlConnectionGetResponseMessage(Ljava/net/HttpURLConnection;)Ljava/lang/String;");

        if(NetworkBridge.isNetworkEnabled("net.sydalor.sdk"))
        {
            long startTime = System.currentTimeMillis();
            // before is captured ahead of getResponseMessage, and a report is sent only when it is
            // false.
            boolean before = (Boolean)g.a(httpUrlConnection, "connected");
            String responseMessage = httpUrlConnection.getResponseMessage();

            if (!before)
            {
                NetworkBridge.monitorRequest("net.sydalor.sdk", startTime, httpUrlConnection.getURL().toString());
            }

            return responseMessage;
        }
        else
        {
            throw new IOException("Network access denied.");
        }
    }

    public static void httpUrlConnectionDisconnect(java.net.HttpURLConnection httpUrlConnection)
    {
        Logger.d("NativoNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativoNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");

        if(NetworkBridge.isNetworkEnabled("net.sydalor.sdk"))
        {
            try
            {
                // remove returns null for a connection that was never registered, which skips
                // mirror.a(). The catch lets disconnect run even when this cleanup throws.
                d mirror = NetworkBridge.b.remove(httpUrlConnection);
                if (mirror != null)
                {
                    mirror.a();
                }
            }
            catch (Throwable e)
            {
                // Errors while releasing the tracked stream are ignored
            }

            httpUrlConnection.disconnect();
        }
    }

    public static void webviewLoadUrl(WebView webView, String url)
    {
        Logger.d("NativoNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativoNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");
        // A refused load does nothing. An allowed load is passed to
        // NetworkBridge.logWebviewLoadURLRequest before the WebView starts loading url.
        if(NetworkBridge.isNetworkEnabled("net.sydalor.sdk"))
        {
            NetworkBridge.logWebviewLoadURLRequest(webView, url);
            webView.loadUrl(url);
        }
    }

    public static void webviewLoadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl)
    {
        Logger.d("NativoNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativoNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        if(NetworkBridge.isNetworkEnabled("net.sydalor.sdk"))
        {
            // The HTML data goes to CreativeInfoManager.a together with webView.toString() before
            // the load.
            CreativeInfoManager.a(data, webView.toString(), "net.sydalor.sdk");
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    public static void webViewOnPageFinished(WebView view, String url)
    {
        Logger.d("NativoNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/NativoNetworkBridge;->webViewOnPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
        // There is no isNetworkEnabled check here: the finished page always reaches
        // NetworkBridge.logWebviewPageFinished with the key, even while loads for that key are
        // refused.
        NetworkBridge.logWebviewPageFinished(view, url, "net.sydalor.sdk");
    }

}
