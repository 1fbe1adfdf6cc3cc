/*
 * Koin provider that returns the Device object itself and ignores both the scope and the
 * parameters.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.util.device.Device
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition for providing the [Device] singleton.
 */
internal object DeviceDefinition : Function2<Scope, ParametersHolder, Device> {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): Device {
        // Device is a Kotlin object, so every call returns the same single instance.
        return Device
    }
}
