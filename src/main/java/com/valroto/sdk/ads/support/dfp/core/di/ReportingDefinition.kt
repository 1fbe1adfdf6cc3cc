/*
 * Koin definition supplying Reporting, using the instance configured on AdSupportCoreConfig when
 * one is set.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.AdSupportCoreConfig
import com.valroto.sdk.ads.SdkReporting
import com.valroto.sdk.util.reporting.Reporting
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for creating an instance of [Reporting].
 */
internal object ReportingDefinition : Function2<Scope, ParametersHolder, Reporting> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Reporting {
        // A null config value falls back to a new SdkReporting, so this never returns null.
        return AdSupportCoreConfig.reporting ?: SdkReporting()
    }
}
