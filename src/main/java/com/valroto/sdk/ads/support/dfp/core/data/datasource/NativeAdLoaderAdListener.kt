package com.valroto.sdk.ads.support.dfp.core.data.datasource

import com.valroto.sdk.pyxis.data.api.model.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Passes the ad loader's events on to the native ad listener; a load failure goes on as the SDK's
 * own AdError with the same code and message.
 */
internal class NativeAdLoaderAdListener(
    private val listener: DfpAdServiceDataSource.NativeAdListener
) : AdListener() {

    override fun onAdLoaded() {
        listener.onAdLoaded()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        listener.onAdFailedToLoad(AdError(error.code, error.message))
    }

    override fun onAdImpression() {
        listener.onAdImpression()
    }

    override fun onAdClicked() {
        listener.onAdClicked()
    }

    override fun onAdOpened() {
        listener.onAdOpened()
    }

    override fun onAdClosed() {
        listener.onAdClosed()
    }
}
