/**
 * Stand-in for Google Analytics for Android's tracker (play-services-analytics is not served). A
 * hit gets the tracker's property and current screen name and goes to android.util.Log; nothing is
 * sent. Parameter names are the Measurement Protocol's (tid, cd, t).
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private volatile String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** The screen that later hits are about, until set again. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("tid", trackingId);
        String screen = screenName;
        if (screen != null) {
            params.put("cd", screen);
        }
        params.putAll(hit);
        Log.d(GoogleAnalytics.TAG, "hit (not sent): " + params);
    }
}
