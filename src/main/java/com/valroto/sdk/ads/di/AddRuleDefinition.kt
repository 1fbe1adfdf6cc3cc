/*
 * Builds an AddRuleUseCase for Koin and fills in its rules repository from the scope that asks for
 * it.
 */
package com.valroto.sdk.ads.di

import com.valroto.sdk.ads.domain.AddRuleUseCase

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The koin definition for creating a [AddRuleUseCase].
 *
 */
internal object AddRuleDefinition : Function2<Scope, ParametersHolder, AddRuleUseCase> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AddRuleUseCase {
        // Each call creates a new use case, and the repository is resolved by the type of the
        // rulesRepository parameter, so that type must be registered.
        return AddRuleUseCase(
                rulesRepository = scope.get()
        )
    }
}
