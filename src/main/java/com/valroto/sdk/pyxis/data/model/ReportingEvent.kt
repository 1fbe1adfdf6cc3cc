/*
 * Pairs a reporting request with its response as a PyxisEvent tagged LOAD, and takes its id from
 * the request.
 */
package com.valroto.sdk.pyxis.data.model

import com.valroto.sdk.pyxis.data.api.model.ReportingRequest
import com.valroto.sdk.pyxis.data.api.model.ReportingResponse
import com.valroto.sdk.pyxis.domain.model.PyxisEvent

data class ReportingEvent(
    override val sessionId: String,
    override val appId: String,
    override val userAgent: String,
    val reportingRequest: ReportingRequest,
    val reportingResponse: ReportingResponse?
) : PyxisEvent {

    override val eventType: EventType = EventType.LOAD

    override val id: String
        get() = reportingRequest.id


    override fun copyEvent(): ReportingEvent {
        return this.copy()
    }

    /**
     * False while reportingResponse is null. Because the field is a val, a response can only
     * arrive through a new instance, such as a copy.
     */
    override val readyToSend: Boolean
        get() = reportingResponse != null
}
