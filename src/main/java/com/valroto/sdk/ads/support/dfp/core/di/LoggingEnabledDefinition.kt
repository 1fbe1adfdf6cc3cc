package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.AdSupportCoreConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for creating an instance of [Boolean] qualified with 'dfpcore.logging.enabled'
 */
internal object LoggingEnabledDefinition : Function2<Scope, ParametersHolder, Boolean> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Boolean {
        // Captured once. Consumers such as DfpRequestBuilder keep the value seen at first
        // resolution.
        return AdSupportCoreConfig.isLoggingEnabled
    }
}
