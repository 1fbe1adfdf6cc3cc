/**
 * Stand-in for the Azure notifications handler library's manager (the library is not served):
 * remembers which handler class receives pushes, in the app's preferences so that a receiver
 * started in a new process finds it, and makes that handler for the receiver. Registering with
 * GCM is the app's own call (GoogleCloudMessaging), so none is made here.
 */
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.content.SharedPreferences;

public final class NotificationsManager {

    private static final String PREFERENCES = "com.microsoft.windowsazure.notifications";
    private static final String HANDLER_CLASS = "handlerClass";

    private NotificationsManager() {
    }

    public static void handleNotifications(Context context, String gcmAppId,
            Class<? extends NotificationsHandler> handlerClass) {
        preferences(context).edit().putString(HANDLER_CLASS, handlerClass.getName()).apply();
    }

    /** A new instance of the handler class last given to handleNotifications, or null if none. */
    public static NotificationsHandler getHandler(Context context) {
        String name = preferences(context).getString(HANDLER_CLASS, null);
        if (name == null) {
            return null;
        }
        try {
            return Class.forName(name, true, NotificationsManager.class.getClassLoader())
                    .asSubclass(NotificationsHandler.class).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Cannot make notifications handler " + name, e);
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
