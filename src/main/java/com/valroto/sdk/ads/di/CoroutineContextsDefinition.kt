/*
 * Koin definition function that builds a CoroutineContexts by returning a new SdkCoroutineContexts
 * on every invocation, ignoring both scope and parameters.
 */
package com.valroto.sdk.ads.di

import com.valroto.sdk.util.coroutine.CoroutineContexts
import com.valroto.sdk.util.coroutine.SdkCoroutineContexts
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CoroutineContextsDefinition : (Scope, ParametersHolder) -> CoroutineContexts {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CoroutineContexts =
        SdkCoroutineContexts()
}
