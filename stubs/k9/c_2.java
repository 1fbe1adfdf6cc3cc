package k9;

import android.content.Context;

/**
 * Stand-in for the renamed Play age-signals SDK's client factory (not served). The age signal
 * comes from the device's Play account; this stand-in's device is {@link b_2#device}.
 */
public final class c_2 {

    private c_2() {
    }

    public static b_2 a(Context context) {
        return new b_2();
    }
}
