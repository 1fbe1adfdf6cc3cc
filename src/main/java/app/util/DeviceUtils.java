package app.util;

import android.os.Build;

public final class DeviceUtils {

    /**
     * The prefix match is case-sensitive.
     */
    public static boolean isFireTv() {
        // Fire TV model names start with "AFT"
        return Build.MODEL.startsWith("AFT");
    }
}
