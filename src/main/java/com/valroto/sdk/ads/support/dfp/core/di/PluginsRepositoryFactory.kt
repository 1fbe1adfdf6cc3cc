/*
 * Wires PluginsRepositoryImpl from three scope lookups: the ad service registry, the ad request
 * data source registry and the DfpAdService.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.AdServiceRegistry
import com.valroto.sdk.ads.support.dfp.core.data.datasource.AdRequestDataSourceRegistry
import com.valroto.sdk.ads.support.dfp.core.data.repository.PluginsRepositoryImpl
import com.valroto.sdk.ads.support.dfp.core.data.service.DfpAdService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PluginsRepositoryFactory : (Scope, ParametersHolder) -> Any {
  /**
   * Explicit type arguments pin each lookup to its registered type, and all three must resolve or
   * invocation throws.
   */
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ) = PluginsRepositoryImpl(
    adServiceRegistry = scope.get<AdServiceRegistry>(),
    adRequestDataSourceRegistry = scope.get<AdRequestDataSourceRegistry>(),
    dfpProviderService = scope.get<DfpAdService>()
  )
}
