/*
 * Definition lambda that returns the AdServiceRegistry object itself instead of constructing
 * anything, ignoring both scope and parameters.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.AdServiceRegistry
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdServiceRegistryDefinition : (Scope, ParametersHolder) -> AdServiceRegistry {
  override fun invoke(scope: Scope, parameters: ParametersHolder): AdServiceRegistry = AdServiceRegistry
}
