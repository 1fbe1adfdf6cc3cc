/*
 * Wraps connectivity, URL connection and WebView calls for one SDK key, and each method logs the
 * call and then asks NetworkBridge.isNetworkEnabled whether that key may use the network. When
 * access is allowed, the real platform call runs. The methods that connect, open a stream or fetch
 * a response time that call from System.currentTimeMillis and report it with the URL through
 * NetworkBridge.monitorRequest. When access is refused, the query methods return null or false,
 * the connection and stream methods throw IOException, and disconnect and the WebView load do
 * nothing. urlConnectionGetInputStream and httpUrlConnectionDisconnect share NetworkBridge.b: the
 * first puts an entry for an HTTP connection and the second removes it.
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
import java.net.URLConnection;
import java.util.List;

public class HockeyAppNetworkBridge {

    public static NetworkInfo connectivityManagerGetActiveNetworkInfo(ConnectivityManager connectivityManager) {
        NetworkInfo ret = null;

        Logger.d("HockeyAppNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/HockeyAppNetworkBridge;->connectivityManagerGetActiveNetworkInfo(Landroid/net/ConnectivityManager;)Landroid/net/NetworkInfo;");

        // When access is refused, ret stays null, so the caller sees the same result as when there
        // is no active network.
        if(NetworkBridge.isNetworkEnabled("net.hockeyapp.android"))
        {
            ret = connectivityManager.getActiveNetworkInfo();
        }

        return ret;
    }

    public static boolean networkInfoIsConnected(android.net.NetworkInfo networkInfo)
    {
        boolean ret = false;

        Logger.d("HockeyAppNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/HockeyAppNetworkBridge;->networkInfoIsConnected(Landroid/net/NetworkInfo;)Z");

        // Refused access yields false, as if there were no connection. networkInfo is dereferenced
        // only on the allowed path.
        if(NetworkBridge.isNetworkEnabled("net.hockeyapp.android"))
        {
            ret = networkInfo.isConnected();
        }

        return ret;
    }

    public static URLConnection urlOpenConnection(java.net.URL url) throws IOException
    {
        URLConnection ret = null;

        Logger.d("HockeyAppNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/HockeyAppNetworkBridge;->urlOpenConnection(Ljava/net/URL;)Ljava/net/URLConnection;");

        // Unlike the query wrappers, refusal throws here, so the caller's existing IOException
        // handling covers it and no URLConnection is created.
        if(NetworkBridge.isNetworkEnabled("net.hockeyapp.android"))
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
        Logger.d("HockeyAppNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/HockeyAppNetworkBridge;->urlConnectionConnect(Ljava/net/URLConnection;)V");

        if(NetworkBridge.isNetworkEnabled("net.hockeyapp.android"))
        {
            // startTime is taken before connect, so the reported duration covers setting up the
            // connection. If connect throws, monitorRequest is never reached and nothing is
            // reported.
            long startTime = System.currentTimeMillis();
            urlConnection.connect();
            NetworkBridge.monitorRequest("net.hockeyapp.android", startTime, urlConnection.getURL().toString());
        }
        else
        {
            throw new IOException("Network access denied.");
        }
    }

    public static InputStream urlConnectionGetInputStream(java.net.URLConnection urlConnection) throws IOException {

        Logger.d("HockeyAppNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/HockeyAppNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        if(NetworkBridge.isNetworkEnabled("net.hockeyapp.android"))
        {
            long startTime = System.currentTimeMillis();
            // The URL and header fields are read before the body stream and are passed with the
            // raw stream to CreativeInfoManager.a. The caller gets whatever stream that returns,
            // not inputStream itself.
            String url = urlConnection.getURL().toString();

            java.util.Map<String, List<String>> headers = urlConnection.getHeaderFields();

            java.io.InputStream inputStream = urlConnection.getInputStream();

            InputStream ret = CreativeInfoManager.a("net.hockeyapp.android", url, inputStream, headers);

            // The report is sent once the stream is open, so the measured time excludes the
            // caller's later reads of the body.
            NetworkBridge.monitorRequest("net.hockeyapp.android", startTime, url);

            // An entry is put into NetworkBridge.b only when the connection is HTTP and the
            // returned stream is a d. Any other pairing is returned untouched. The conn key stored
            // here is the one httpUrlConnectionDisconnect removes.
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

    public static OutputStream urlConnectionGetOutputStream(java.net.URLConnection urlConnection) throws IOException {

        Logger.d("HockeyAppNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/HockeyAppNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");

        if(NetworkBridge.isNetworkEnabled("net.hockeyapp.android"))
        {
            // startTime is taken before getOutputStream, so the reported duration includes any
            // connecting that call does.
            long startTime = System.currentTimeMillis();

            ((Boolean) g.a(urlConnection, "connected")).booleanValue();

            OutputStream origOut = urlConnection.getOutputStream();
            String url = urlConnection.getURL().toString();
            // The caller writes through the stream returned by CreativeInfoManager.a, not through
            // origOut.
            OutputStream out = CreativeInfoManager.a("net.hockeyapp.android", url, origOut);
            NetworkBridge.monitorRequest("net.hockeyapp.android", startTime, url);
            return out;
        }
        else
        {
            throw new IOException("Network access denied.");
        }
    }

    public static int httpUrlConnectionGetResponseCode(java.net.HttpURLConnection httpUrlConnection) throws IOException {

        Logger.d("HockeyAppNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/HockeyAppNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

        if(NetworkBridge.isNetworkEnabled("net.hockeyapp.android"))
        {
            long startTime = System.currentTimeMillis();
            // Every call is reported, with no check of whether the connection was already open.
            // CreativeInfoManager.a then receives the URL, and the response code is returned
            // unchanged.
            int responseCode = httpUrlConnection.getResponseCode();
            String url = httpUrlConnection.getURL().toString();

            NetworkBridge.monitorRequest("net.hockeyapp.android", startTime, url);
            CreativeInfoManager.a("net.hockeyapp.android", url);
            return responseCode;
        }
        else
        {
            throw new IOException("Network access denied.");
        }
    }

    public static String httpUrlConnectionGetResponseMessage(java.net.HttpURLConnection httpUrlConnection) throws IOException {
        Logger.d("HockeyAppNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/HockeyAppNetworkBridge;->httpUrlConnectionGetResponseMessage(Ljava/net/HttpURLConnection;)Ljava/lang/String;");

        if(NetworkBridge.isNetworkEnabled("net.hockeyapp.android"))
        {
            long startTime = System.currentTimeMillis();
            // Unlike the response-code wrapper, the report here depends on before. That value is
            // read ahead of getResponseMessage, and monitorRequest runs only when it is false.
            boolean before = (Boolean)g.a(httpUrlConnection, "connected");
            String responseMessage = httpUrlConnection.getResponseMessage();

            if (!before)
            {
                NetworkBridge.monitorRequest("net.hockeyapp.android", startTime, httpUrlConnection.getURL().toString());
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
        Logger.d("HockeyAppNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/HockeyAppNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");

        if(NetworkBridge.isNetworkEnabled("net.hockeyapp.android"))
        {
            try
            {
                // This removal pairs with the put in urlConnectionGetInputStream. A connection
                // that was never registered gets null and skips mirror.a(). The catch lets the
                // disconnect below run even if this cleanup throws.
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

    public static void webviewLoadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl)
    {
        Logger.d("HockeyAppNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/HockeyAppNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");

        // When access is refused, the WebView loads nothing and the caller gets no error. When it
        // is allowed, the HTML data and webView.toString() go to CreativeInfoManager.a before the
        // load starts.
        if(NetworkBridge.isNetworkEnabled("net.hockeyapp.android"))
        {
            CreativeInfoManager.a(data, webView.toString(), "net.hockeyapp.android");
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }


}
