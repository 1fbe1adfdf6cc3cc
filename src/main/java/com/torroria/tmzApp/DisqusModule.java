/*
 * Provides one synchronous JavaScript method that derives an identifier from a guid and an id
 * using two rounds of ErrorUtils.sha512Hex.
 */
package com.torroria.tmzApp;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

@SuppressWarnings("unused")
public class DisqusModule extends ReactContextBaseJavaModule {

    // ========== Constants ==========

    private static final String TAG = "Disqus";

    // ========== Initialization ==========

    public DisqusModule(ReactApplicationContext context) {
        super(context);
    }

    // ========== Overrides: ReactContextBaseJavaModule ==========

    @Override
    public String getName() {
        return TAG;
    }

    // ========== API ==========

    // Hashes "guid.id", then hashes that hash joined with the guid again.
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getId(@NonNull String guid, @NonNull String id) {
        // Example: guid "g" and id "7" first hash "g.7" to H, then return the hash of "H.g". Any
        // exception returns an empty string rather than surfacing in JavaScript.
        try {
            String openSslHex = ErrorUtils.sha512Hex(String.format("%s.%s", guid, id));
            String hexHash = ErrorUtils.sha512Hex(String.format("%s.%s", openSslHex, guid));
            return hexHash;
        } catch (Exception error) {
            return "";
        }
    }
}
