/**
 * Stand-in for SafeDK's runtime logger (no artifact exists): writes the instrumented code's debug
 * lines to android.util.Log.
 */
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {

    private static final String TAG = "SafeDK";

    private Logger() {
    }

    /** One line as the instrumentation writes it ("Sdk|SafeDK: Call> signature"). */
    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
