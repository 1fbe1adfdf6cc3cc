/**
 * Stand-in for SafeDK's runtime notifications bridge (no artifact exists), which the
 * notifications partials in this package call. SafeDK leaves an SDK's notifications on until told
 * otherwise, and nothing tells this one, so notifications are enabled for every SDK.
 */
package com.safedk.android.internal.partials;

public final class NotificationsBridge {

    private NotificationsBridge() {
    }

    public static boolean isNotificationsEnabled(String sdkPackage) {
        return true;
    }
}
