package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdInspectorError (not served): why the ad inspector closed. */
public class AdInspectorError extends AdError {

    public AdInspectorError(int code, String message) {
        super(code, message);
    }
}
