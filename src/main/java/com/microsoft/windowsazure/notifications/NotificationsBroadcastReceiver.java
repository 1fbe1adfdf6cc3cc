/*
 * Receives broadcasts for the notifications package and hands each intent's extras to the
 * NotificationsHandler that NotificationsManager returns for the context. onReceive first logs and
 * skips everything when DexBridge reports the SDK disabled. It then reports the intent to
 * LocationBridge and times the call to the inner receive method. The inner method does nothing
 * when no handler is returned. Construction logs and starts a measure in the private constructor
 * and stops it in the public one.
 */
package com.microsoft.windowsazure.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

public class NotificationsBroadcastReceiver extends BroadcastReceiver {
    /**
     * Only reachable from the public constructor. The argument just selects this overload, and the
     * debug line logged here repeats the one from logConstruction.
     */
    private NotificationsBroadcastReceiver(StartTimeStats startTimeStats) {
        Logger.d("MicrosoftAzureNotifications|SafeDK: Execution> Lcom/microsoft/windowsazure/notifications/NotificationsBroadcastReceiver;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.microsoft.windowsazure.notifications|Lcom/microsoft/windowsazure/notifications/NotificationsBroadcastReceiver;-><init>()V");
    }

    public void safedk_NotificationsBroadcastReceiver_onReceive_7d8edc9de37812551ad6b215122bbee5(Context context, Intent intent) {

        // A null handler means the broadcast is dropped without error.
        NotificationsHandler handler = NotificationsManager.getHandler(context);

        if (handler != null) {
            handler.onReceive(context, safedk_Intent_getExtras_71b94737049c49fdd48f793f08b4a57f(intent));
        }
    }

    public NotificationsBroadcastReceiver() {
        this(logConstruction());
        StartTimeStats.getInstance().stopMeasure("Lcom/microsoft/windowsazure/notifications/NotificationsBroadcastReceiver;-><init>()V");
    }

    private static StartTimeStats logConstruction() {
        Logger.d("MicrosoftAzureNotifications|SafeDK: Execution> Lcom/microsoft/windowsazure/notifications/NotificationsBroadcastReceiver;-><init>()V");
        return StartTimeStats.getInstance();
    }

    public static Bundle safedk_Intent_getExtras_71b94737049c49fdd48f793f08b4a57f(Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getExtras()Landroid/os/Bundle;");
        // A null intent would throw on getExtras, so an object from DexBridge.generateEmptyObject
        // is returned instead. An intent without extras still yields null from Intent.getExtras,
        // so the handler can receive a null Bundle.
        if (intent == null) {
            return (Bundle) DexBridge.generateEmptyObject("Landroid/os/Bundle;");
        }
        return intent.getExtras();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("MicrosoftAzureNotifications|SafeDK: Execution> Lcom/microsoft/windowsazure/notifications/NotificationsBroadcastReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
        if (!DexBridge.isSDKEnabled("com.microsoft.windowsazure.notifications")) {
            return;
        }
        // This runs before timing starts, so its cost is outside the measured span.
        LocationBridge.monitorLocationAccess("com.microsoft.windowsazure.notifications", intent, "onReceive");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.microsoft.windowsazure.notifications",
                "Lcom/microsoft/windowsazure/notifications/NotificationsBroadcastReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
        safedk_NotificationsBroadcastReceiver_onReceive_7d8edc9de37812551ad6b215122bbee5(context, intent);
        instance.stopMeasure("Lcom/microsoft/windowsazure/notifications/NotificationsBroadcastReceiver;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
    }
}
