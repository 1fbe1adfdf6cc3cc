/**
 * Stand-in for the Azure Notification Hubs client for Android (its library is not served). The
 * hub service is not rebuilt and cannot be reached from here: register fails as the client does
 * when the hub does not answer.
 */
package com.microsoft.windowsazure.messaging;

import android.content.Context;

import java.io.IOException;

public class NotificationHub {

    private final String notificationHubPath;

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        this.notificationHubPath = notificationHubPath;
    }

    /** Registers the device's push handle with the hub. Blocking; always throws here. */
    public void register(String pnsHandle, String... tags) throws Exception {
        throw new IOException("Notification hub " + notificationHubPath + " cannot be reached");
    }
}
