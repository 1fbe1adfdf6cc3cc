package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.pyxis.Pyxis
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for creating an instance of [Pyxis] Singleton.
 */
internal object PyxisDefinition : Function2<Scope, ParametersHolder, Pyxis> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Pyxis {
        // Returns the Pyxis object itself, so DfpAdRepository can receive it by injection.
        return Pyxis
    }
}
