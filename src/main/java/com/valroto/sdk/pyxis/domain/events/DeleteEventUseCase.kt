/*
 * Passes a list of events to the repository's deleteEvents, so callers invoke the object directly
 * like a function.
 */
package com.valroto.sdk.pyxis.domain.events

import com.valroto.sdk.pyxis.domain.model.PyxisEvent
import com.valroto.sdk.pyxis.domain.repository.PyxisEventsRepository

internal class DeleteEventUseCase(private val repository: PyxisEventsRepository) {
    operator fun invoke(events: List<PyxisEvent>) {
        repository.deleteEvents(events)
    }
}
