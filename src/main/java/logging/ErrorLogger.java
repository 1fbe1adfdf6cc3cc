package logging;

import android.content.Context;
import android.util.Log;

/** Writes an error message of the app to the device's error log. */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(Context context, String message) {
        Log.e(context.getPackageName(), message);
    }
}
