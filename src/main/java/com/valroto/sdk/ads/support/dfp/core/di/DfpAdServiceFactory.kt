/*
 * Assembles DfpAdService from an Android Context, the interstitial, rewarded, native and app-open
 * ad objects, and DfpAd, all taken from the Koin scope. Those ad types are exactly what the
 * neighbouring factories in this package return, so resolving the service needs every one of them
 * bound first.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import android.content.Context

import com.valroto.sdk.ads.support.dfp.core.data.service.DfpAd
import com.valroto.sdk.ads.support.dfp.core.data.service.DfpAdService
import com.valroto.sdk.ads.support.dfp.core.data.service.DfpAppOpenAd
import com.valroto.sdk.ads.support.dfp.core.data.service.DfpInterstitial
import com.valroto.sdk.ads.support.dfp.core.data.service.DfpNative
import com.valroto.sdk.ads.support.dfp.core.data.service.DfpRewarded

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DfpAdServiceFactory :
    Function2<Scope, ParametersHolder, DfpAdService> {
    override fun invoke(scope: Scope, params: ParametersHolder): DfpAdService {
        // Arguments resolve in the written order, Context first, so an unbound type stops the
        // build at that point and later lookups never run; the caller's params are unused.
        return DfpAdService(
            context = scope.get<Context>(Context::class, null, null),
            dfpInterstitial = scope.get<DfpInterstitial>(DfpInterstitial::class, null, null),
            dfpRewarded = scope.get<DfpRewarded>(DfpRewarded::class, null, null),
            dfpNative = scope.get<DfpNative>(DfpNative::class, null, null),
            dfpAppOpenAd = scope.get<DfpAppOpenAd>(DfpAppOpenAd::class, null, null),
            dfpAd = scope.get<DfpAd>(DfpAd::class, null, null)
        )
    }
}
