/*
 * Keeps a map of uid-keyed periodic tasks on one single-threaded scheduled executor, and restarts,
 * cancels or drops them as a lifecycle owner resumes, pauses or is destroyed. Each ScheduledTask
 * holds its runnable, its interval in seconds and the future of its current run. Restarting
 * cancels that future and stores a new ScheduledTask in its place, so the map holds the latest
 * future. doStart only reschedules uids already in the map. All tasks share one thread, so a long
 * run delays every other task.
 */
package com.valroto.android.velsavio.profile.api.scheduler

import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.valroto.android.velsavio.common.logger.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

private typealias ScheduledTasks = ConcurrentHashMap<String, TaskScheduler.ScheduledTask>

class TaskScheduler : LifecycleObserver {
    // One worker thread means scheduled runs never overlap, even across different uids.
    private var executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private var scheduledTasks: ScheduledTasks = ScheduledTasks()

    fun isRunning(uid: String?): Boolean {
        return scheduledTasks[uid]?.isScheduled ?: false
    }

    class ScheduledTask(
        val uid: String,
        val runnable: Runnable,
        val interval: Int,
        private val future: ScheduledFuture<*>?
    ) {
        /**
         * This is true whenever a future is held, including one that doPause has cancelled or that
         * has finished.
         */
        val isScheduled: Boolean
            get() = future != null

        fun cancel() {
            // Passing true interrupts the worker thread if this task is running at that moment.
            future?.cancel(true)
        }

    }

    // Cancels the uid's current future and schedules its runnable again with no initial delay,
    // then waits interval seconds after each run ends. For example, interval 10 gives a run now
    // and the next run 10 s after the first finishes. Returns the new task, or null when the uid
    // has no entry.
    internal fun doStart(uid: String): ScheduledTask? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above, the swap happens atomically inside computeIfPresent, and the
            // method returns here.
            return scheduledTasks.computeIfPresent(uid) { _, oldTask ->
                oldTask.cancel()
                val future: ScheduledFuture<*> =
                    executor.scheduleWithFixedDelay(
                        oldTask.runnable,
                        0,
                        oldTask.interval.toLong(),
                        TimeUnit.SECONDS
                    )
                ScheduledTask(oldTask.uid, oldTask.runnable, oldTask.interval, future)
            }
        }
        // computeIfPresent is unavailable before API 24, so reschedule by hand
        if (scheduledTasks.containsKey(uid)) {
            val task = scheduledTasks[uid]
            if (task != null) {
                task.cancel()
                val future: ScheduledFuture<*> =
                    executor.scheduleWithFixedDelay(
                        task.runnable,
                        0,
                        task.interval.toLong(),
                        TimeUnit.SECONDS
                    )
                // The entry is replaced rather than changed, because ScheduledTask's fields are
                // immutable.
                scheduledTasks[uid] = ScheduledTask(task.uid, task.runnable, task.interval, future)
            }
        }
        return scheduledTasks[uid]
    }

    internal fun doStop(uid: String): ScheduledTask? {
        // Removal comes first, so the uid no longer counts as running and later doStart calls for
        // it do nothing.
        val scheduledTask = scheduledTasks.remove(uid)
        try {
            scheduledTask?.cancel()
            System.gc()
        } catch (e: NullPointerException) {
            e.printStackTrace()
            Logger.e(TAG,e.message ,e)
        }

        return scheduledTask
    }

    internal fun doPause(uid: String): ScheduledTask? {
        // Unlike doStop, this leaves the entry in the map, so lifecycleOnResume can reschedule it.
        val scheduledTask = scheduledTasks[uid]
        try {
            scheduledTask?.cancel()
        } catch (e: NullPointerException) {
            e.printStackTrace()
            Logger.e(TAG,e.message ,e)
        }
        return scheduledTask
    }

    private fun lifecycleOnResume() {
        // ConcurrentHashMap iteration is weakly consistent, so doStart replacing entries during
        // the loop raises no ConcurrentModificationException.
        for ((key, _) in scheduledTasks.entries) {
            doStart(key)
        }
    }

    private fun lifecycleOnPause() {
        for ((key, _) in scheduledTasks.entries) {
            doPause(key)
        }
    }

    fun lifecycleOnStop() {
        // Each doStop removes its entry during iteration, which the weakly consistent iterator
        // tolerates; clear afterwards empties anything added in the meantime.
        for ((key, _) in scheduledTasks.entries) {
            doStop(key)
        }
        scheduledTasks.clear()
    }

    // These three handlers run only while this instance is registered as an observer of a
    // Lifecycle, which dispatches them on resume, pause and destroy.
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resumeSchedulers() {
        lifecycleOnResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pauseSchedulers() {
        lifecycleOnPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroySchedulers() {
        lifecycleOnStop()
    }

    companion object {
        private const val TAG = "TaskScheduler"
    }


}
