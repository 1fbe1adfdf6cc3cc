/*
 * A FrameLayout that loads an ad into itself, keeps it refreshed and forwards its events.
 * initialise(serviceName) resolves a DFP ad type, waits for layout if needed to set the ad width,
 * then calls initialise(AdType). That call registers the view for refresh and runs loadAd. loadAd
 * gets an AdServiceResult from the factory and subscribes this view to it, so the ad view is only
 * added once onAdLoadSuccess arrives. Impressions reset the refresh timer and timestamp, and
 * refresh() uses that timestamp to decide whether to reload. The host must forward onResume,
 * onPause and onDestroy.
 */
@file:OptIn(KoinInternalApi::class)

package com.valroto.sdk.ads.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.view.ViewCompat
import com.valroto.sdk.ads.EventListener
import com.valroto.sdk.ads.FoxAdSdkInternal
import com.valroto.sdk.ads.R
import com.valroto.sdk.ads.data.AdViewFactory
import com.valroto.sdk.ads.di.AdSdkKoinContext
import com.valroto.sdk.ads.domain.GetAdTypeUseCase
import com.valroto.sdk.ads.domain.RefreshAdUseCase
import com.valroto.sdk.ads.domain.RefreshListener
import com.valroto.sdk.ads.plugin.AdDisplayType
import com.valroto.sdk.ads.plugin.AdLoadedListener
import com.valroto.sdk.ads.plugin.AdServiceResult
import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin
import com.valroto.sdk.pyxis.Pyxis
import com.valroto.sdk.pyxis.data.model.ReportingEvent
import com.valroto.sdk.util.extensions.flattenMap
import com.valroto.sdk.util.logger.Logger
import com.valroto.sdk.util.reporting.Reporting
import org.koin.core.annotation.KoinInternalApi
import java.util.concurrent.TimeUnit

/**
 * This is the main view which is to be placed within layout.
 */
