/*
 * Runs an AsyncTask with the caller's arguments after logging and sending a thread report for its
 * SDK key; nothing is gated, so the task is always executed and the value from asyncTask.execute
 * is returned.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

public class MicrosoftAzureNotificationsThreadBridge {

    public static android.os.AsyncTask<java.lang.Object,java.lang.Object,java.lang.Object> asyncTaskExecute(android.os.AsyncTask asyncTask, java.lang.Object... objects)
    {

        Logger.d("MicrosoftAzureNotificationsThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/MicrosoftAzureNotificationsThreadBridge;->asyncTaskExecute(Landroid/os/AsyncTask;[Ljava/lang/Object;)Landroid/os/AsyncTask;");
        ThreadBridge.sendThreadReport("com.microsoft.windowsazure.notifications");

        return asyncTask.execute(objects);
    }
}
