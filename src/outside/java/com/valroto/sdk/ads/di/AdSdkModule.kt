package com.valroto.sdk.ads.di

import androidx.lifecycle.ProcessLifecycleOwner
import com.valroto.sdk.ads.data.LifecycleMonitor
import com.valroto.sdk.ads.data.repository.ConfigurationRepositoryImpl
import com.valroto.sdk.ads.data.repository.JsonRepositoryImpl
import com.valroto.sdk.ads.data.repository.ListenersManager
import com.valroto.sdk.ads.data.repository.RulesRepositoryImpl
import com.valroto.sdk.ads.data.repository.datasource.LocalDataSource
import com.valroto.sdk.ads.data.repository.datasource.PrefsDataSource
import com.valroto.sdk.ads.data.repository.datasource.RemoteDataSource
import com.valroto.sdk.ads.data.repository.datasource.StrikeConfigurationApi
import com.valroto.sdk.ads.domain.ConfigurationRepository
import com.valroto.sdk.ads.domain.JsonRepository
import com.valroto.sdk.ads.domain.RulesRepository
import com.valroto.sdk.util.calendar.DateTime
import com.valroto.sdk.util.coroutine.CoroutineContexts
import com.valroto.sdk.util.logger.Logger
import com.valroto.sdk.util.network.HttpClient
import com.valroto.sdk.util.network.HttpUrlConnectionHttpClient
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Each single is created lazily on first request and shared afterwards, so declaration order here
 * does not matter.
 */
internal val dataModule = module {
    single { DateTime() }
    single { PrefsDataSource(get(), get(), get()) }
    single<RulesRepository> { RulesRepositoryImpl(get(), get(), get()) }
    single { ListenersManager(get()) }
    single {
        val listenerManager = get<ListenersManager>()
        val logger = get<Logger>()
        // ProcessLifecycleOwner tracks the whole app process rather than one screen, so
        // LifecycleMonitor sees foreground and background for the app.
        LifecycleMonitor(listenerManager, logger, ProcessLifecycleOwner.get().lifecycle)
    }
    // bind registers the instance under JsonRepository as well as under its own class.
    singleOf(::JsonRepositoryImpl) { bind<JsonRepository>() }
    singleOf(::ConfigurationRepositoryImpl) { bind<ConfigurationRepository>() }
    single { CoroutineContexts() }
    single { RemoteDataSource(get()) }
    single { LocalDataSource(get(), get()) }
    single { StrikeConfigurationApi(get(), get(), get(), get()) }
    // Registered only as HttpClient, so requesting the concrete class fails.
    single<HttpClient> { HttpUrlConnectionHttpClient(logger = get()) }
}
