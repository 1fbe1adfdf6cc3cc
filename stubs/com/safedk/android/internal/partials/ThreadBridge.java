/**
 * Stand-in for SafeDK's runtime thread bridge (no artifact exists), which the thread partials in
 * this package call before an SDK starts a thread or task: reported to android.util.Log (verbose),
 * not kept.
 */
package com.safedk.android.internal.partials;

import android.util.Log;

public final class ThreadBridge {

    private ThreadBridge() {
    }

    public static void sendThreadReport(String sdkPackage) {
        Log.v("SafeDKThread", sdkPackage + " starts work on " + Thread.currentThread().getName());
    }
}
