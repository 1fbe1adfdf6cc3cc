package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad inspector listener (not served). */
public interface OnAdInspectorClosedListener {

    /** @param error why the inspector closed, or null when it closed normally */
    void onAdInspectorClosed(AdInspectorError error);
}
