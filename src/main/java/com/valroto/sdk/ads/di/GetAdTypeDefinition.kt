/*
 * Builds a GetAdTypeUseCase for Koin from the configuration held by the SDK's FoxAdSdkInternal
 * instance.
 */
package com.valroto.sdk.ads.di

import com.valroto.sdk.ads.FoxAdSdkInternal
import com.valroto.sdk.ads.domain.GetAdTypeUseCase


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The koin definition for creating a [GetAdTypeUseCase].
 *
 */
internal object GetAdTypeDefinition : Function2<Scope, ParametersHolder, GetAdTypeUseCase> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GetAdTypeUseCase {
        // The SDK object is fetched by explicit type and its config is read once, so the use case
        // keeps the value present when it is built.
        return GetAdTypeUseCase(
            config = scope.get<FoxAdSdkInternal>().config
        )
    }
}
