/*
 * Koin definition that builds a DfpRequestBuilder, mixing collaborators resolved from the scope
 * with one value read directly from AdSupportCoreConfig.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.AdSupportCoreConfig
import com.valroto.sdk.ads.support.dfp.core.data.DfpRequestBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Definition for creating an instance of [DfpRequestBuilder].
 */
internal object DfpRequestBuilderDefinition : Function2<Scope, ParametersHolder, DfpRequestBuilder> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): DfpRequestBuilder {
        // isTestMode is read from AdSupportCoreConfig when this definition runs, not resolved
        // through Koin. The geotargeting and logging flags come from Boolean definitions
        // registered under the named qualifiers, so renaming a qualifier string breaks resolution.
        return DfpRequestBuilder(
            locationRepository = scope.get(),
            isTestMode = AdSupportCoreConfig.isTestMode,
            logger = scope.get(),
            useGeoTargeting = scope.get(qualifier = named("dfpcore.use.geotargeting")),
            loggingEnabled = scope.get(qualifier = named("dfpcore.logging.enabled"))
        )
    }
}
