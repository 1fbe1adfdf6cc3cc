/*
 * Wires the ad SDK into Koin in three modules: data-layer storage, repositories, lifecycle
 * monitoring and HTTP; the domain use cases; and SDK-wide services such as logging, reporting and
 * ad view creation. Koin matches each get() by type when a definition is first resolved, so the
 * modules depend on each other. For example, the LifecycleMonitor and HttpClient in dataModule
 * take the Logger bound in adSdkModule, so all three modules must be loaded together.
 */
package com.valroto.sdk.ads.di

import androidx.lifecycle.ProcessLifecycleOwner
import com.valroto.sdk.ads.AdServiceRegistry
import com.valroto.sdk.ads.AdSupportCoreConfig
import com.valroto.sdk.ads.FoxAdSdkInternal
import com.valroto.sdk.ads.SaveConfigurationUseCase
import com.valroto.sdk.ads.SdkLogger
import com.valroto.sdk.ads.SdkReporting
import com.valroto.sdk.ads.data.AdViewFactory
import com.valroto.sdk.ads.data.repository.FoxAdRepository
import com.valroto.sdk.ads.data.LifecycleMonitor
import com.valroto.sdk.ads.data.repository.ConfigurationRepositoryImpl
import com.valroto.sdk.ads.data.repository.JsonRepositoryImpl
import com.valroto.sdk.ads.data.repository.ListenersManager
import com.valroto.sdk.ads.data.repository.RulesRepositoryImpl
import com.valroto.sdk.ads.data.repository.datasource.PrefsDataSource
import com.valroto.sdk.ads.data.repository.datasource.RemoteDataSource
import com.valroto.sdk.ads.domain.AddListenerUseCase
import com.valroto.sdk.ads.domain.AddRuleUseCase
import com.valroto.sdk.ads.domain.CanShowAdUseCase
import com.valroto.sdk.ads.domain.ClearDisplayRulesUseCase
import com.valroto.sdk.ads.domain.ConfigurationRepository
import com.valroto.sdk.ads.domain.EnableAppOpenAdUseCase
import com.valroto.sdk.ads.domain.FullAdLoadUseCase
import com.valroto.sdk.ads.domain.GetAdTypeUseCase
import com.valroto.sdk.ads.domain.GetConfigurationUseCase
import com.valroto.sdk.ads.domain.IncrementLaunchCounterUseCase
import com.valroto.sdk.ads.domain.InitialiseServicesUseCase
import com.valroto.sdk.ads.domain.JsonRepository
import com.valroto.sdk.ads.domain.ParseConfigUseCase
import com.valroto.sdk.ads.domain.PrefetchAdUseCase
import com.valroto.sdk.ads.domain.RefreshAdUseCase
import com.valroto.sdk.ads.domain.RemoveListenerUseCase
import com.valroto.sdk.ads.domain.RemoveRuleUseCase
import com.valroto.sdk.ads.domain.ResetLaunchCounterUseCase
import com.valroto.sdk.ads.domain.RulesRepository
import com.valroto.sdk.ads.domain.UpdateAdLaunchedUseCase
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin
import com.valroto.sdk.pyxis.Pyxis
import com.valroto.sdk.util.calendar.DateTime
import com.valroto.sdk.util.logger.Logger
import com.valroto.sdk.util.reporting.Reporting
import com.valroto.sdk.util.network.HttpClient
import com.valroto.sdk.util.network.HttpUrlConnectionHttpClient
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Internal, so only this Gradle module can load it; every single here is built once, lazily, on
 * first request.
 */
internal val dataModule = module {
    single { DateTime() }
    single { PrefsDataSource(get(), get(), get()) }
    single<RulesRepository> { RulesRepositoryImpl(get(), get(), get()) }
    single { ListenersManager() }
    single {
        val listenerManager = get<ListenersManager>()
        val logger = get<Logger>()
        // Uses the process-wide lifecycle, so the monitor sees the app as a whole moving to
        // foreground or background rather than one screen.
        LifecycleMonitor(listenerManager, logger, ProcessLifecycleOwner.get().lifecycle)
    }
    // bind registers the implementation under its interface so get<JsonRepository>() resolves it;
    // constructor arguments are resolved by type.
    singleOf(::JsonRepositoryImpl) { bind<JsonRepository>() }
    singleOf(::ConfigurationRepositoryImpl) { bind<ConfigurationRepository>() }
    single(definition = CoroutineContextsDefinition)
    single { RemoteDataSource(get()) }
    single(definition = LocalDataSourceDefinition)
    single(definition = StrikeConfigurationApiDefinition)
    // The logger comes from the factory in adSdkModule, so this client gets its own SdkLogger.
    single<HttpClient> { HttpUrlConnectionHttpClient(logger = get()) }
}

/**
 * Each use case's constructor arguments are resolved by type, and one instance of each is shared
 * by every caller.
 */
val domainModule = module {
    singleOf(::RemoveListenerUseCase)
    singleOf(::CanShowAdUseCase)
    singleOf(::ClearDisplayRulesUseCase)
    singleOf(::IncrementLaunchCounterUseCase)
    singleOf(::PrefetchAdUseCase)
    singleOf(::FullAdLoadUseCase)
    singleOf(::AddListenerUseCase)
    singleOf(::AddRuleUseCase)
    singleOf(::RemoveRuleUseCase)
    singleOf(::ResetLaunchCounterUseCase)
    singleOf(::UpdateAdLaunchedUseCase)
    singleOf(::EnableAppOpenAdUseCase)
    singleOf(::InitialiseServicesUseCase)
    singleOf(::GetConfigurationUseCase)
    singleOf(::SaveConfigurationUseCase)
    singleOf(::RefreshAdUseCase)
    // The use case takes the config that the SDK holds, which no module binds.
    single<GetAdTypeUseCase>(definition = GetAdTypeDefinition)
}

/**
 * Implements Koin's definition function type so it can be passed as a definition; parameters are
 * ignored and every argument comes from the scope by type.
 */
object FoxAdRepositoryDefinition : (Scope, ParametersHolder) -> FoxAdRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FoxAdRepository = FoxAdRepository(
        context = scope.get(),
        adViewFactory = scope.get(),
        logger = scope.get(),
        listenersManager = scope.get()
    )
}

val adSdkModule = module {
    single(definition = FoxAdRepositoryDefinition)
    single { AdViewFactory(adServiceRegistry = get()) }
    // A factory builds a new logger on every injection and reads the flag at that moment, so
    // changing isLoggingEnabled only affects loggers created afterwards; singletons keep the one
    // they first received.
    factory<Logger> {
        SdkLogger(isLoggingEnabled = AdSupportCoreConfig.isLoggingEnabled)
    }
    single<Reporting> { SdkReporting() }
    single { ParseConfigUseCase(repository = get()) }
    // Pyxis and AdServiceRegistry are objects, so these definitions expose the existing instances
    // for injection rather than creating new ones.
    single { Pyxis }
    single { AdServiceRegistry }
    single { FoxAdSdkInternal() }
    single { DfpAdPlugin(context = get()) }
}
