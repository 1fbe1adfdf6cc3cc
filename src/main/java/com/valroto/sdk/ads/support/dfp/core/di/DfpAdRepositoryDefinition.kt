/*
 * Koin definition that assembles a DfpAdRepository by resolving each of its five collaborators
 * from the calling scope.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.support.dfp.core.data.repository.DfpAdRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for creating an instance of [DfpAdRepository].
 */
internal class DfpAdRepositoryDefinition : Function2<Scope, ParametersHolder, DfpAdRepository> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): DfpAdRepository {
        // Each scope.get() infers its type from the constructor parameter. If any of these types
        // has no registration, Koin throws when the repository is resolved.
        return DfpAdRepository(
            dfpRequestBuilder = scope.get(),
            adRequestDataSourceRegistry = scope.get(),
            dfpEventFactory = scope.get(),
            pyxis = scope.get(),
            logger = scope.get()
        )
    }

}
