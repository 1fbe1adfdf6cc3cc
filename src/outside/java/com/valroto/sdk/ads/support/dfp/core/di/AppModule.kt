/*
 * Registers the SDK's singleton definitions on a supplied Koin module. Named String and Boolean
 * entries carry the session id and build-config flags, and later definitions fetch them by the
 * same qualifier string, so names must match exactly. Definitions are lazy, so nothing is built
 * until first resolved. The Context and the version value handed to Pyxis are not defined in this
 * module and must be resolvable from the container.
 */
package com.valroto.sdk.ads.support.dfp.core.di

import android.content.Context
import android.content.pm.ApplicationInfo
import com.valroto.sdk.ads.support.dfp.core.data.DfpRequestBuilder
import com.valroto.sdk.ads.support.dfp.core.data.datasource.DfpAdServiceDataSource
import com.valroto.sdk.ads.support.dfp.core.data.pyxis.DfpEventFactory
import com.valroto.sdk.ads.support.dfp.core.data.repository.DfpAdRepository
import com.valroto.sdk.ads.support.dfp.core.data.repository.LocationRepository
import com.valroto.sdk.pyxis.Pyxis
import com.valroto.sdk.util.calendar.DateTime
import com.valroto.sdk.util.coroutine.CoroutineContexts
import com.valroto.sdk.util.coroutine.SdkCoroutineContexts
import com.valroto.sdk.util.device.Device
import com.valroto.sdk.util.logger.Logger
import com.valroto.sdk.util.reporting.Reporting
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import java.util.UUID
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named

internal object AppModule : (Module) -> Unit {
  @Suppress("LongMethod")
  override fun invoke(
    module: Module
  ) {
    // Single caches the value, so one random UUID lives for the container's lifetime, and every
    // DfpEventFactoryImpl lookup shares it.
    module.single<String>(named("dfpcore.sessionId")) {
      UUID.randomUUID().toString()
    }
    module.single<Boolean>(named("dfpcore.use.geotargeting")) {
      BuildConfig.SDK_USE_GEOTARGETING
    }
    module.single<Boolean>(named("dfpcore.logging.enabled")) {
      BuildConfig.SDK_LOGGING_ENABLED
    }
    // Logging is switched by the named flag, and Reporting and Pyxis receive this same Logger
    // instance.
    module.single<Logger> {
      ConsoleLogger(
        enabled = get(named("dfpcore.logging.enabled")),
        defaultTag = "[DFP]"
      )
    }
    module.single<Reporting> {
      ReportingImpl(logger = get())
    }
    module.single<Device> {
      Device.of(context = get())
    }
    module.single<Pyxis> {
      // Masking flags with FLAG_DEBUGGABLE leaves a non-zero value only for a debuggable build;
      // Kotlin's infix and binds tighter than !=.
      val appInfo = get<Context>().applicationInfo
      Pyxis(
        isDebugBuild = appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0,
        logger = get(),
        productToken = PRODUCT_TOKEN,
        libVersion = LIB_VERSION,
        version = get(),
        extensionsData = mapOf()
      )
    }
    module.single<FusedLocationProviderClient> {
      LocationServices.getFusedLocationProviderClient(get<Context>())
    }
    module.single<DfpRequestBuilder> {
      DfpRequestBuilderImpl(
        context = get()
      )
    }
    module.single<DfpEventFactory> {
      DfpEventFactoryImpl(sessionId = get(named("dfpcore.sessionId")))
    }
    // DfpAdServiceFactory is built inline, once, inside this singleton, from the application
    // context and the named geotargeting flag.
    module.single<DfpAdServiceDataSource> {
      DfpAdServiceDataSource(
        context = get(),
        dfpAdServiceFactory = DfpAdServiceFactory(
          context = get<Context>().applicationContext,
          isGeotargetingEnabled = get(named("dfpcore.use.geotargeting"))
        ),
        logger = get()
      )
    }
    // Registered as SdkCoroutineContexts and also resolvable as CoroutineContexts
    module.singleOf(::SdkCoroutineContexts) { bind<CoroutineContexts>() }
    // Order here does not matter: singleOf resolves each constructor parameter by type at first
    // lookup, not at registration.
    module.singleOf(::LocationRepository)
    module.singleOf(::DfpAdRepository)
    module.singleOf(::DateTime)
  }
}
