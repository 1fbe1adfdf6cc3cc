/*
 * Tracks the most recently resumed activity and passes app resume events and app open ad events on
 * to the listeners manager. It registers itself as an app open ad listener when it is constructed,
 * but activity callbacks and lifecycle events only arrive after startMonitoring has been called
 * with the application. When an app open ad is preloaded, it attaches a listener that reports the
 * ad as loaded once it opens, and it keeps the result.
 */
package com.valroto.sdk.ads.data

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.valroto.sdk.ads.EventListener
import com.valroto.sdk.ads.data.repository.ListenersManager
import com.valroto.sdk.ads.plugin.AppOpenAdServiceResult
import com.valroto.sdk.ads.plugin.FoxAppOpenAdListener
import com.valroto.sdk.util.logger.Logger

class LifecycleMonitor constructor(
    private val listenersManager: ListenersManager,
    private val logger: Logger,
    private val lifecycle: Lifecycle
) :
    Application.ActivityLifecycleCallbacks, LifecycleEventObserver, FoxAppOpenAdListener {

    /**
     * Holds the latest preloaded app open ad result; each new preload replaces the previous one.
     */
    private var result: AppOpenAdServiceResult? = null

    var currentActivity: Activity? = null
        private set

    init {
        listenersManager.addOpenAdListener(this)
    }

    fun startMonitoring(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
        lifecycle.addObserver(this)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        logger.d("LifecycleMonitor", "Activity resumed for ${activity.javaClass.simpleName}")
        // Whichever activity resumed last becomes currentActivity, so moving from activity A to
        // activity B points it at B.
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        logger.d("LifecycleMonitor", "Activity destroyed for ${activity.javaClass.simpleName}. Clear activity reference.")
        // Only drop the reference if it still points at the destroyed activity
        if (currentActivity === activity)
            currentActivity = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME)
            listenersManager.notifyAppResumedFromBackground()
    }

    override fun onAppOpenAdPreloaded(adUnit: String, result: AppOpenAdServiceResult) {
        // Report the app open ad as loaded once it is actually shown
        result.setFoxAdListener(
            object : EventListener {
                override fun onAdOpened(adUnit: String) {
                    super.onAdOpened(adUnit)
                    // The qualified reference reaches the monitor's manager from inside the
                    // anonymous object. The ad unit passed on is the one the opened event
                    // supplies, which shadows the preload parameter.
                    this@LifecycleMonitor.listenersManager.notifyAppOpenAdLoaded(adUnit)
                }
            }
        )
        this.result = result
    }
}
