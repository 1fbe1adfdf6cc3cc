/*
 * Holds one shared KoinApplication for this SDK package's dependency injection.
 */
package com.valroto.sdk.ads.di

import org.koin.core.KoinApplication

object AdSdkKoinContext {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var app: KoinApplication
}
