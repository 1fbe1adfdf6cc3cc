/*
 * Supplies a definition lambda that ignores scope and parameters and builds a new
 * AdRequestDataSourceRegistry on each invocation.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.support.dfp.core.data.datasource.AdRequestDataSourceRegistry
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AdRequestDataSourceRegistryFactory : (Scope, ParametersHolder) -> Any {
  override fun invoke(scope: Scope, parameters: ParametersHolder): Any = AdRequestDataSourceRegistry()
}
