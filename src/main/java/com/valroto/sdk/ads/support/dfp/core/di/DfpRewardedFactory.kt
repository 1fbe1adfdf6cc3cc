/*
 * Creates a DfpRewarded from the ad service data source, events manager, coroutine contexts and
 * repository bound in the Koin scope.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.support.dfp.core.data.datasource.DfpAdServiceDataSource
import com.valroto.sdk.ads.support.dfp.core.data.repository.DfpAdRepository
import com.valroto.sdk.ads.support.dfp.core.data.service.DfpRewarded
import com.valroto.sdk.ads.support.dfp.core.data.service.EventsManager
import com.valroto.sdk.util.coroutine.CoroutineContexts

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Matches Koin's definition lambda type, so an instance can be passed where a Scope-and-parameters
 * block is expected.
 */
internal class DfpRewardedFactory :
    Function2<Scope, ParametersHolder, DfpRewarded> {
    /**
     * Each dependency is the unqualified binding, fetched without parameters; a missing one throws
     * before DfpRewarded exists, and the params argument is unused.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DfpRewarded {
        return DfpRewarded(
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
