/*
 * Passes a single event to the repository's addEvent, or a list to addEvents, so callers invoke
 * the object like a function.
 */
package com.valroto.sdk.pyxis.domain.events

import com.valroto.sdk.pyxis.domain.model.PyxisEvent
import com.valroto.sdk.pyxis.domain.repository.PyxisEventsRepository

internal class AddEventUseCase(private val repository: PyxisEventsRepository) {
    operator fun invoke(event: PyxisEvent) {
        repository.addEvent(event)
    }

    operator fun invoke(events: List<PyxisEvent>) {
        repository.addEvents(events)
    }
}
