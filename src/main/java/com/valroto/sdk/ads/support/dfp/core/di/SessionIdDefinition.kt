package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.pyxis.Pyxis
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for creating an instance of String qualified with 'dfpcore.sessionId'
 */
internal object SessionIdDefinition : Function2<Scope, ParametersHolder, String> {
    /**
     * Read once, so the singleton keeps this session id even if Pyxis later reports another.
     */
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): String {
        return Pyxis.sessionId ?: ""
    }
}
