/*
 * Koin definition supplying the Logger, preferring one that is set on AdSupportCoreConfig.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.AdSupportCoreConfig
import com.valroto.sdk.ads.SdkLogger
import com.valroto.sdk.util.logger.Logger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for creating an instance of [Logger].
 */
internal object LoggerDefinition : Function2<Scope, ParametersHolder, Logger> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Logger {
        // If no logger is configured, a new SdkLogger is built from the config's logging flag; for
        // example, isLoggingEnabled false gives SdkLogger(false).
        return AdSupportCoreConfig.logger ?: SdkLogger(AdSupportCoreConfig.isLoggingEnabled)
    }
}
