package com.valroto.sdk.pyxis.domain.events

import com.valroto.sdk.pyxis.domain.model.PyxisEvent
import com.valroto.sdk.pyxis.domain.repository.PyxisEventsRepository

/**
 * Replaces the stored event with the same id and type.
 */
internal class UpdateEventUseCase(private val repository: PyxisEventsRepository) {
    operator fun invoke(event: PyxisEvent) {
        repository.updateEvent(event)
    }
}
