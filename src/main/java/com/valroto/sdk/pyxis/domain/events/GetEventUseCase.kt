package com.valroto.sdk.pyxis.domain.events

import com.valroto.sdk.pyxis.domain.model.PyxisEvent
import com.valroto.sdk.pyxis.domain.repository.PyxisEventsRepository

/**
 * Looks one stored event up by its id; null when none has it.
 */
internal class GetEventUseCase(private val repository: PyxisEventsRepository) {
    operator fun invoke(requestId: String): PyxisEvent? {
        return repository.getEvent(requestId)
    }
}
