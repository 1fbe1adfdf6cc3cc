/*
 * Reports each AsyncTask launch by com.npaw.youbora to ThreadBridge.sendThreadReport, then runs
 * execute(params) with the given arguments; unlike the network bridges, nothing here is gated.
 */
package com.safedk.android.internal.partials;

import android.os.AsyncTask;

import com.safedk.android.utils.Logger;

public class YOUBORAThreadBridge {

    public static AsyncTask<Object, Object, Object> asyncTaskExecute(AsyncTask targetInstance,Object... params){
        Logger.d("YOUBORAThread|SafeDK: Partial-Thread> Lcom/safedk/android/internal/partials/YOUBORAThreadBridge;->asyncTaskExecute(Landroid/os/AsyncTask;[Ljava/lang/Object;)Landroid/os/AsyncTask;");
        ThreadBridge.sendThreadReport("com.npaw.youbora");
        return targetInstance.execute(params);
    }
}
