package com.valroto.sdk.pyxis.di

import org.koin.core.KoinApplication

/**
 * Holds the SDK's own Koin application, kept apart from the global Koin context.
 */
object PyxisKoinContext {
    /**
     * Reading this before PyxisDi.init has run throws UninitializedPropertyAccessException.
     */
    lateinit var pyxisApp: KoinApplication
}
