/*
 * Declares the Koin singletons for the event pipeline: domain use cases, mappers, a local and a
 * remote data source, and a repository that combines them. Every definition is a single, so each
 * type is built once per Koin application, on first request. Shared objects such as
 * SharedPreferences, the logger, reporting and the config model are read as Koin properties, which
 * the caller sets before anything is resolved.
 */
package com.valroto.sdk.pyxis.di

import android.content.SharedPreferences
import com.valroto.sdk.pyxis.data.api.PyxisApi
import com.valroto.sdk.pyxis.data.mapper.ClickEventMapper
import com.valroto.sdk.pyxis.data.mapper.ImaEventMapper
import com.valroto.sdk.pyxis.data.mapper.ImpressionEventMapper
import com.valroto.sdk.pyxis.data.mapper.PyxisEventMapper
import com.valroto.sdk.pyxis.data.mapper.PyxisPayloadMapper
import com.valroto.sdk.pyxis.data.mapper.ReportingEventMapper
import com.valroto.sdk.pyxis.data.repository.PyxisEventsRepositoryImpl
import com.valroto.sdk.pyxis.data.repository.datasource.LocalEventsDataSource
import com.valroto.sdk.pyxis.data.repository.datasource.RemoteEventsDataSource
import com.valroto.sdk.pyxis.domain.events.AddEventUseCase
import com.valroto.sdk.pyxis.domain.events.CommitEventsUseCase
import com.valroto.sdk.pyxis.domain.events.DeleteEventUseCase
import com.valroto.sdk.pyxis.domain.events.GetEventUseCase
import com.valroto.sdk.pyxis.domain.events.UpdateEventUseCase
import com.valroto.sdk.pyxis.domain.repository.PyxisEventsRepository
import com.valroto.sdk.util.coroutine.CoroutineContexts
import com.valroto.sdk.util.coroutine.SdkCoroutineContexts
import com.valroto.sdk.util.logger.Logger
import com.valroto.sdk.util.network.HttpClient
import com.valroto.sdk.util.network.HttpUrlConnectionHttpClient
import com.valroto.sdk.util.reporting.Reporting
import org.koin.dsl.module

val domainModule = module {
    // Each use case's dependency is resolved from whatever definitions are loaded beside this
    // module, since domainModule declares nothing else.
    single { AddEventUseCase(get()) }
    single { GetEventUseCase(get()) }
    single { UpdateEventUseCase(get()) }
    single { DeleteEventUseCase(get()) }
    single { CommitEventsUseCase(get()) }
}

val dataModule = module {
    // Unlike the other property lookups, this uses getProperty rather than getPropertyOrNull, so
    // this property is required rather than optional.
    single<SharedPreferences> { getProperty("koin.sharedPreferences") }
    single { ReportingEventMapper(getPropertyOrNull("koin.logger")) }
    single { ImpressionEventMapper() }
    single { ClickEventMapper() }
    single { ImaEventMapper() }
    // The four mappers resolve by type to the mapper singletons declared above.
    single { PyxisEventMapper(get(), get(), get(), get(), getPropertyOrNull("koin.logger")) }
    single { LocalEventsDataSource(get(), getPropertyOrNull("koin.logger"), get(), get()) }
    // Bound to the CoroutineContexts interface, so get() for that type yields
    // SdkCoroutineContexts.
    single<CoroutineContexts> { SdkCoroutineContexts() }
    single { PyxisPayloadMapper(get()) }
    // Exposed as the HttpClient interface; reporting and logger are optional and are passed as
    // null when unset.
    single<HttpClient> {
        HttpUrlConnectionHttpClient(
            getPropertyOrNull<Reporting>("koin.reporting"),
            getPropertyOrNull<Logger>("koin.logger")
        )
    }
    single { PyxisApi(getPropertyOrNull("koin.pyxis.config.model"), get(), getPropertyOrNull("koin.logger")) }
    single {
        RemoteEventsDataSource(
            get(), getPropertyOrNull("koin.pyxis.config.model"), getPropertyOrNull("koin.logger"), get(), get(),
            getPropertyOrNull("koin.reporting")
        )
    }
    // Registered under the PyxisEventsRepository interface and built from the local and remote
    // data source singletons above.
    single<PyxisEventsRepository> {
        PyxisEventsRepositoryImpl(
            localDataSource = get(),
            remoteDataSource = get()
        )
    }
}
