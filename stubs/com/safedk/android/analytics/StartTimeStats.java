/**
 * Stand-in for SafeDK's runtime start-time statistics (no artifact exists). The instrumented code
 * brackets each SDK call with startMeasure/stopMeasure; this one reports each measured call's
 * duration to android.util.Log (verbose) when it stops, and the launcher's launch time when
 * launching ends. It keeps only the measures still open: per thread, at most one per signature (a
 * start that was never stopped is reported and replaced when the signature starts again).
 */
package com.safedk.android.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class StartTimeStats {

    public enum LaunchStatus {
        LauncherActivity
    }

    private static final String TAG = "SafeDKStartTime";
    private static final StartTimeStats INSTANCE = new StartTimeStats();

    private final ThreadLocal<Map<String, Measure>> open = new ThreadLocal<Map<String, Measure>>() {
        @Override
        protected Map<String, Measure> initialValue() {
            return new HashMap<>();
        }
    };
    private long launchStartedNanos;
    private LaunchStatus launchStatus;

    private StartTimeStats() {
    }

    public static StartTimeStats getInstance() {
        return INSTANCE;
    }

    public void startMeasure(String sdk, String signature) {
        Measure previous = open.get().put(signature, new Measure(sdk, System.nanoTime()));
        if (previous != null) {
            Log.v(TAG, previous.sdk + " " + signature + ": started again before it stopped");
        }
    }

    public void stopMeasure(String signature) {
        Measure measure = open.get().remove(signature);
        if (measure != null) {
            Log.v(TAG, measure.sdk + " " + signature + " took " + millisSince(measure.startNanos) + " ms");
        }
    }

    /** Launching starts with true and ends (reported once) with the first false after it. */
    public synchronized void setLaunching(boolean launching, LaunchStatus status) {
        if (launching) {
            if (launchStatus == null) {
                launchStatus = status;
                launchStartedNanos = System.nanoTime();
            }
        } else if (launchStatus != null) {
            Log.v(TAG, "launch (" + launchStatus + ") took " + millisSince(launchStartedNanos) + " ms");
            launchStatus = null;
        }
    }

    private static long millisSince(long startNanos) {
        return (System.nanoTime() - startNanos) / 1_000_000L;
    }

    private static final class Measure {
        final String sdk;
        final long startNanos;

        Measure(String sdk, long startNanos) {
            this.sdk = sdk;
            this.startNanos = startNanos;
        }
    }
}
