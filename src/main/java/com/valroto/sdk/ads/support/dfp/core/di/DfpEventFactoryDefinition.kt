/*
 * Koin definition that builds a DfpEventFactory from Device and DateTime plus two values looked up
 * by name qualifier.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.support.dfp.core.data.pyxis.DfpEventFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Definition for creating an instance of [DfpEventFactory].
 */
internal object DfpEventFactoryDefinition :
    Function2<Scope, ParametersHolder, DfpEventFactory> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): DfpEventFactory {
        // sessionId and useGeoTargeting must be registered under exactly these qualifier strings.
        // The geotargeting key is the same one DfpRequestBuilderDefinition uses, so both objects
        // receive the same flag.
        return DfpEventFactory(
            device = scope.get(),
            dateTime = scope.get(),
            sessionId = scope.get(qualifier = named("dfpcore.sessionId")),
            useGeoTargeting = scope.get(qualifier = named("dfpcore.use.geotargeting"))
        )
    }
}
