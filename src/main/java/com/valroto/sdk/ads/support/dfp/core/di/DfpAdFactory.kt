/*
 * Builds a DfpAd for Koin by pulling its four collaborators out of the scope that is resolving it.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.support.dfp.core.data.datasource.DfpAdServiceDataSource
import com.valroto.sdk.ads.support.dfp.core.data.repository.DfpAdRepository
import com.valroto.sdk.ads.support.dfp.core.data.service.DfpAd
import com.valroto.sdk.ads.support.dfp.core.data.service.EventsManager
import com.valroto.sdk.util.coroutine.CoroutineContexts

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Has the shape of a Koin definition lambda, taking a Scope and parameters and returning the
 * instance, so it can be registered directly.
 */
internal class DfpAdFactory :
    Function2<Scope, ParametersHolder, DfpAd> {
    /**
     * Params is never read; each dependency is looked up with no qualifier and no parameters, and
     * an unbound type makes Koin throw before DfpAd is constructed.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DfpAd {
        return DfpAd(
            dfpAdServiceDataSource = scope.get<DfpAdServiceDataSource>(
                DfpAdServiceDataSource::class,
                null,
                null
            ),
            eventsManager = scope.get<EventsManager>(EventsManager::class, null, null),
            coroutineContext = scope.get<CoroutineContexts>(CoroutineContexts::class, null, null),
            dfpRepository = scope.get<DfpAdRepository>(DfpAdRepository::class, null, null)
        )
    }
}
