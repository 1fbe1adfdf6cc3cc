/*
 * Creates a DfpAppOpenAd wired to the ad service data source, events manager, coroutine contexts
 * and repository found in the Koin scope.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.support.dfp.core.data.datasource.DfpAdServiceDataSource
import com.valroto.sdk.ads.support.dfp.core.data.repository.DfpAdRepository
import com.valroto.sdk.ads.support.dfp.core.data.service.DfpAppOpenAd
import com.valroto.sdk.ads.support.dfp.core.data.service.EventsManager
import com.valroto.sdk.util.coroutine.CoroutineContexts

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Fits Koin's definition signature, mapping a Scope plus ParametersHolder to an instance.
 */
internal class DfpAppOpenAdFactory :
    Function2<Scope, ParametersHolder, DfpAppOpenAd> {
    /**
     * Every call looks the four bindings up again in the given scope, so whether they are shared
     * instances depends on how those types are registered; params is ignored.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DfpAppOpenAd {
        return DfpAppOpenAd(
            dfpAdServiceDataSource = scope.get<DfpAdServiceDataSource>(
                DfpAdServiceDataSource::class,
                null,
                null
            ),
            eventsManager = scope.get<EventsManager>(EventsManager::class, null, null),
            coroutineContexts = scope.get<CoroutineContexts>(CoroutineContexts::class, null, null),
            dfpAdRepository = scope.get<DfpAdRepository>(DfpAdRepository::class, null, null),
        )
    }
}
