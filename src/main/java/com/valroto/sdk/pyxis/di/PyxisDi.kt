/*
 * Builds the SDK's isolated Koin application from both modules and stores it in PyxisKoinContext.
 */
package com.valroto.sdk.pyxis.di

import org.koin.dsl.koinApplication

internal object PyxisDi {

    internal fun init() {
        PyxisKoinContext.pyxisApp = koinApplication {
            modules(
                dataModule,
                domainModule
            )
        }
    }
}
