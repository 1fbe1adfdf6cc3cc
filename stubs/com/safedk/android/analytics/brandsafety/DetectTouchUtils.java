/**
 * Stand-in for SafeDK's runtime touch detection (no artifact exists). Every activity passes its
 * touches here so SafeDK can tie a later ad click to them; no ad clicks are collected here, so a
 * touch is not kept.
 */
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public final class DetectTouchUtils {

    private DetectTouchUtils() {
    }

    public static void activityOnTouch(MotionEvent event) {
    }
}
