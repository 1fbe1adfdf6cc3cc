/*
 * Koin definition that builds a DfpAdServiceDataSource from two dependencies resolved from the
 * scope.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.support.dfp.core.data.datasource.DfpAdServiceDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for creating an instance of [DfpAdServiceDataSource].
 */
internal object DfpAdServiceDataSourceDefinition :
    Function2<Scope, ParametersHolder, DfpAdServiceDataSource> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): DfpAdServiceDataSource {
        // These arguments are positional and get their types only from the constructor, so
        // reordering the constructor's parameters changes what each get() resolves, with no edit
        // here.
        return DfpAdServiceDataSource(
            scope.get(),
            scope.get()
        )
    }
}
