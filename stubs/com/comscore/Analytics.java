package com.comscore;

import android.content.Context;

/**
 * Stand-in for comScore 6's analytics entry point. The served comScore SDK does all its work in a
 * native library for Android devices, which the JVM cannot load; the measurement service is not
 * rebuilt, so nothing is sent.
 */
public final class Analytics {

    private static final Configuration configuration = new Configuration();

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
    }

    public static void notifyHiddenEvent() {
    }

    public static void notifyEnterForeground() {
    }

    public static void notifyExitForeground() {
    }
}
