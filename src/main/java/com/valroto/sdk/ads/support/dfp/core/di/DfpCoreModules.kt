/*
 * Declares three Koin modules that wire the DFP core: dataModule holds the ad services, registries
 * and plugin repository, domainModule the plugin use cases, and appModule the configuration values
 * and infrastructure built from separate definition objects. Every binding is a single, so each
 * one resolves to one shared instance per Koin context. singleOf builds by constructor reference,
 * pulling each parameter from these modules, so all three must be loaded before anything is
 * resolved.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import com.valroto.sdk.ads.AdServiceRegistry
import com.valroto.sdk.ads.support.dfp.core.data.datasource.AdRequestDataSourceRegistry
import com.valroto.sdk.ads.support.dfp.core.data.provider.ExternalSdkAbstraction
import com.valroto.sdk.ads.support.dfp.core.data.repository.PluginsRepositoryImpl
import com.valroto.sdk.ads.support.dfp.core.data.service.DfpAd
import com.valroto.sdk.ads.support.dfp.core.data.service.DfpAdService
import com.valroto.sdk.ads.support.dfp.core.data.service.DfpAppOpenAd
import com.valroto.sdk.ads.support.dfp.core.data.service.DfpInterstitial
import com.valroto.sdk.ads.support.dfp.core.data.service.DfpNative
import com.valroto.sdk.ads.support.dfp.core.data.service.DfpRewarded
import com.valroto.sdk.ads.support.dfp.core.data.service.EventsManager
import com.valroto.sdk.ads.support.dfp.core.domain.AddPluginUseCase
import com.valroto.sdk.ads.support.dfp.core.domain.ClearPluginsUseCase
import com.valroto.sdk.ads.support.dfp.core.domain.InitialisePluginUseCase
import com.valroto.sdk.ads.support.dfp.core.domain.PluginsRepository
import com.valroto.sdk.util.coroutine.CoroutineContexts
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val dataModule = module {
    single{
        // Returns the AdServiceRegistry value as it is instead of constructing one.
        AdServiceRegistry
    }
    singleOf(::PluginsRepositoryImpl){
        // Also registers the same singleton under the PluginsRepository interface, so code asking
        // for the interface gets this instance.
        bind<PluginsRepository>()
    }
    singleOf(::AdRequestDataSourceRegistry)
    singleOf(::ExternalSdkAbstraction)
    singleOf(::DfpAdService)
    singleOf(::DfpInterstitial)

    singleOf(::DfpRewarded)

    singleOf(::DfpNative)

    singleOf(::DfpAd)

    singleOf(::DfpAppOpenAd)

    singleOf(::EventsManager)
}

val domainModule = module {
    singleOf(::ClearPluginsUseCase)
    singleOf(::AddPluginUseCase)
    singleOf(::InitialisePluginUseCase)
}

val appModule = module {
    single<String>(named("dfpcore.sessionId"), definition = SessionIdDefinition)
    // The qualifiers are needed because two Boolean singles without names would collide.
    single<Boolean>(named("dfpcore.use.geotargeting"), definition = GeoTargetingDefinition)
    single<Boolean>(named("dfpcore.logging.enabled"), definition = LoggingEnabledDefinition)
    single(definition = LoggerDefinition)
    single(definition = ReportingDefinition)
    single(definition = DeviceDefinition)
    single(definition = PyxisDefinition)
    // The explicit type makes this instance resolvable as CoroutineContexts.
    single<CoroutineContexts>(definition = SdkCoroutineContextsDefinition())
    single(definition = FusedLocationClientDefinition)
    single(definition = LocationRepositoryDefinition())
    single(definition = DfpRequestBuilderDefinition)
    single(definition = DfpAdRepositoryDefinition())
    single(definition = DfpEventFactoryDefinition)
    single(definition = DateTimeDefinition())
    single(definition = DfpAdServiceDataSourceDefinition)
}
