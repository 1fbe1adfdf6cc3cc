/**
 * Stand-in for SafeDK's runtime location monitor (no artifact exists). Activities and receivers
 * pass the intent they were started with, so SafeDK can see location data reaching an SDK; no
 * location access is collected here, so nothing is kept.
 */
package com.safedk.android.internal.partials;

import android.content.Intent;

public final class LocationBridge {

    private LocationBridge() {
    }

    public static void monitorLocationAccess(String sdkPackage, Intent intent, String callback) {
    }
}
