/*
 * Builds a RemoveRuleUseCase for Koin and takes its rules repository from the scope that asks for
 * it.
 */
package com.valroto.sdk.ads.di

import com.valroto.sdk.ads.domain.RemoveRuleUseCase

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoveRuleDefinition : Function2<Scope, ParametersHolder, RemoveRuleUseCase> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): RemoveRuleUseCase {
        // The repository is found by the type of rulesRepository, and every invoke builds a
        // separate use case.
        return RemoveRuleUseCase(
            rulesRepository = scope.get()
        )
    }

}
