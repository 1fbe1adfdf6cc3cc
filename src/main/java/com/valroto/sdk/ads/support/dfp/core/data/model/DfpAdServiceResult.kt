/*
 * Wraps a loaded banner or native ad view for the plugin layer, passing lifecycle calls to the
 * view and turning Google Mobile Ads callbacks into calls on the SDK's own listeners plus
 * reporting. On construction an AdManagerAdView gets an AdListener. On load, that listener lets
 * each provider plugin resize the view, builds AdMetaData, and swaps in a response-enriched
 * reportingEvent. Later click and impression reports reuse that event. onDestroy clears both
 * listeners, detaches and destroys the view, then cancels the loading job.
 */
package com.valroto.sdk.ads.support.dfp.core.data.model

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.valroto.sdk.ads.EventListener
import com.valroto.sdk.ads.plugin.AdLoadedListener
import com.valroto.sdk.ads.plugin.AdMetaData
import com.valroto.sdk.ads.plugin.AdServiceResult
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin
import com.valroto.sdk.ads.support.dfp.core.data.provider.ExternalSdkAbstraction
import com.valroto.sdk.ads.support.dfp.core.data.pyxis.DfpEventFactory
import com.valroto.sdk.ads.support.dfp.core.data.service.EventsManager
import com.valroto.sdk.ads.support.dfp.core.di.DfpCoreKoinContext
import com.valroto.sdk.pyxis.data.model.ReportingEvent
import com.valroto.sdk.util.exception.LoadAdException
import com.valroto.sdk.util.logger.Logger
import com.valroto.sdk.util.reporting.Reporting
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.Job

data class DfpAdServiceResult(
    private val adView: View,
    private val job: Job?,
    private val startingEvent: ReportingEvent,
    val providerServices: Map<*, *>,
    val adType: DfpAdPlugin.DfpAdType
) : AdServiceResult {

    private var adLoadedListener: AdLoadedListener? = null

    private var foxAdListener: EventListener? = null

    private val eventFactory by lazy { DfpCoreKoinContext.app.koin.get<DfpEventFactory>() }

    private val logger by lazy { DfpCoreKoinContext.app.koin.get<Logger>() }

    private val eventsManager by lazy { DfpCoreKoinContext.app.koin.get<EventsManager>() }

    private val externalSdkAbstraction by lazy { DfpCoreKoinContext.app.koin.get<ExternalSdkAbstraction>() }

    private val reporting by lazy { DfpCoreKoinContext.app.koin.get<Reporting>() }

    /**
     * Starts as startingEvent and is replaced only after a successful load where the factory
     * returns a non-null event; clicks and impressions report whatever value is current at that
     * moment.
     */
    private var reportingEvent: ReportingEvent = startingEvent

    init {
        if (adView is AdManagerAdView) {
            // Only AdManagerAdView gets an AdListener here, so a NativeAdView result produces none
            // of the callbacks below.
            adView.adListener = createAdListener(adView)
        }
    }

    override fun onPause() {
        if (adView is AdManagerAdView) {
            adView.pause()
        }
    }

    override fun onResume() {
        if (adView is AdManagerAdView) {
            adView.resume()
        }
    }

    override fun onDestroy() {
        // Listeners are cleared before the view is torn down, so callbacks arriving during or
        // after destruction reach no SDK listener.
        setFoxAdListener(null)
        setAdLoadedListener(null)
        (adView.parent as? ViewGroup)?.let {
            it.removeView(adView)
        }
        when (adView) {
            is AdManagerAdView -> adView.destroy()
            is NativeAdView -> adView.destroy()
        }
        cancelWork()
    }

    override fun openDebugMenu(context: Context) {
        externalSdkAbstraction.openInspectorMobileAds(context) { error ->
            logger.e(
                TAG,
                "Message: ${error?.cause?.message} Code: " + error?.cause?.code.toString()
            )
        }
    }

    override fun getView(): View = adView

    fun getFoxAdListener(): EventListener? = foxAdListener

    fun getAdLoadedListener(): AdLoadedListener? = adLoadedListener

    override fun setFoxAdListener(listener: EventListener?) {
        this.foxAdListener = listener
    }

    override fun setAdLoadedListener(listener: AdLoadedListener?) {
        this.adLoadedListener = listener
    }

    private fun cancelWork() {
        // A null job means there is no work to stop; a completed job is left alone.
        if (job != null && !job.isCompleted) {
            job.cancel()
        }
    }

    private fun createAdListener(adView: AdManagerAdView): AdListener {
        return object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                // Every value in providerServices must be a DfpProviderPlugin, since each one is
                // cast and asked to resize the view before sizes are read below.
                providerServices.values.forEach {
                    (it as DfpAdPlugin.DfpProviderPlugin).resizeAdIfNeeded(adView, adType)
                }
                val adSize = adView.adSize
                val responseInfo = adView.responseInfo
                // A missing adSize yields all zeros; a 320x50 dp size on a density-2 screen gives
                // 320, 50, 640, 100.
                val data = AdMetaData(
                    adSize?.width ?: 0,
                    adSize?.height ?: 0,
                    adSize?.getWidthInPixels(adView.context) ?: 0,
                    adSize?.getHeightInPixels(adView.context) ?: 0
                )
                // The SDK listener is told of the load even when adSize or responseInfo is null.
                foxAdListener?.onAdLoaded(adType.adUnit, data)
                // onAdLoadSuccess fires only when both size and response info exist; it gets the
                // factory result as-is, even null, while reportingEvent keeps its old value in
                // that case.
                if (adSize != null && responseInfo != null) {
                    val updatedEvent = eventFactory.updateEventForResponse(
                        adSize = adSize,
                        responseInfo = responseInfo,
                        event = reportingEvent
                    )
                    if (updatedEvent != null) {
                        reportingEvent = updatedEvent
                    }
                    adLoadedListener?.onAdLoadSuccess(updatedEvent)
                }
            }

            override fun onAdClicked() {
                super.onAdClicked()
                foxAdListener?.onAdClicked(adType.adUnit, url = null, adType = adType)
                // Uses the event as enriched by the last successful load, if any.
                eventsManager.reportClickEvent(reportingEvent)
            }

            override fun onAdClosed() {
                super.onAdClosed()
                foxAdListener?.onAdClosed(adType.adUnit)
            }

            override fun onAdOpened() {
                super.onAdOpened()
                foxAdListener?.onAdOpened(adType.adUnit)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                // The Google error code and message are copied into the SDK's own exception type
                // before reporting.
                val exception = LoadAdException(error.code, error.message)
                reporting?.reportException(exception)
                foxAdListener?.onAdFailedToLoad(adType.adUnit, exception)
                // Without an ad size no failed-response event is built, so adLoadedListener hears
                // nothing; reportingEvent is never replaced on failure.
                adView.adSize?.let {
                    val updatedEvent = eventFactory.updateEventForFailedResponse(
                        it,
                        com.valroto.sdk.ads.plugin.LoadAdError(error.code, error.message),
                        reportingEvent
                    )
                    adLoadedListener?.onAdLoadFailed(updatedEvent)
                }
            }

            override fun onAdImpression() {
                super.onAdImpression()
                foxAdListener?.onAdImpression(adType.adUnit)
                // The same current event goes both to the load listener and to the impression
                // report.
                adLoadedListener?.onAdImpression(reportingEvent)
                eventsManager.reportImpressionEvent(reportingEvent)
            }
        }
    }

    private companion object {
        private const val TAG = "DfpAdServiceResult"
    }
}
