/*
 * Definition lambda that creates a fresh ExternalSdkAbstraction per invocation, needing nothing
 * from the scope and ignoring passed parameters.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.support.dfp.core.data.provider.ExternalSdkAbstraction
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ExternalSdkAbstractionFactory : (Scope, ParametersHolder) -> Any {
  override fun invoke(scope: Scope, parameters: ParametersHolder) = ExternalSdkAbstraction()
}
