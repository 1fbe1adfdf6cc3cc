/*
 * Gives app code one entry point for recording, reading, updating, committing and deleting
 * analytics events, and hands each request to a use case resolved from a private Koin container.
 * The logger, reporting and context properties read and write properties in that container, and
 * initialise stores the config model there. The object's init block sets up the container before
 * any of these touch it. Every event call is gated by isPyxisEnabled and returns null without
 * resolving its use case while disabled.
 */
package com.valroto.sdk.pyxis

import android.app.Application
import android.content.Context
import com.valroto.sdk.pyxis.data.model.PyxisConfigModel
import com.valroto.sdk.pyxis.di.PyxisDi
import com.valroto.sdk.pyxis.di.PyxisKoinContext
import com.valroto.sdk.pyxis.domain.events.AddEventUseCase
import com.valroto.sdk.pyxis.domain.events.CommitEventsUseCase
import com.valroto.sdk.pyxis.domain.events.DeleteEventUseCase
import com.valroto.sdk.pyxis.domain.events.GetEventUseCase
import com.valroto.sdk.pyxis.domain.events.UpdateEventUseCase
import com.valroto.sdk.pyxis.domain.model.PyxisEvent
import com.valroto.sdk.util.logger.Logger
import com.valroto.sdk.util.reporting.Reporting

object Pyxis {

    private const val PREFS_NAME = "com.valroto.sdk.pyxis"

    /**
     * Runs once, on first access to the object, so the Koin container exists before any property
     * getter or setter below reads pyxisApp.
     */
    init {
        PyxisDi.init()
    }

    /**
     * Lazy, so the first read of sessionId caches whatever config is stored at that moment. A read
     * before initialise keeps that earlier value, and a later initialise does not replace it here.
     */
    private val configModel by lazy {
        PyxisKoinContext.pyxisApp.koin.getProperty<PyxisConfigModel>("koin.pyxis.config.model")
    }

    var logger: Logger?
        get() = PyxisKoinContext.pyxisApp.koin.getProperty("koin.logger")
        set(value) {
            // Assigning null is ignored, so the previously stored logger stays in place.
            value?.let {
                PyxisKoinContext.pyxisApp.koin.setProperty("koin.logger", it)
            }
        }

    var reporting: Reporting?
        get() = PyxisKoinContext.pyxisApp.koin.getProperty("koin.reporting")
        set(value) {
            value?.let {
                PyxisKoinContext.pyxisApp.koin.setProperty("koin.reporting", it)
            }
        }

    var context: Application?
        get() = PyxisKoinContext.pyxisApp.koin.getProperty("koin.context")
        set(value) {
            // The same Application also yields private shared preferences named PREFS_NAME. Both
            // are stored together, so the two properties always come from one context.
            value?.let {
                PyxisKoinContext.pyxisApp.koin.setProperty("koin.context", it)
                PyxisKoinContext.pyxisApp.koin.setProperty(
                    "koin.sharedPreferences", it.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                )
            }
        }

    /**
     * This is the only flag the event methods check. Setting it directly toggles them without
     * touching the stored config model.
     */
    var isPyxisEnabled: Boolean = false

    fun initialise(
        isEnabled: Boolean = false,
        originUrl: String = "",
        endpointUrl: String = "",
        sendingBatchSize: Int = 5
    ) {
        isPyxisEnabled = isEnabled
        val config = PyxisConfigModel(
            isEnabled,
            originUrl,
            endpointUrl,
            sendingBatchSize,
        )

        // Stored under the key configModel reads, for example with the default sendingBatchSize of
        // 5.
        PyxisKoinContext.pyxisApp.koin.setProperty("koin.pyxis.config.model", config)
    }

    val sessionId: String?
        get() = configModel?.sessionId

    private fun isEnabled() = isPyxisEnabled

    /**
     * Resolved on the first call made while enabled; a disabled call never resolves it.
     */
    private val addEventUseCase by lazy {
        PyxisKoinContext.pyxisApp.koin.get<AddEventUseCase>()
    }

    /**
     * Returns Unit when the call was delegated and null when disabled, so callers can tell whether
     * anything ran.
     */
    fun addEvent(event: PyxisEvent): Unit? = if (isEnabled()) {
        addEventUseCase.invoke(event)
    } else {
        null
    }

    fun addEvents(events: List<PyxisEvent>): Unit? = if (isEnabled()) {
        addEventUseCase.invoke(events)
    } else {
        null
    }

    private val getEventUseCase by lazy {
        PyxisKoinContext.pyxisApp.koin.get<GetEventUseCase>()
    }

    /**
     * Null here means either disabled or that the use case found no event for requestId.
     */
    fun getEvent(requestId: String): PyxisEvent? = if (isEnabled()) {
        getEventUseCase.invoke(requestId)
    } else {
        null
    }

    private val updateEventsUseCase by lazy {
        PyxisKoinContext.pyxisApp.koin.get<UpdateEventUseCase>()
    }

    fun updateEvent(event: PyxisEvent): Unit? = if (isEnabled()) {
        updateEventsUseCase.invoke(event)
    } else {
        null
    }

    private val commitEventUseCase by lazy {
        PyxisKoinContext.pyxisApp.koin.get<CommitEventsUseCase>()
    }

    fun commitEvents(): Unit? = if (isEnabled()) {
        commitEventUseCase.invoke()
    } else {
        null
    }

    private val deleteEventUseCase by lazy {
        PyxisKoinContext.pyxisApp.koin.get<DeleteEventUseCase>()
    }

    fun deleteEvents(events: List<PyxisEvent>): Unit? = if (isEnabled()) {
        deleteEventUseCase.invoke(events)
    } else {
        null
    }
}
