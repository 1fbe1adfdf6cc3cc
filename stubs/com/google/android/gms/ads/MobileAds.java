package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' MobileAds entry point (not served). There is nothing to start:
 * every ad is a placeholder, which test device settings do not change, and there is no ad
 * inspector to open.
 */
public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }

    /** Tells the listener, on the main thread, that the inspector could not open. */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        AdInspectorError error = new AdInspectorError(0, "The ad inspector is not part of the stand-in");
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdInspectorClosed(error));
    }
}
