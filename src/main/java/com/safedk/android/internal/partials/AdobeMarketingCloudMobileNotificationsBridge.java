/*
 * Forwards the Adobe Mobile library's notification posts to NotificationManager.notify only when
 * NotificationsBridge.isNotificationsEnabled allows the "com.adobe.mobile" key; otherwise the
 * notification is dropped silently, with no exception or return value to tell the caller.
 */
package com.safedk.android.internal.partials;

import android.app.Notification;
import android.app.NotificationManager;

import com.safedk.android.utils.Logger;

public class AdobeMarketingCloudMobileNotificationsBridge {
    public static void notificationManagerNotify(NotificationManager nm, int id, Notification notify) {
        Logger.d("AdobeMarketingCloudMobileNotifications|SafeDK: Partial-Notifications> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileNotificationsBridge;->notificationManagerNotify(Landroid/app/NotificationManager;ILandroid/app/Notification;)V");

        if (NotificationsBridge.isNotificationsEnabled("com.adobe.mobile")) {
            nm.notify(id, notify);
        }
    }
}
