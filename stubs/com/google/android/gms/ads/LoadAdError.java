package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' LoadAdError (not served). The placeholder loads for any ad unit,
 * so no stand-in fails a load; the type is here for the app's load-failure callbacks.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
