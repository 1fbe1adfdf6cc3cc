/*
 * Holds a loaded interstitial ad and shows it in a given activity. Setting the SDK listener also
 * builds a FullScreenContentCallbackImpl from the ad unit id, type, reporting event and listener.
 * That callback is what forwards full-screen events, so the listener belongs in place before
 * displayAd.
 */
package com.valroto.sdk.ads.support.dfp.core.data.model

import android.app.Activity
import com.valroto.sdk.ads.EventListener
import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.plugin.FullAdServiceResult
import com.valroto.sdk.ads.support.dfp.core.di.DfpCoreKoinContext
import com.valroto.sdk.pyxis.data.model.ReportingEvent
import com.valroto.sdk.util.logger.Logger
import com.google.android.gms.ads.interstitial.InterstitialAd

data class DfpInterstitialAdServiceResult(
    private val interstitialAd: InterstitialAd,
    private val adType: AdType,
    private val reportingEvent: ReportingEvent?,
) : FullAdServiceResult {

    private var foxAdListener: EventListener? = null

    private val logger by lazy { DfpCoreKoinContext.app.koin.get<Logger>() }

    override fun setFoxAdListener(listener: EventListener?) {
        this.foxAdListener = listener
        // Overwrites any earlier callback, so only the latest listener receives events; a null
        // listener still gets a callback object.
        interstitialAd.fullScreenContentCallback = FullScreenContentCallbackImpl(
            interstitialAd.adUnitId,
            adType,
            reportingEvent,
            listener,
        )
    }

    override fun displayAd(activity: Activity) {
        logger.d(TAG, "Can display interstitial. Displaying ad.")
        interstitialAd.show(activity)
    }

    private companion object {
        private const val TAG = "DfpInterstitialAdServiceResult"
    }
}
