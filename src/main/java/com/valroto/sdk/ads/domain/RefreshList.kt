/*
 * Holds listeners that share one refresh period and, after restartTimer, calls each listener's
 * refresh on the main thread every period. A copy-on-write list lets ticks on the timer thread
 * iterate while add and remove change it. A tick that finds no listeners cancels its task until
 * restartTimer runs again.
 */
package com.valroto.sdk.ads.domain

import android.os.Handler
import android.os.Looper
import com.valroto.sdk.util.logger.Logger
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

class RefreshList(sec: Double, private val timer: Timer, private val logger: Logger) {

    private val adList = CopyOnWriteArrayList<RefreshListener>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Only whole seconds count: 2.5 truncates to 2, which gives 2000 ms.
     */
    private val periodInMillis = sec.toLong() * 1000
    private var timerTask: TimerTask = createTimerTask()

    fun add(listener: RefreshListener) {
        if (adList.contains(listener)) return
        adList.add(listener)
    }

    fun remove(listener: RefreshListener) {
        adList.remove(listener)
    }

    fun size(): Int {
        return adList.size
    }

    fun restartTimer() {
        logger.d(TAG, "Task started, period: $periodInMillis milliseconds, item: ${size()}")
        // Cancelling first keeps a single schedule active, and a new task is needed because a
        // TimerTask cannot be scheduled twice.
        timerTask.cancel()
        timerTask = createTimerTask()
        timer.schedule(timerTask, periodInMillis, periodInMillis)
    }

    private fun createTimerTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                if (adList.isEmpty()) {
                    logger.d(TAG, "tick $periodInMillis listItems: ${size()} cancelled.")
                    cancel()
                } else {
                    logger.d(TAG, "tick $periodInMillis listItems: ${size()}")
                    for (listener in adList) {
                        handler.post {
                            listener.refresh()
                        }
                    }
                }
            }
        }
    }
}
