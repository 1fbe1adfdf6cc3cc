package com.valroto.sdk.pyxis.domain.model

import com.valroto.sdk.pyxis.data.model.EventType

interface PyxisEvent {
    val sessionId: String
    val appId: String
    val userAgent: String
    /**
     * A String identifier of the same type that PyxisEventsRepository.getEvent looks up.
     */
    val id: String
    val readyToSend: Boolean
    val eventType: EventType

    /**
     * This creates a deep copy of the event.
     *
     * @return the deep copy of the event.
     */
    fun copyEvent(): PyxisEvent
}
