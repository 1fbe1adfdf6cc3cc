/*
 * Koin definition that creates a LocalDataSource, resolving its context from the calling scope by
 * type; the passed parameters go unused.
 */
package com.valroto.sdk.ads.di

import com.valroto.sdk.ads.data.repository.datasource.LocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocalDataSourceDefinition : (Scope, ParametersHolder) -> LocalDataSource {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LocalDataSource =
        LocalDataSource(
            context = scope.get()
        )
}
