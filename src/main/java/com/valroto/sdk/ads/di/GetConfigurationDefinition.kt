/*
 * Builds a GetConfigurationUseCase for Koin from two dependencies in the scope that asks for it.
 */
package com.valroto.sdk.ads.di

import com.valroto.sdk.ads.domain.GetConfigurationUseCase

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetConfigurationDefinition : Function2<Scope, ParametersHolder, GetConfigurationUseCase> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetConfigurationUseCase {
        // The arguments are positional, and each get() infers its type from the constructor
        // parameter in that position.
        return GetConfigurationUseCase(
            scope.get(),
            scope.get(),
        )
    }
}
