/*
 * Wraps the Adobe Mobile library's thread starts and executor submissions so that
 * ThreadBridge.sendThreadReport is called with "com.adobe.mobile" before each one. Nothing is
 * gated: the thread or command always runs after the report.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.util.concurrent.Executor;

public class AdobeMarketingCloudMobileThreadBridge {
    public static void threadStart(Thread thread) {
        Logger.d("AdobeMarketingCloudMobileThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileThreadBridge;->threadStart(Ljava/lang/Thread;)V");
        ThreadBridge.sendThreadReport("com.adobe.mobile");
        thread.start();
    }
    public static void executorExecute(Executor executor, Runnable command) {
        Logger.d("AdobeMarketingCloudMobileThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/AdobeMarketingCloudMobileThreadBridge;->executorExecute(Ljava/util/concurrent/Executor;Ljava/lang/Runnable;)V");
        ThreadBridge.sendThreadReport("com.adobe.mobile");
        executor.execute(command);
    }
}
