package io.invertase.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for React Native Firebase's Crashlytics native helper (npm only, not served). There is
 * no crash report service here: a recorded exception goes to the device log.
 */
public final class ReactNativeFirebaseCrashlyticsNativeHelper {

    private ReactNativeFirebaseCrashlyticsNativeHelper() {
    }

    public static void recordNativeException(Throwable throwable) {
        Log.e("Crashlytics", "non-fatal exception", throwable);
    }
}
