package com.valroto.sdk.ads.support.dfp

import com.valroto.sdk.ads.support.dfp.core.di.DfpCoreKoinContext
import com.valroto.sdk.ads.support.dfp.core.domain.AddPluginUseCase
import com.valroto.sdk.ads.support.dfp.core.domain.ClearPluginsUseCase
import com.valroto.sdk.ads.support.dfp.core.domain.InitialisePluginUseCase

/**
 * The plugin use cases, looked up in the DFP core's own Koin application.
 */
internal fun getAddPluginUseCase(): AddPluginUseCase = DfpCoreKoinContext.app.koin.get()

internal fun getInitialisePluginUseCase(): InitialisePluginUseCase = DfpCoreKoinContext.app.koin.get()

internal fun getClearPluginsUseCase(): ClearPluginsUseCase = DfpCoreKoinContext.app.koin.get()
