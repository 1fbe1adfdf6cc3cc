/**
 * Stand-in for SafeDK's runtime entry point (no artifact exists; SafeDK's build plugin injects its
 * runtime into the app). Only what the app calls: the instance and the application context.
 */
package com.safedk.android;

import android.content.Context;

public final class SafeDK {

    private static final SafeDK INSTANCE = new SafeDK();

    private SafeDK() {
    }

    public static SafeDK getInstance() {
        return INSTANCE;
    }

    /**
     * The running application, as the framework's ActivityThread knows it (the real runtime is
     * handed it when it starts; nothing starts this one). Null before an application exists.
     */
    public Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
