package com.valroto.sdk.pyxis.domain.events

import com.valroto.sdk.pyxis.domain.repository.PyxisEventsRepository

/**
 * Starts an upload attempt of the stored events.
 */
internal class CommitEventsUseCase(private val repository: PyxisEventsRepository) {
    operator fun invoke() {
        repository.commit()
    }
}
