package com.valroto.sdk.ads.di

import com.valroto.sdk.ads.AdServiceRegistry
import com.valroto.sdk.ads.AdSupportCoreConfig
import com.valroto.sdk.ads.FoxAdSdkInternal
import com.valroto.sdk.ads.SdkLogger
import com.valroto.sdk.ads.SdkReporting
import com.valroto.sdk.ads.data.AdViewFactory
import com.valroto.sdk.ads.data.repository.FoxAdRepository
import com.valroto.sdk.ads.domain.ParseConfigUseCase
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin
import com.valroto.sdk.pyxis.Pyxis
import com.valroto.sdk.util.logger.Logger
import com.valroto.sdk.util.reporting.Reporting
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Both data sources come from the scope, so each needs a definition in a loaded module, or
 * resolution throws.
 */
object FoxAdRepositoryDefinition : (Scope, ParametersHolder) -> FoxAdRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FoxAdRepository = FoxAdRepository(
        remoteDataSource = scope.get(),
        localDataSource = scope.get()
    )
}

val dataModule = module {
    single(definition = CoroutineContextsDefinition)
    single(definition = LocalDataSourceDefinition)
    single(definition = StrikeConfigurationApiDefinition)
}

val adSdkModule = module {
    single(definition = FoxAdRepositoryDefinition)
    single { AdViewFactory(serviceRegistry = get()) }
    // Factory, not single: each injection builds a new SdkLogger and rereads the logging flag, so
    // a later change to the flag reaches newly injected loggers.
    factory<Logger> {
        SdkLogger(isLoggingEnabled = AdSupportCoreConfig.isLoggingEnabled())
    }
    single<Reporting> { SdkReporting() }
    single { ParseConfigUseCase(jsonRepository = get()) }
    // The existing object is registered as is; Koin hands out that same instance and never
    // constructs one.
    single { Pyxis }
    single { AdServiceRegistry }
    single { FoxAdSdkInternal() }
    single { DfpAdPlugin(context = get()) }
}

val domainModule = module {
}
