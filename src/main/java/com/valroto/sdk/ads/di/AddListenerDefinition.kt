/*
 * Builds an AddListenerUseCase for Koin and supplies its manager from the scope that asks for it.
 */
package com.valroto.sdk.ads.di

import com.valroto.sdk.ads.domain.AddListenerUseCase

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The koin definition for creating a [AddListenerUseCase].
 *
 */
internal object AddListenerDefinition : Function2<Scope, ParametersHolder, AddListenerUseCase> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AddListenerUseCase {
        // Each call builds a new instance, and Koin resolves the manager by the type of this
        // constructor parameter; if that type has no definition, resolution fails.
        return AddListenerUseCase(
            manager = scope.get()
        )
    }
}
