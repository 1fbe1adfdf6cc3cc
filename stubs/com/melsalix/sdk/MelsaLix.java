package com.melsalix.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melsalix.sdk.listeners.DataPostedListener;

import java.util.Map;

/**
 * Stand-in for the renamed BlueKai SDK's entry point (no artifact exists for the renamed package),
 * with the members the native app calls. A data management service is not rebuilt: the key/value
 * pairs given to putAll are logged, nothing is sent, and the listener hears, through the
 * handler it gave, that the data was not posted because no DMP can be reached.
 */
public final class MelsaLix {

    private static final String TAG = "MelsaLix";
    private static MelsaLix instance;

    private String siteId;
    private DataPostedListener listener;
    private Handler handler;

    private MelsaLix() {
    }

    /**
     * The one instance, set up with the site id, the listener and the handler of the latest call.
     * The development mode, HTTPS and web-view switches and the app version change nothing here.
     */
    public static synchronized MelsaLix getInstance(Activity activity, Context context, boolean devMode,
                                                    boolean httpsEnabled, String siteId, String appVersion,
                                                    DataPostedListener listener, Handler handler,
                                                    boolean useWebView) {
        if (instance == null) {
            instance = new MelsaLix();
        }
        instance.siteId = siteId;
        instance.listener = listener;
        instance.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        return instance;
    }

    /** Logs the pairs and reports them as not posted. */
    public void putAll(Map<String, String> data) {
        Log.d(TAG, "site " + siteId + ": not posted, " + data);
        DataPostedListener target = listener;
        if (target != null) {
            handler.post(() -> target.onDataPosted(false, "No DMP can be reached; nothing was sent"));
        }
    }
}
