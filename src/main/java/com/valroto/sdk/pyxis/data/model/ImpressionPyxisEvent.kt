/*
 * Records an ad impression as a PyxisEvent tagged IMPRESSION, marked with a response id and a time
 * in milliseconds.
 */
package com.valroto.sdk.pyxis.data.model

import com.valroto.sdk.pyxis.domain.model.PyxisEvent

data class ImpressionPyxisEvent(
    override val sessionId: String,
    override val appId: String,
    override val userAgent: String,
    override val id: String,
    val responseId: String,
    val timestampInMillis: Long
) : PyxisEvent {

    override val eventType: EventType = EventType.IMPRESSION

    override fun copyEvent(): ImpressionPyxisEvent {
        return this.copy()
    }

    /**
     * Always true, as the event is complete once built.
     */
    override val readyToSend: Boolean = true
}
