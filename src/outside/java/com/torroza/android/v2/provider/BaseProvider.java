/*
 * Builds Android Message objects that carry a Task and posts each one to that task's own handler,
 * with a separate what code for each event. A null task is ignored. The failure path first forces
 * task.status into the range -3 to -1.
 */
package com.torroza.android.v2.provider;

import android.os.Message;

import com.torroza.android.v2.Task;

public abstract class BaseProvider {
    protected boolean isSdkInitialized = false;

    public void fireAdReceived(Task task) {
        if (task != null) {
            Message msg = new Message();
            msg.what = 100001;
            msg.obj = task;
            task.handler.sendMessage(msg);
        }
    }

    public void fireAdFailed(Task task) {
        if (task != null) {
            Message msg = new Message();
            msg.what = 100002;
            // keep the status within the failure range
            if(-3 > task.status || task.status > -1) {
                // For example, a status of 0 or -7 becomes -1, and a status of -2 is kept.
                task.status = -1;
            }
            msg.obj = task;
            task.handler.sendMessage(msg);
        }
    }

    public static void fireAdDismissed(Task task) {
        if (task != null) {
            Message msg = new Message();
            msg.what = 100006;
            msg.obj = task;
            task.handler.sendMessage(msg);
        }
    }
}
