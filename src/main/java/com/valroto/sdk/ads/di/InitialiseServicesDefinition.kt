/*
 * Builds an InitialiseServicesUseCase for Koin and supplies the ad plugin and context it needs
 * from the scope that asks for it.
 */
package com.valroto.sdk.ads.di

import com.valroto.sdk.ads.domain.InitialiseServicesUseCase

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The koin definition for creating a [InitialiseServicesUseCase].
 *
 */
internal object InitialiseServicesDefinition
    : Function2<Scope, ParametersHolder, InitialiseServicesUseCase> {

    override fun invoke(
            scope: Scope,
            parametersHolder: ParametersHolder
    ): InitialiseServicesUseCase {
        // Both dependencies are looked up by the types of their named parameters, and a new use
        // case is returned on each call.
        return InitialiseServicesUseCase(
                dfpAdPlugin = scope.get(),
                context = scope.get()
        )
    }
}
