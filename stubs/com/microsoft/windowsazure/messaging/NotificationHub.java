/**
 * Stand-in for the Azure Notification Hubs client for Android (its library is not served). The
 * hub service is not rebuilt: register keeps the device's push handle and tags as the hub's
 * registration for this install, in the app's preferences.
 */
package com.microsoft.windowsazure.messaging;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationHub {

    private final String notificationHubPath;
    private final SharedPreferences preferences;

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        this.notificationHubPath = notificationHubPath;
        this.preferences = context.getApplicationContext().getSharedPreferences("notification_hub_standin", Context.MODE_PRIVATE);
    }

    /** Registers the device's push handle with the hub, replacing an earlier registration. */
    public void register(String pnsHandle, String... tags) {
        preferences.edit().putString(notificationHubPath, pnsHandle + " " + String.join(",", tags)).apply();
    }
}
