/*
 * Starts a thread, or runs a Runnable through the static AsyncTask.execute, after logging and
 * sending a thread report for its SDK key; neither path is gated, so the work always runs once the
 * report call returns.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

public class NativoThreadBridge {

    public static void threadStart(java.lang.Thread thread)
    {
        Logger.d("NativoThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/NativoThreadBridge;->threadStart(Ljava/lang/Thread;)V");
        ThreadBridge.sendThreadReport("net.sydalor.sdk");

        thread.start();
    }

    public static void asyncTaskExecute(java.lang.Runnable runnable)
    {
        Logger.d("NativoThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/NativoThreadBridge;->asyncTaskExecute(Ljava/lang/Runnable;)V");
        ThreadBridge.sendThreadReport("net.sydalor.sdk");

        android.os.AsyncTask.execute(runnable);
    }
}
