/*
 * Posts a notification for its SDK key only when NotificationsBridge.isNotificationsEnabled allows
 * it; otherwise the call is dropped silently, and the caller gets no sign that nothing was shown.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

public class MicrosoftAzureNotificationsNotificationsBridge
{
    public static void notificationManagerNotify(android.app.NotificationManager notificationManager, int id, android.app.Notification notification)
    {
        Logger.d("MicrosoftAzureNotificationsNotifications|SafeDK: Partial-Notifications> Lcom/safedk/android/internal/partials/MicrosoftAzureNotificationsNotificationsBridge;->notificationManagerNotify(Landroid/app/NotificationManager;ILandroid/app/Notification;)V");

        if (NotificationsBridge.isNotificationsEnabled("com.microsoft.windowsazure.notifications"))
        {
            notificationManager.notify(id, notification);
        }
    }
}
