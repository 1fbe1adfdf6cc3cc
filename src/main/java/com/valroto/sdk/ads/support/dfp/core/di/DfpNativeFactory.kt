/*
 * Produces a DfpNative from the Koin scope. Unlike the other ad-format factories in this package,
 * it also pulls a DfpEventFactory and a Reporting instance, so both must be bound wherever native
 * ads are resolved.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.support.dfp.core.data.datasource.DfpAdServiceDataSource
import com.valroto.sdk.ads.support.dfp.core.data.pyxis.DfpEventFactory
import com.valroto.sdk.ads.support.dfp.core.data.repository.DfpAdRepository
import com.valroto.sdk.ads.support.dfp.core.data.service.DfpNative
import com.valroto.sdk.ads.support.dfp.core.data.service.EventsManager
import com.valroto.sdk.util.coroutine.CoroutineContexts
import com.valroto.sdk.util.reporting.Reporting

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implements Function2 so Koin can invoke it as the definition for DfpNative.
 */
internal class DfpNativeFactory :
    Function2<Scope, ParametersHolder, DfpNative> {
    /**
     * Lookups run in the listed order, so if Reporting is unbound the five lookups before it still
     * execute and Koin throws before DfpNative is built; params is ignored.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DfpNative {
        // All six dependencies come from unqualified bindings with no parameters.
        return DfpNative(
            dfpAdServiceDataSource = scope.get<DfpAdServiceDataSource>(
                DfpAdServiceDataSource::class,
                null,
                null
            ),
            eventsManager = scope.get<EventsManager>(EventsManager::class, null, null),
            coroutineContexts = scope.get<CoroutineContexts>(CoroutineContexts::class, null, null),
            dfpAdRepository = scope.get<DfpAdRepository>(DfpAdRepository::class, null, null),
            eventFactory = scope.get<DfpEventFactory>(DfpEventFactory::class, null, null),
            reporting = scope.get<Reporting>(Reporting::class, null, null),
        )
    }
}
