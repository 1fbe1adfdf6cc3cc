package b6;

import android.util.Log;

/** Stand-in for an obfuscated SDK's log sink (no artifact exists): writes to the device log. */
public final class c_2 {

    private c_2() {
    }

    public static void b(String message) {
        Log.e("App", message);
    }
}
