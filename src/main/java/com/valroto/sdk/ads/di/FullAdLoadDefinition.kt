/*
 * Builds a FullAdLoadUseCase for Koin, taking its repository, listeners manager and lifecycle
 * monitor from the scope that asks for it.
 */
package com.valroto.sdk.ads.di

import com.valroto.sdk.ads.domain.FullAdLoadUseCase

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The koin definition for creating a [FullAdLoadUseCase].
 *
 */
internal object FullAdLoadDefinition : Function2<Scope, ParametersHolder, FullAdLoadUseCase> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): FullAdLoadUseCase {
        // Each named argument is resolved by its own parameter type, and all three must be
        // registered or building fails.
        return FullAdLoadUseCase(
            repository = scope.get(),
            listenersManager = scope.get(),
            lifecycleMonitor = scope.get(),
        )
    }
}
