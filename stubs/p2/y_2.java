package p2;

import android.content.Context;

/**
 * Stand-in for an obfuscated SDK's entry point (no artifact exists). The SDK's service cannot be
 * had: starting it only tells the caller that it started.
 */
public final class y_2 {

    /** Told when the start is done. */
    public interface Callback {
        void done(Object result);
    }

    private y_2() {
    }

    public static void k(Context context, t_2 options, Callback callback) {
        callback.done(options.clientKey);
    }
}
