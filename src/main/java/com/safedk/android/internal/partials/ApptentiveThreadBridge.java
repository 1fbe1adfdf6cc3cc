/*
 * Reports each thread start, AsyncTask execution and Executor submission made for the
 * com.apptentive package through ThreadBridge.sendThreadReport, then makes the call unchanged.
 * Unlike the network and notification bridges there is no gate, so the work always runs. The
 * report always comes first, so it is sent even if the call that follows throws.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

public class ApptentiveThreadBridge {
    public static void threadStart(Thread targetInstance) {
    	Logger.d("ApptentiveThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/ApptentiveThreadBridge;->threadStart(Ljava/lang/Thread;)V");
        ThreadBridge.sendThreadReport("com.apptentive");
        // Runs after the report, so starting the same thread twice sends two reports before Thread
        // throws IllegalThreadStateException on the second start.
        targetInstance.start();
    }

     public static android.os.AsyncTask<Object, Object, Object> asyncTaskExecute(android.os.AsyncTask targetInstance, Object... values) {
    	 Logger.d("ApptentiveThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/ApptentiveThreadBridge;->asyncTaskExecute(Landroid/os/AsyncTask;[Ljava/lang/Object;)Landroid/os/AsyncTask;");
        ThreadBridge.sendThreadReport("com.apptentive");
        // Returns what AsyncTask.execute returns, typed as AsyncTask<Object, Object, Object>
        // through the raw parameter.
        return targetInstance.execute(values);
    }

     public static android.os.AsyncTask<Object, Object, Object> asyncTaskExecuteOnExecutor(android.os.AsyncTask targetInstance, java.util.concurrent.Executor threadPoolExecutor, Object... values) {
    	 Logger.d("ApptentiveThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/ApptentiveThreadBridge;->asyncTaskExecuteOnExecutor(Landroid/os/AsyncTask;Ljava/util/concurrent/Executor;[Ljava/lang/Object;)Landroid/os/AsyncTask;");
        ThreadBridge.sendThreadReport("com.apptentive");
        // The executor is passed through as given; the report carries only the package name, not
        // which executor runs the task.
        return targetInstance.executeOnExecutor(threadPoolExecutor, values);
    }

     public static void executorExecute(java.util.concurrent.Executor targetInstance, Runnable runnable) {
    	 Logger.d("ApptentiveThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/ApptentiveThreadBridge;->executorExecute(Ljava/util/concurrent/Executor;Ljava/lang/Runnable;)V");
        // One report is sent per submitted Runnable.
        ThreadBridge.sendThreadReport("com.apptentive");
        targetInstance.execute(runnable);
    }
}
