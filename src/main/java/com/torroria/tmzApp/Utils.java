/*
 * Sends a caught exception to Crashlytics, prints its stack trace, then passes its class name and
 * stack-trace text to the caller's handler.
 */
package com.torroria.tmzApp;

import android.util.Log;

import io.invertase.firebase.crashlytics.ReactNativeFirebaseCrashlyticsNativeHelper;

public abstract class Utils {
    static public void recordAndLogException(Exception exception, IResponseException responseException) {
        ReactNativeFirebaseCrashlyticsNativeHelper.recordNativeException(exception);
        String stackTrace = Log.getStackTraceString(exception);
        exception.printStackTrace();
        responseException.completionHandler(exception.getClass().getName(), stackTrace);
    }
}
