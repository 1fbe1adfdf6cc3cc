/**
 * Stand-in for SafeDK's runtime brand-safety checks (no artifact exists). The app passes each
 * intent it starts on behalf of an SDK here; this one logs it and lets it go.
 */
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.util.Log;

public final class BrandSafetyUtils {

    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String sdkPackage) {
        Log.d("SafeDKBrandSafety", sdkPackage + " starts " + intent);
    }
}
