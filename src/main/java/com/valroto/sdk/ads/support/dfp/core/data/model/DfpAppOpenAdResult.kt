/*
 * Holds a loaded app-open ad and shows it on request. setFoxAdListener installs a
 * FullScreenContentCallbackImpl built from the ad unit id, type, reporting event and listener.
 * Full-screen events are therefore only forwarded if it is called before displayAd.
 */
package com.valroto.sdk.ads.support.dfp.core.data.model

import android.app.Activity
import com.valroto.sdk.ads.EventListener
import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.plugin.AppOpenAdServiceResult
import com.valroto.sdk.ads.support.dfp.core.di.DfpCoreKoinContext
import com.valroto.sdk.pyxis.data.model.ReportingEvent
import com.valroto.sdk.util.logger.Logger
import com.google.android.gms.ads.appopen.AppOpenAd

class DfpAppOpenAdResult(
    private val appOpenAd: AppOpenAd,
    private val adType: AdType,
    private val reportingEvent: ReportingEvent?,
) : AppOpenAdServiceResult {

    private var foxAdListener: EventListener? = null

    private val logger by lazy { DfpCoreKoinContext.app.koin.get<Logger>() }

    override fun setFoxAdListener(listener: EventListener?) {
        this.foxAdListener = listener
        // Each call replaces the previous callback; passing null still installs one, just with no
        // listener to notify.
        appOpenAd.fullScreenContentCallback = FullScreenContentCallbackImpl(
            appOpenAd.adUnitId,
            adType,
            reportingEvent,
            listener,
        )
    }

    override fun displayAd(activity: Activity) {
        logger.d(TAG, "Can display interstitial. Displaying ad.")
        appOpenAd.show(activity)
    }

    private companion object {
        private const val TAG = "DfpAppOpenAdResult"
    }
}
