/**
 * Stand-in for Flurry Analytics' agent as the app calls it: init(Context, String) and
 * setLogEnabled(boolean). The Flurry builds that Maven Central serves (12.1.0, 13.1.0) have no
 * init(Context, String) (they start with FlurryAgent.Builder). The analytics service is not
 * rebuilt: no session is started and nothing is sent.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

    private static volatile boolean logEnabled = true;

    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String apiKey) {
        if (logEnabled) {
            Log.i("FlurryAgent", "init for " + context.getPackageName() + ": no session, nothing is sent");
        }
    }
}
