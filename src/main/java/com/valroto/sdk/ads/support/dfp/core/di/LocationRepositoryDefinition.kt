/*
 * Koin definition that builds a LocationRepository from a Context, a FusedLocationProviderClient,
 * a Logger and an external SDK abstraction, all taken from the scope.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.support.dfp.core.data.repository.LocationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for creating an instance of [LocationRepository].
 */
internal class LocationRepositoryDefinition : Function2<Scope, ParametersHolder, LocationRepository>{
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): LocationRepository {

        // Each of the four dependencies is resolved by type, so all of them must be registered
        // before a LocationRepository is requested.
        return LocationRepository(
            context = scope.get(),
            fusedLocationProviderClient = scope.get(),
            logger = scope.get(),
            externalSdkAbstraction = scope.get()
        )
    }

}
