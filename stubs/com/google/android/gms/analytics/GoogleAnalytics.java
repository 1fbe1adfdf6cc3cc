/**
 * Stand-in for Google Analytics for Android's entry point (play-services-analytics is not served).
 * The analytics service is not rebuilt: activity reports and hits go to android.util.Log, nothing
 * is sent.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class GoogleAnalytics {

    static final String TAG = "GoogleAnalytics";

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    /** One instance for the process, as the app's Context is one. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * A tracker for a property: for the app's missing TMZApplication.getTracker(TrackerName), which
     * the screens call; nothing in the tree calls this yet.
     */
    public synchronized Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public void reportActivityStart(Activity activity) {
        Log.d(TAG, "activity start: " + activity.getClass().getName());
    }

    public void reportActivityStop(Activity activity) {
        Log.d(TAG, "activity stop: " + activity.getClass().getName());
    }
}
