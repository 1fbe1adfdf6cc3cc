/*
 * Koin definition that creates a StrikeConfigurationApi, resolving its HTTP client and JSON parser
 * from the scope by the constructor's parameter types; passed parameters are ignored.
 */
package com.valroto.sdk.ads.di

import com.valroto.sdk.ads.data.repository.datasource.StrikeConfigurationApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StrikeConfigurationApiDefinition : (Scope, ParametersHolder) -> StrikeConfigurationApi {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): StrikeConfigurationApi =
        StrikeConfigurationApi(
            httpClient = scope.get(),
            jsonParser = scope.get()
        )
}
