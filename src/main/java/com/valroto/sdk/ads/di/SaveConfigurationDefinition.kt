/*
 * Builds a SaveConfigurationUseCase, imported from the com.valroto.sdk.ads package, for Koin from
 * a single dependency in the scope that asks for it.
 */
package com.valroto.sdk.ads.di

import com.valroto.sdk.ads.SaveConfigurationUseCase

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveConfigurationDefinition : Function2<Scope, ParametersHolder, SaveConfigurationUseCase> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SaveConfigurationUseCase {
        // The one positional dependency is resolved by the type of the first constructor
        // parameter.
        return SaveConfigurationUseCase(scope.get())
    }
}
