/*
 * Wraps a loaded Google native ad as a NativeAdServiceResult. It exposes the ad's call-to-action
 * text as url and bases equality, hashing and toString on that one ad.
 */
package com.valroto.sdk.ads.support.dfp.core.data.model

import com.valroto.sdk.ads.plugin.NativeAdServiceResult
import com.valroto.sdk.ads.support.dfp.core.data.provider.ExternalSdkAbstraction
import com.valroto.sdk.ads.support.dfp.core.di.DfpCoreKoinContext
import com.valroto.sdk.util.logger.Logger
import com.google.android.gms.ads.nativead.NativeAd

class DfpNativeAdServiceResult(private val nativeAd: NativeAd) : NativeAdServiceResult {
    /**
     * Both dependencies are fetched from the module's Koin container on first access, not when the
     * result is constructed.
     */
    private val externalSdkAbstraction: ExternalSdkAbstraction by lazy { DfpCoreKoinContext.app.koin.get<ExternalSdkAbstraction>() }
    private val logger: Logger by lazy { DfpCoreKoinContext.app.koin.get<Logger>() }

    override val url: String? get() = nativeAd.callToAction
    /**
     * Two results are equal only when their wrapped NativeAd objects are equal, and hashCode uses
     * the same ad, so the equals/hashCode contract holds.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is DfpNativeAdServiceResult) return false
        if (nativeAd != other.nativeAd) return false

        return true

    }

    override fun hashCode(): Int {
        return nativeAd.hashCode()
    }

    override fun toString(): String {
        return "DfpNativeAdServiceResult(nativeAd=$nativeAd)"
    }
}
