/*
 * Builds an UpdateAdLaunchedUseCase for Koin and takes its repository from the scope that asks for
 * it.
 */
package com.valroto.sdk.ads.di

import com.valroto.sdk.ads.domain.UpdateAdLaunchedUseCase

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UpdateAdLaunchedDefinition : Function2<Scope, ParametersHolder, UpdateAdLaunchedUseCase> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpdateAdLaunchedUseCase {
        // The repository is looked up by the type of the named repository parameter, and each
        // invoke returns a new use case.
        return UpdateAdLaunchedUseCase(
            repository = scope.get()
        )
    }
}
