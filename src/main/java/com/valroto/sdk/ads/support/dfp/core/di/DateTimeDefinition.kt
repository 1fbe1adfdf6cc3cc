/*
 * Koin factory function that builds a new DateTime and takes nothing from the scope or the
 * parameters.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.util.calendar.DateTime
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for creating an instance of [DateTime].
 */
internal class DateTimeDefinition : Function2<Scope, ParametersHolder, DateTime> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): DateTime {
        // Each invoke creates a new DateTime, with no state shared between calls.
        return DateTime()
    }

}
