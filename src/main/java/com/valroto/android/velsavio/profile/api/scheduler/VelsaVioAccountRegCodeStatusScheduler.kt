/*
 * Wraps a private TaskScheduler of its own and forwards start, stop and running checks to it by
 * uid. Each instance therefore keeps a separate task map and executor.
 */
package com.valroto.android.velsavio.profile.api.scheduler

import androidx.lifecycle.LifecycleObserver

class VelsaVioAccountRegCodeStatusScheduler : LifecycleObserver {
    private val taskScheduler = TaskScheduler()

    fun start(uid: String): TaskScheduler.ScheduledTask? {
        val task = taskScheduler.doStart(uid)
        return task
    }

    fun stop(uid: String): TaskScheduler.ScheduledTask? {
        val task = taskScheduler.doStop(uid)
        return task
    }

    fun isRunning(uid: String?): Boolean {
        return taskScheduler.isRunning(uid)
    }
}
