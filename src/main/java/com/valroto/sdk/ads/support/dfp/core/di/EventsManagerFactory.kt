/*
 * Builds an EventsManager by resolving a Context and five other collaborators from the Koin scope;
 * each must already be resolvable there, or Koin throws when invoked.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import android.content.Context
import com.valroto.sdk.ads.support.dfp.core.data.service.EventsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EventsManagerFactory : (Scope, ParametersHolder) -> Any {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ) = EventsManager(
    context = scope.get<Context>(),
    eventFactory = scope.get(),
    pyxis = scope.get(),
    dateTime = scope.get(),
    reporting = scope.get(),
    device = scope.get()
  )
}
