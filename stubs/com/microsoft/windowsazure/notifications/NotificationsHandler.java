/**
 * Stand-in for the Azure notifications handler library's handler type (the library is not
 * served). The app subclasses it; the library's NotificationsBroadcastReceiver (a first-commit
 * file) hands each received push's extras to the handler that NotificationsManager names.
 */
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public abstract class NotificationsHandler {

    public abstract void onReceive(Context context, Bundle bundle);
}
