/*
 * Loads a native ad for an ad type through adViewFactory, which calls back into this view as its
 * FoxNativeAdListener. A banner result supplies the child view that is shown, and a native data
 * result supplies the click URL. Ad events are forwarded to foxAdListener, tagged with the ad
 * unit, which is empty when no type is set. Once setLifecycle has been called, resume, pause and
 * destroy reach the banner result, and both initialise and onDestroy discard previous results.
 */
package com.valroto.sdk.ads.view

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.valroto.sdk.ads.plugin.AdDisplayType
import com.valroto.sdk.ads.plugin.AdMetaData
import com.valroto.sdk.ads.plugin.AdServiceResult
import com.valroto.sdk.ads.plugin.AdType
import com.valroto.sdk.ads.plugin.FoxNativeAdListener
import com.valroto.sdk.ads.plugin.NativeAdServiceResult
import com.valroto.sdk.ads.plugin.NativeAdViewHolder
import com.valroto.sdk.util.exception.LoadAdException

class FoxNativeAdView protected constructor() :
    FoxAdView(null, null, 0), FoxNativeAdListener, LifecycleEventObserver {

    /**
     * Native data from the factory; it is read only for the click URL.
     */
    private var adServiceResult: NativeAdServiceResult? = null
    /**
     * Owns the displayed child view; this view passes on its resume, pause and destroy.
     */
    private var bannerAdServiceResult: AdServiceResult? = null

    @Keep
    fun initialise(serviceName: String, nativeAdViewHolder: NativeAdViewHolder) {

        val adType = getAdTypeUseCase.fromServiceName(serviceName)
        initialise(adType, nativeAdViewHolder)
    }

    @Keep
    fun initialise(adType: AdType?, nativeAdViewHolder: NativeAdViewHolder) {
        this.adType = adType
        // Old results are cleared before the type check, so re-initialising with a non-native type
        // still leaves the view empty.
        removeAllViews()
        bannerAdServiceResult?.onDestroy()
        bannerAdServiceResult = null
        adServiceResult = null
        logData()
        // A null adType also fails this check because null differs from NATIVE.
        if (adType?.adDisplayType != AdDisplayType.NATIVE) {
            logger?.d(
                "FoxNativeAdView",
                "Trying to load a non native ad. " +
                        "Trying to load ${adType?.adDisplayType}."
            )
            return
        }

        // Results arrive later through onBannerAdReceived and onAdDataReceived.
        adViewFactory.createNativeAd(context, adType, this@FoxNativeAdView)
    }


    fun setLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    override fun onAdLoaded() {
        // Uses the view's current size for both pairs, so before layout all four values are 0.
        val adMetaData = AdMetaData(width, height, width, height)
        foxAdListener?.onAdLoaded(adType?.adUnit.orEmpty(), adMetaData)
    }

    override fun onAdClicked() {
        super.onAdClicked()
        // Null if onAdDataReceived has not arrived yet.
        val url = adServiceResult?.url
        val adType = this.adType
        foxAdListener?.onAdClicked(adType?.adUnit.orEmpty(), url, adType)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        foxAdListener?.onAdClosed(adType?.adUnit.orEmpty())
    }

    override fun onAdImpression() {
        super.onAdImpression()
        foxAdListener?.onAdImpression(adType?.adUnit.orEmpty())
    }

    override fun onAdOpened() {
        super.onAdOpened()
        foxAdListener?.onAdOpened(adType?.adUnit.orEmpty())
    }

    override fun onAdLoadFail(exception: LoadAdException) {
        foxAdListener?.onAdFailedToLoad(adType?.adUnit.orEmpty(), exception)
    }

    override fun onBannerAdReceived(adServiceResult: AdServiceResult) {
        bannerAdServiceResult = adServiceResult
        // The result then reports to the app listener directly, and reports loading back to this
        // view.
        adServiceResult.foxAdListener = foxAdListener
        adServiceResult.adLoadedListener = this@FoxNativeAdView
        // Replace the current ad view if there is one
        if (childCount > 0) {
            removeViewAt(0)
            addView(adServiceResult.view, 0)
        } else {
            addView(adServiceResult.view)
        }
    }

    override fun onAdDataReceived(adResult: NativeAdServiceResult) {
        adServiceResult = adResult
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_DESTROY -> onDestroy()
            else -> {}
        }
    }

    @Keep
    override fun onResume() {
        bannerAdServiceResult?.onResume()
    }

    @Keep
    override fun onPause() {
        bannerAdServiceResult?.onPause()
    }

    @Keep
    override fun onDestroy() {
        // Also clears adType, so callbacks arriving after destroy report an empty ad unit.
        removeAllViews()
        bannerAdServiceResult?.onDestroy()
        bannerAdServiceResult = null
        adServiceResult = null
        adType = null
    }
}
