/*
 * Builds a ResetLaunchCounterUseCase for Koin and supplies the rules repository from the scope
 * that asks for it.
 */
package com.valroto.sdk.ads.di

import com.valroto.sdk.ads.domain.ResetLaunchCounterUseCase

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The koin definition for creating a [ResetLaunchCounterUseCase].
 *
 */
internal object ResetLaunchCounterDefinition : Function2<Scope, ParametersHolder, ResetLaunchCounterUseCase> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ResetLaunchCounterUseCase {
        // The repository is resolved by the declared type of the rulesRepository parameter, and a
        // new use case wraps it on each call.
        return ResetLaunchCounterUseCase(
                rulesRepository = scope.get(),
        )
    }
}
