/*
 * Carries one IMA ad event and its creative details as a PyxisEvent tagged IMA, with copyEvent
 * returning a shallow data-class copy.
 */
package com.valroto.sdk.pyxis.data.model

import com.valroto.sdk.pyxis.domain.model.PyxisEvent

data class ImaPyxisEvent(
    override val sessionId: String,
    override val appId: String,
    override val userAgent: String,
    override val id: String,
    val responseId: String,
    val timestampInMillis: Long,
    val advertiserName: String,
    val creativeAdUnit: String,
    val creativeId: String,
    val dealId: String,
    val description: String,
    val duration: Double,
    val width: Int,
    val height: Int,
    val title: String,
    val imaEventName: String
) : PyxisEvent {

    override val eventType: EventType = EventType.IMA

    override fun copyEvent(): ImaPyxisEvent {
        return this.copy()
    }

    /**
     * Always true: every field is given at construction, unlike ReportingEvent, whose readiness
     * waits on a response.
     */
    override val readyToSend: Boolean = true
}
