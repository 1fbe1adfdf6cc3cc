/*
 * Koin definition that constructs a new SdkCoroutineContexts without using the scope or the
 * parameters.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.util.coroutine.SdkCoroutineContexts
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for creating an instance of [SdkCoroutineContexts].
 */
internal class SdkCoroutineContextsDefinition :
    Function2<Scope, ParametersHolder, SdkCoroutineContexts> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): SdkCoroutineContexts {
        // Each invoke creates a separate instance, so any sharing comes from how the definition is
        // registered.
        return SdkCoroutineContexts()
    }
}
