/*
 * Immutable click event whose type is always CLICK and which is always ready to send.
 */
package com.valroto.sdk.pyxis.data.model

import com.valroto.sdk.pyxis.domain.model.PyxisEvent

data class ClickPyxisEvent(
    override val sessionId: String,
    override val appId: String,
    override val userAgent: String,
    override val id: String,
    val responseId: String,
    val timestampInMillis: Long,
) : PyxisEvent {

    override val eventType = EventType.CLICK
    override val readyToSend = true

    /**
     * copy() with no arguments gives a new instance with identical constructor values.
     */
    override fun copyEvent(): ClickPyxisEvent {
        return copy()
    }
}
