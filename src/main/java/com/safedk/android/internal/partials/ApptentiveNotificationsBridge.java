/*
 * Gates the com.apptentive package's notification calls on
 * NotificationsBridge.isNotificationsEnabled. When that check refuses, notify and cancel are
 * dropped silently with no exception; otherwise the call passes straight to the given manager.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

public class ApptentiveNotificationsBridge {

     public static void notificationManagerNotify(android.app.NotificationManager targetInstance, int id, android.app.Notification notification) {
    	 Logger.d("ApptentiveNotifications|SafeDK: Partial-Notifications> Lcom/safedk/android/internal/partials/ApptentiveNotificationsBridge;->notificationManagerNotify(Landroid/app/NotificationManager;ILandroid/app/Notification;)V");
        // A refused notify leaves no trace for the caller, which cannot tell that the notification
        // was not shown.
        if (!NotificationsBridge.isNotificationsEnabled("com.apptentive"))
            {
            	return;
            }

        targetInstance.notify(id, notification);
    }

     public static void notificationManagerCancel(android.app.NotificationManager targetInstance, int id) {
    	 Logger.d("ApptentiveNotifications|SafeDK: Partial-Notifications> Lcom/safedk/android/internal/partials/ApptentiveNotificationsBridge;->notificationManagerCancel(Landroid/app/NotificationManager;I)V");
        // Cancel uses the same gate, so while notifications are refused, a notification posted
        // earlier under this id stays posted.
        if (!NotificationsBridge.isNotificationsEnabled("com.apptentive"))
            {
            	return;
            }

        targetInstance.cancel(id);
    }

     public static void notificationManagerCompatCancel(androidx.core.app.NotificationManagerCompat targetInstance, int id) {
    	 Logger.d("ApptentiveNotifications|SafeDK: Partial-Notifications> Lcom/safedk/android/internal/partials/ApptentiveNotificationsBridge;->notificationManagerCompatCancel(Landroid/support/v4/app/NotificationManagerCompat;I)V");
        // Same gate as the platform cancel above, applied to the androidx compat manager.
        if (!NotificationsBridge.isNotificationsEnabled("com.apptentive"))
            {
            	return;
            }

        targetInstance.cancel(id);
    }
}
