/*
 * Decides whether Cast can be used and caches the answer in a static field, so every instance
 * reuses the first result, including false.
 */
package app.cast;

import android.content.Context;
import android.util.Log;

public final class CastAvailability {
    private static Boolean cachedAvailability;

    public final boolean checkCastAvailable(Context context) {
        Boolean cached = cachedAvailability;
        if (cached != null) {
            return cached;
        }
        try {
            boolean playServicesAvailable = com.google.android.gms.common.b_2.f().g(context) == 0;
            Y7.b_2.f(context);
            cachedAvailability = playServicesAvailable;
            return playServicesAvailable;
        } catch (RuntimeException runtimeException) {
            Log.w("JW Player", "Cast API not available");
            cachedAvailability = Boolean.FALSE;
            return false;
        }
    }
}
