/*
 * Builds an EnableAppOpenAdUseCase for Koin and takes its monitor from the scope that asks for it.
 */
package com.valroto.sdk.ads.di

import com.valroto.sdk.ads.domain.EnableAppOpenAdUseCase

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EnableAppOpenAdDefinition : Function2<Scope, ParametersHolder, EnableAppOpenAdUseCase> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): EnableAppOpenAdUseCase {
        // The monitor's type comes from the constructor parameter, and every invoke returns a
        // fresh use case around the resolved monitor.
        return EnableAppOpenAdUseCase(
            monitor = scope.get()
        )
    }
}
