package com.valroto.sdk.ads.support.dfp.core.di

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Only groups another module, so loading this has the same effect as loading adRequestDataModule.
 */
val dataModule = module {
    includes(adRequestDataModule)
}

val domainModule = module {
    includes(dfpAdRepoModule)
}

/**
 * Every entry is a single, so each value is built once on first request and then reused. This
 * includes the flags read from config.
 */
val appModule = module {
    single<String>(named("dfpcore.sessionId"), definition = SessionIdDefinition)
    single<Boolean>(named("dfpcore.use.geotargeting"), definition = GeoTargetingDefinition)
    single<Boolean>(named("dfpcore.logging.enabled"), definition = LoggingEnabledDefinition)
    single(definition = LoggerDefinition)
    single(definition = ReportingDefinition)
    single(definition = DeviceDefinition)
    single(definition = PyxisDefinition)
    single(definition = SdkCoroutineContextsDefinition())
    single(definition = FusedLocationClientDefinition)
    single(definition = LocationRepositoryDefinition())
    single(definition = DfpRequestBuilderDefinition)
    single(definition = DfpAdRepositoryDefinition())
    single(definition = DfpEventFactoryDefinition)
    single(definition = DateTimeDefinition())
    single(definition = DfpAdServiceDataSourceDefinition)
}
