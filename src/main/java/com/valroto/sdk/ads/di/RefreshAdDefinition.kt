/*
 * Builds a RefreshAdUseCase for Koin from one dependency in the scope that asks for it.
 */
package com.valroto.sdk.ads.di

import com.valroto.sdk.ads.domain.RefreshAdUseCase

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RefreshAdDefinition : Function2<Scope, ParametersHolder, RefreshAdUseCase> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RefreshAdUseCase {
        // The single positional get() takes its type from the first constructor parameter.
        return RefreshAdUseCase(
            scope.get()
        )
    }

}
