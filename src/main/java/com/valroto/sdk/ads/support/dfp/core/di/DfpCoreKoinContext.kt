/*
 * Holds the standalone Koin application; reading app before DfpCoreDi.init runs throws.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import org.koin.core.KoinApplication

internal object DfpCoreKoinContext {

    lateinit var app: KoinApplication
}
