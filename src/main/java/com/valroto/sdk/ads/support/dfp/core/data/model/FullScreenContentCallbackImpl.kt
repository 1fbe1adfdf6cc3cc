/*
 * Translates Google full-screen ad callbacks into the SDK's EventListener calls, each tagged with
 * the ad unit. Impressions, clicks and show failures are also reported to EventsManager together
 * with the ad's ReportingEvent. Open and close events go only to the listener.
 */
package com.valroto.sdk.ads.support.dfp.core.data.model

import com.valroto.sdk.ads.EventListener
import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.support.dfp.core.data.service.EventsManager
import com.valroto.sdk.ads.support.dfp.core.di.DfpCoreKoinContext
import com.valroto.sdk.pyxis.data.model.ReportingEvent
import com.valroto.sdk.util.exception.LoadAdException
import com.valroto.sdk.util.reporting.Reporting
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class FullScreenContentCallbackImpl(private val adUnit: String, private val adType: AdType, private val reportingEvent: ReportingEvent?, private val listener: EventListener?): FullScreenContentCallback(){
    private val eventsManager: EventsManager by lazy { DfpCoreKoinContext.app.koin.get<EventsManager>() }
    private val reporting: Reporting? by lazy { DfpCoreKoinContext.app.koin.get<Reporting>() }

    override fun onAdImpression() {
        super.onAdImpression()
        listener?.onAdImpression(adUnit)
        eventsManager.reportImpressionEvent(reportingEvent)
    }

    /**
     * The second argument is passed as null, so only the ad unit and ad type identify the click.
     */
    override fun onAdClicked() {
        super.onAdClicked()
        listener?.onAdClicked(adUnit, null, adType)
        eventsManager.reportClickEvent(reportingEvent)
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        listener?.onAdClosed(adUnit)
    }

    /**
     * A show failure is wrapped in a LoadAdException carrying the AdError code and message. It
     * goes to exception reporting if a Reporting instance resolves, and it reaches the listener
     * through onAdFailedToLoad, so listeners receive show and load failures on the same callback.
     */
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        super.onAdFailedToShowFullScreenContent(error)
        with(LoadAdException(error.code, error.message)){
            reporting?.reportException(this)
            listener?.onAdFailedToLoad(adUnit, this)
        }
        eventsManager.reportFailedEvent(reportingEvent, error)
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        listener?.onAdOpened(adUnit)
    }
}
