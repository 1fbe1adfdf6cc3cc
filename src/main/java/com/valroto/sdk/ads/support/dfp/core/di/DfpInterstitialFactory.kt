/*
 * Creates a DfpInterstitial from the same four scope bindings the app-open and rewarded factories
 * use: data source, events manager, coroutine contexts and repository.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.support.dfp.core.data.datasource.DfpAdServiceDataSource
import com.valroto.sdk.ads.support.dfp.core.data.repository.DfpAdRepository
import com.valroto.sdk.ads.support.dfp.core.data.service.DfpInterstitial
import com.valroto.sdk.ads.support.dfp.core.data.service.EventsManager
import com.valroto.sdk.util.coroutine.CoroutineContexts

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Acts as a Koin definition block, so Koin calls invoke whenever a DfpInterstitial is requested.
 */
internal class DfpInterstitialFactory :
    Function2<Scope, ParametersHolder, DfpInterstitial> {
    /**
     * Lookups use no qualifier and no parameters, so only the default binding of each type is
     * used; params is never read.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DfpInterstitial {
        return DfpInterstitial(
            dfpAdServiceDataSource = scope.get<DfpAdServiceDataSource>(
                DfpAdServiceDataSource::class,
                null,
                null
            ),
            eventsManager = scope.get<EventsManager>(EventsManager::class, null, null),
            coroutineContexts = scope.get<CoroutineContexts>(CoroutineContexts::class, null, null),
            dfpAdRepository = scope.get<DfpAdRepository>(DfpAdRepository::class, null, null)
        )
    }
}
