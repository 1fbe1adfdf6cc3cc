/*
 * Koin definition that gets a FusedLocationProviderClient from Google Play services'
 * LocationServices, using the Context registered in the scope.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for creating an instance of [FusedLocationProviderClient].
 */
internal object FusedLocationClientDefinition :
    Function2<Scope, ParametersHolder, FusedLocationProviderClient> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): FusedLocationProviderClient {
        // The explicit <Context> type argument is needed because this argument position gives
        // get() no expected type. If no Context is registered, Koin throws here.
        return LocationServices.getFusedLocationProviderClient(scope.get<Context>())
    }
}
