package com.qualara.sdk.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Written for AdParameters.getUdid (the ad SDK's own Util is missing): the device's id, which is
 * Android's ANDROID_ID.
 */
public final class Util {
    public static String getUdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
