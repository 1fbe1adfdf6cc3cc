/*
 * Wraps the network calls made for the com.apptentive package so each one first asks
 * NetworkBridge.isNetworkEnabled for that package. When the answer is no, the call returns null or
 * false, throws an IOException, or is skipped. Allowed calls that fetch data are timed from just
 * before the real call and reported with NetworkBridge.monitorRequest. Streams are passed through
 * CreativeInfoManager.a. An HTTP input stream that is a d is stored in NetworkBridge.b, so
 * httpUrlConnectionDisconnect can remove it and call its a() before closing the connection.
 */
package com.safedk.android.internal.partials;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.d;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.g;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class ApptentiveNetworkBridge {

     /**
      * A closed gate gives null, the value the platform also returns when no network is active, so
      * callers treat the device as offline.
      */
     public static NetworkInfo connectivityManagerGetActiveNetworkInfo(ConnectivityManager targetInstance) {
    	Logger.d("ApptentiveNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ApptentiveNetworkBridge;->connectivityManagerGetActiveNetworkInfo(Landroid/net/ConnectivityManager;)Landroid/net/NetworkInfo;");
        if (!NetworkBridge.isNetworkEnabled("com.apptentive"))
            {
            	return null;
            }
        return targetInstance.getActiveNetworkInfo();
    }

     /**
      * A closed gate answers false without reading targetInstance, which matches the null the
      * method above returns in the same state.
      */
     public static boolean networkInfoIsConnectedOrConnecting(NetworkInfo targetInstance) {
    	Logger.d("ApptentiveNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ApptentiveNetworkBridge;->networkInfoIsConnectedOrConnecting(Landroid/net/NetworkInfo;)Z");
        if (!NetworkBridge.isNetworkEnabled("com.apptentive"))
            {
            	return false;
            }
        return targetInstance.isConnectedOrConnecting();
    }

     /**
      * Only gated: opening a connection is not timed or reported, because reporting happens on the
      * stream, response-code and response-message calls.
      */
     public static java.net.URLConnection urlOpenConnection(java.net.URL targetInstance) throws java.io.IOException {
    	 Logger.d("ApptentiveNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ApptentiveNetworkBridge;->urlOpenConnection(Ljava/net/URL;)Ljava/net/URLConnection;");
        if (!NetworkBridge.isNetworkEnabled("com.apptentive"))
            {
            	throw new IOException("Network access denied.");
            }
        return targetInstance.openConnection();
    }

     public static java.io.InputStream urlOpenStream(java.net.URL targetInstance) throws java.io.IOException {
    	 Logger.d("ApptentiveNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ApptentiveNetworkBridge;->urlOpenStream(Ljava/net/URL;)Ljava/io/InputStream;");
        if (!NetworkBridge.isNetworkEnabled("com.apptentive"))
            {
            	throw new IOException("Network access denied.");
            }

        // startTime is taken after the gate and before openStream, so the reported duration covers
        // opening the stream; if openStream throws, nothing is reported.
        long startTime = System.currentTimeMillis();
        InputStream result = targetInstance.openStream();
        NetworkBridge.monitorRequest("com.apptentive", startTime, targetInstance.toString());

        return result;
    }

     public static java.io.InputStream urlConnectionGetInputStream(java.net.URLConnection targetInstance) throws java.io.IOException {
    	 Logger.d("ApptentiveNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ApptentiveNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        if (!NetworkBridge.isNetworkEnabled("com.apptentive"))
            {
            	throw new IOException("Network access denied.");
            }

        long startTime = System.currentTimeMillis();

        // The URL and header fields are read before getInputStream because both go to
        // CreativeInfoManager.a together with the stream.
        String url = targetInstance.getURL().toString();

        Map<String, List<String>> headers = targetInstance.getHeaderFields();

        InputStream result = targetInstance.getInputStream();
        // The returned stream replaces the original, so the caller reads whatever
        // CreativeInfoManager.a hands back.
        result = CreativeInfoManager.a("com.apptentive", url, result, headers);

        NetworkBridge.monitorRequest("com.apptentive", startTime, url);
        // Only HTTP connections whose wrapped stream is a d are followed. The stream is put in
        // NetworkBridge.b keyed by its connection and given the connection through stream.a, so
        // httpUrlConnectionDisconnect can find it later.
        if (targetInstance instanceof HttpURLConnection && result instanceof d) {
            Logger.d("SafeDKNetwork", "following HttpURLConnection:" + targetInstance + " and stream: " + result);
            d stream = (d) result;
            HttpURLConnection connection = (HttpURLConnection) targetInstance;
            NetworkBridge.b.put(connection, stream);
            stream.a(connection);
        }

        return result;
    }

     public static java.io.OutputStream urlConnectionGetOutputStream(java.net.URLConnection targetInstance) throws java.io.IOException {
    	 Logger.d("ApptentiveNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ApptentiveNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        if (!NetworkBridge.isNetworkEnabled("com.apptentive"))
            {
            	throw new IOException("Network access denied.");
            }

        long startTime = System.currentTimeMillis();

        // Read before getOutputStream, which can open the connection itself; the value decides
        // below whether this call is reported.
        boolean isAlreadyConnected = ((Boolean)g.a(targetInstance, "connected")).booleanValue();

        OutputStream result = targetInstance.getOutputStream();

        String url = targetInstance.getURL().toString();

        result = CreativeInfoManager.a("com.apptentive", url, result);

        // Reported only when g.a gave false for "connected" before the stream was taken; true
        // skips monitorRequest, but the stream still went through CreativeInfoManager.a.
        if (!isAlreadyConnected)
            {
            	NetworkBridge.monitorRequest("com.apptentive", startTime, url);
            }

        return result;
    }

     public static int httpUrlConnectionGetResponseCode(java.net.HttpURLConnection targetInstance) throws java.io.IOException {
    	 Logger.d("ApptentiveNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ApptentiveNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        if (!NetworkBridge.isNetworkEnabled("com.apptentive"))
            {
            	throw new IOException("Network access denied.");
            }

        // Unlike getResponseMessage, this call is reported every time; startTime comes before
        // getResponseCode, so the duration includes the wait for the response.
        long startTime = System.currentTimeMillis();

        int responseCode = targetInstance.getResponseCode();
        String url = targetInstance.getURL().toString();
        NetworkBridge.monitorRequest("com.apptentive", startTime, url);

        // Called after monitorRequest with the URL alone; its return value is not used.
        CreativeInfoManager.a("com.apptentive", url);

        return responseCode;
    }

     public static String httpUrlConnectionGetResponseMessage(java.net.HttpURLConnection targetInstance) throws java.io.IOException {
    	 Logger.d("ApptentiveNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ApptentiveNetworkBridge;->httpUrlConnectionGetResponseMessage(Ljava/net/HttpURLConnection;)Ljava/lang/String;");
        if (!NetworkBridge.isNetworkEnabled("com.apptentive"))
            {
            	throw new IOException("Network access denied.");
            }

        long startTime = System.currentTimeMillis();
        boolean isAlreadyConnected = ((Boolean)g.a(targetInstance, "connected")).booleanValue();

        String msg = targetInstance.getResponseMessage();
        // only a request that opened the connection here is monitored
        if (!isAlreadyConnected)
            {
            	NetworkBridge.monitorRequest("com.apptentive", startTime, targetInstance.getURL().toString());
            }

        return msg;
    }

     public static void httpUrlConnectionDisconnect(java.net.HttpURLConnection targetInstance) {
    	 Logger.d("ApptentiveNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ApptentiveNetworkBridge;->httpUrlConnectionDisconnect(Ljava/net/HttpURLConnection;)V");
        // A closed gate returns before disconnect, so the connection stays open and any stream
        // stored for it in NetworkBridge.b stays there.
        if (!NetworkBridge.isNetworkEnabled("com.apptentive")) {
        	return;
        }
        // Removes the stream stored by urlConnectionGetInputStream and calls its a(). Any
        // Throwable here is swallowed, so the disconnect below still runs.
        try {
            d removal = NetworkBridge.b.remove(targetInstance);
            if (removal != null) {
                removal.a();
            }
        } catch (Throwable e) {
        }
        targetInstance.disconnect();
    }

     public static void webviewLoadData(android.webkit.WebView targetInstance, String data, String mimeType, String encoding) {
    	 Logger.d("ApptentiveNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ApptentiveNetworkBridge;->webviewLoadData(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        // Only gated: the data is loaded directly and nothing is timed or reported.
        if (!NetworkBridge.isNetworkEnabled("com.apptentive"))
            {
            	return;
            }

        targetInstance.loadData(data, mimeType, encoding);
    }
}