open class FoxAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), AdLoadedListener,
    RefreshListener {
    /**
     * Resolved from the SDK's own Koin root scope on first use rather than at construction, which
     * is why the file opts in to Koin's internal API.
     */
    internal val getAdTypeUseCase: GetAdTypeUseCase by lazy {
        AdSdkKoinContext.app.koin.scopeRegistry.rootScope.get<GetAdTypeUseCase>()
    }

    internal val adViewFactory: AdViewFactory by lazy {
        AdSdkKoinContext.app.koin.scopeRegistry.rootScope.get<AdViewFactory>()
    }

    internal val logger: Logger? by lazy {
        AdSdkKoinContext.app.koin.scopeRegistry.rootScope.get<Logger>()
    }

    private val reporting: Reporting? by lazy {
        AdSdkKoinContext.app.koin.scopeRegistry.rootScope.get<Reporting>()
    }

    private val pyxis: Pyxis? by lazy {
        AdSdkKoinContext.app.koin.scopeRegistry.rootScope.get<Pyxis>()
    }

    private val refreshAdUseCase: RefreshAdUseCase by lazy {
        AdSdkKoinContext.app.koin.scopeRegistry.rootScope.get<RefreshAdUseCase>()
    }

    private val foxAdSdkInternal: FoxAdSdkInternal by lazy {
        AdSdkKoinContext.app.koin.scopeRegistry.rootScope.get<FoxAdSdkInternal>()
    }

    /**
     * This is initialised eagerly during construction, so reading it forces foxAdSdkInternal to be
     * resolved as soon as the view is built. It is treated as milliseconds.
     */
    private val minimumImpressionTime = foxAdSdkInternal.minimumImpressionTime

    /**
     * Holds the result of the latest loadAd. It is replaced on each load, and is null when the
     * factory had nothing for the type or after onDestroy.
     */
    private var adServiceResult: AdServiceResult? = null

    /**
     * Set on the first successful load and never reset, so refresh calls are ignored until an ad
     * has loaded once.
     */
    private var adLoaded = false

    var debugOverlayEnabled = false

    /**
     * Wall-clock milliseconds of the last impression, or null until the first impression.
     */
    private var recordedImpressionTime: Long? = null

    private val layoutInflater = LayoutInflater.from(context.applicationContext)

    /** The ad type associated with this view */
    @Keep
    var adType: AdType? = null
        /**
         * DFP types are copied with the current customParams flattened in, so customParams must be
         * assigned before adType. Later changes to customParams do not reach an ad type that is
         * already set.
         */
        internal set(value) {
            field = when (value) {
                is DfpAdPlugin.DfpAdType -> value.copy(customParams = flattenMap(customParams) as Map<String, String>)
                else -> value
            }
        }

    // Custom parameters, flattened into the DFP ad type whenever it is set.
    var customParams: Map<String, Any> = mapOf()

    /** Listen to ad events */
    var foxAdListener: EventListener? = null

    /**
     * Only Resources.NotFoundException is caught here. A service whose ad type is not a DfpAdType
     * fails the cast and the exception propagates.
     */
    @Keep
    fun initialise(serviceName: String) {
        try {
            val adType = getAdTypeUseCase.fromServiceName(serviceName) as DfpAdPlugin.DfpAdType
            // pass the view's width on to the ad type, waiting for layout if it hasn't happened yet
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                initialise(
                    adType.copy(adWidth = this.width)
                )
            } else {
                // The listener removes itself on the first layout change, so initialise runs once,
                // with the measured width (for example 320 px).
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        initialise(
                            adType.copy(adWidth = v.width)
                        )
                    }
                })
            }
        } catch (notFoundException: Resources.NotFoundException) {
            logger?.e(TAG, "Resource not found with error: ${notFoundException.message}")
        }
    }

    /**
     * The type is stored and logged whatever it is. Only BANNER and ANCHOR types are registered
     * for refresh and loaded.
     */
    fun initialise(mAdType: AdType?) {
        adType = mAdType
        logData()
        val adDisplayType = adType?.adDisplayType
        if (adDisplayType == AdDisplayType.BANNER || adDisplayType == AdDisplayType.ANCHOR) {
            logger?.d(TAG, "Initialise ad")
            refreshAdUseCase.add(adType, this)
            loadAd()
        } else {
            logger?.d(TAG, "Trying to load a non standard ad. Trying to load $adDisplayType.")
        }
    }

    /**
     * Called through RefreshListener. A forced call reloads unconditionally. Otherwise, with a
     * minimumImpressionTime of 10000, an impression 12000 ms ago reloads and one 8000 ms ago only
     * logs. With no impression yet the time falls back to 0, so only forced refreshes reload.
     */
    override fun refresh(force: Boolean) {
        if (!adLoaded) return

        if (force || userHasSeenSince(recordedImpressionTime ?: 0)) {
            loadAd()
        } else {
            logNoRefreshEvent()
        }
    }

    /**
     * Marks the view as loaded, which enables refresh, before swapping in the new ad view.
     */
    override fun onAdLoadSuccess(reportingEvent: ReportingEvent?) {
        adLoaded = true
        showAdView()
        reportEvent(reportingEvent)
    }

    override fun onAdLoadFailed(reportingEvent: ReportingEvent?) {
        reportEvent(reportingEvent)
    }

    /**
     * Restarts the refresh timer for this ad type and records when the impression happened, which
     * userHasSeenSince later measures from.
     */
    override fun onAdImpression(reportingEvent: ReportingEvent?) {
        refreshAdUseCase.restartTimer(adType)
        recordedImpressionTime = getCurrentTime()
        reportEvent(reportingEvent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is keyed by the current adType. Attaching before initialise passes null.
        refreshAdUseCase.add(adType, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After onDestroy, adType is null, so a later detach passes null here.
        refreshAdUseCase.remove(adType, this)
    }

    @Keep
    open fun onResume() {
        adServiceResult?.onResume()
    }

    @Keep
    open fun onPause() {
        adServiceResult?.onPause()
    }

    /**
     * This should be a must call, which will free up all the assets held by the ad SDK.
     */
    @Keep
    open fun onDestroy() {
        // Child views are removed first, then the service result is destroyed and dropped, and the
        // ad type is cleared.
        removeAllViews()
        adServiceResult?.onDestroy()
        adServiceResult = null
        adType = null
    }

    private fun loadAd() {
        // The result is stored even when null, which drops the previous reference. Nothing is
        // shown here; showing waits for onAdLoadSuccess.
        val result = adViewFactory.createAd(context, adType)
        adServiceResult = result
        if (result == null) {
            reporting?.report("No ad service registered for - $adType")
            return
        }
        result.setAdLoadedListener(this)
        adServiceResult?.setFoxAdListener(foxAdListener)
    }

    private fun showAdView() {
        Log.d(TAG, "Ad loaded")
        // removeAllViews also removes any debug overlay, so it is added again after the ad view to
        // stay on top.
        removeAllViews()
        addView(adServiceResult?.view)
        addDebugModeView(adType)
    }

    internal fun addDebugModeView(adType: AdType?) {
        if (!debugOverlayEnabled || adType == null) {
            return
        }

        // Inflated with attachToRoot false and added last, so it draws above the ad. Tapping it
        // opens the service's debug menu.
        val debugOverlay = layoutInflater.inflate(R.layout.view_ad_debug_overlay, this, false)
        debugOverlay.setOnClickListener { adServiceResult?.openDebugMenu(context) }
        debugOverlay.findViewById<TextView>(R.id.debug_overlay_id)!!.text = adType.adUnit
        val name = debugOverlay.findViewById<TextView>(R.id.debug_overlay_adapter_name)!!
        // The adapter name stays hidden until reportEvent fills it in from a reporting response.
        name.visibility = View.GONE
        addView(debugOverlay)
    }

    private fun reportEvent(reportingEvent: ReportingEvent?) {
        // Null events are ignored entirely.
        reportingEvent ?: return
        if (debugOverlayEnabled) {
            // nothing is reported when the debug overlay hasn't been added yet
            val debugName = findViewById<TextView>(R.id.debug_overlay_adapter_name) ?: return
            val successfulAdapterName = reportingEvent.reportingResponse?.successfulAdapterName
            debugName.text = successfulAdapterName
            debugName.visibility = View.VISIBLE
        }
        // Each event is committed immediately rather than batched.
        pyxis?.let {
            it.updateEvent(reportingEvent)
            it.commitEvents()
        }
    }

    private fun getCurrentTime(): Long {
        return System.currentTimeMillis()
    }

    private fun userHasSeenSince(recordedTime: Long): Boolean {
        Log.d(TAG, "userHasSeenSince(): recordedImpressionTime = $recordedTime")
        // Zero means no impression has been recorded yet. The elapsed time must strictly exceed
        // the minimum.
        if (recordedTime == 0L) {
            return false
        }
        val millisecondsActive = getCurrentTime() - recordedTime
        return millisecondsActive > minimumImpressionTime
    }

    private fun logNoRefreshEvent() {
        logger?.let { logger ->
            val minSecondsRequired = TimeUnit.MILLISECONDS.toSeconds(minimumImpressionTime)
            // no impression may have been recorded yet
            val secondsPassed = recordedImpressionTime?.let {
                TimeUnit.MILLISECONDS.toSeconds(getCurrentTime() - it)
            }
            // When no impression exists, secondsPassed prints as "null".
            logger.d(
                TAG,
                "Not refreshed\nMinimum seconds required: ${minSecondsRequired}," +
                        "\nSeconds passed since user has seen it: ${secondsPassed}"
            )
        }

    }

    companion object {
        private const val TAG = "FoxAdView"
    }

    internal fun logData() {
        logger?.let { log ->
            log.d(TAG, "Initialise ad for type - ${adType?.javaClass?.simpleName}")
            // Per-type details are delegated to the ad type's own logAdData.
            adType?.logAdData(TAG, log)
        }
    }
}
