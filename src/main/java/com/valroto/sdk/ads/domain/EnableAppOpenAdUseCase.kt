/*
 * Turns on app-open ads by having the LifecycleMonitor start watching the given Application.
 */
package com.valroto.sdk.ads.domain

import android.app.Application

import com.valroto.sdk.ads.data.LifecycleMonitor

class EnableAppOpenAdUseCase(private val monitor: LifecycleMonitor) {
    fun execute(application: Application) {
        monitor.startMonitoring(application)
    }
}
