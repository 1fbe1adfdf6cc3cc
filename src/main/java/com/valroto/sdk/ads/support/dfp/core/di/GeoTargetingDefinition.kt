package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.AdSupportCoreConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for creating an instance of [Boolean] qualified with 'dfpcore.use.geotargeting'
 */
internal object GeoTargetingDefinition : Function2<Scope, ParametersHolder, Boolean> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Boolean {
        // Read on first resolution only. Changing the config flag afterwards does not reach the
        // cached value.
        return AdSupportCoreConfig.useGeoTargeting
    }
}
