/*
 * Sends ThreadBridge.sendThreadReport for com.melsalix.sdk before each Thread.start and
 * AsyncTask.execute call it wraps, then makes that call unchanged.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

/**
 * Reports thread and AsyncTask starts made by com.melsalix.sdk and never blocks them.
 */
public class MelsalixThreadBridge {

    public static void threadStart(Thread targetInstance) {
    	Logger.d("MelsalixThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/MelsalixThreadBridge;->threadStart(Ljava/lang/Thread;)V");
        ThreadBridge.sendThreadReport("com.melsalix.sdk");
        // Runs after the report, so a second start of the same thread still sends a report before
        // Thread throws IllegalThreadStateException.
        targetInstance.start();
    }

     public static android.os.AsyncTask<Object, Object, Object> asyncTaskExecute(android.os.AsyncTask targetInstance, Object... values) {
    	 Logger.d("MelsalixThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/MelsalixThreadBridge;->asyncTaskExecute(Landroid/os/AsyncTask;[Ljava/lang/Object;)Landroid/os/AsyncTask;");
        // Sent before execute, so a task that was already executed still produces a report before
        // AsyncTask throws.
        ThreadBridge.sendThreadReport("com.melsalix.sdk");
        return targetInstance.execute(values);
    }
}
