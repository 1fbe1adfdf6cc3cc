/*
 * Records ad lifecycle reporting events in Pyxis. A request event is added when a load starts.
 * When a load succeeds or fails, the current copy of the event is re-read from Pyxis, the factory
 * fills in response or error data, and the event is updated and committed. Clicks and impressions
 * each add a new event, linked by the response id of the loaded event, and commit it at once.
 * Every path that writes to Pyxis ends with commitEvents.
 */
package com.valroto.sdk.ads.support.dfp.core.data.service

import android.content.Context

import com.valroto.sdk.ads.plugin.LoadAdError
import com.valroto.sdk.ads.support.dfp.DfpAdPlugin.DfpAdType
import com.valroto.sdk.ads.support.dfp.core.data.pyxis.DfpEventFactory
import com.valroto.sdk.pyxis.Pyxis
import com.valroto.sdk.pyxis.data.api.model.AdError
import com.valroto.sdk.pyxis.data.model.ClickPyxisEvent
import com.valroto.sdk.pyxis.data.model.ImpressionPyxisEvent
import com.valroto.sdk.pyxis.data.model.ReportingEvent
import com.valroto.sdk.pyxis.domain.model.PyxisEvent
import com.valroto.sdk.util.calendar.DateTime
import com.valroto.sdk.util.device.Device
import com.valroto.sdk.util.reporting.Reporting
import com.google.android.gms.ads.ResponseInfo

internal class EventsManager(
    private val context: Context,
    private val eventFactory: DfpEventFactory,
    private val pyxis: Pyxis,
    private val dateTime: DateTime,
    private val reporting: Reporting?,
    private val device: Device,
) {

    /**
     * Adapter names are the keys of providerServices turned into strings with toString; the values
     * are ignored. For example, keys "a" and "b" give ["a", "b"], and an empty map gives an empty
     * list.
     */
    fun createRequestEvent(adType: DfpAdType, providerServices: Map<*, *>): ReportingEvent {
        val event = eventFactory.createRequestEvent(
            context = context,
            dfpAdType = adType,
            adapterNames = providerServices.keys.map { it.toString() },
        )
        pyxis.addEvent(event)
        return event
    }

    /**
     * If Pyxis returns something that is not a ReportingEvent, the fallback is used. In that case
     * the argument must itself be a ReportingEvent, or the cast throws ClassCastException.
     */
    fun getEvent(pyxisEvent: PyxisEvent): ReportingEvent {
        // Re-reading the event picks up the copy Pyxis currently holds; when Pyxis holds none (it
        // is disabled, or the event is gone), the event passed in is used as it is.
        return pyxis.getEvent(pyxisEvent.id) as? ReportingEvent ?: pyxisEvent as ReportingEvent
    }

    fun reportEvent(event: PyxisEvent?) {
        // A null here means the factory produced no update, so nothing is written or committed.
        if (event == null) {
            return
        }
        pyxis.updateEvent(event)
        pyxis.commitEvents()
    }

    /**
     * adPreloaded and adLoaded are identical. The size value only labels the event.
     */
    fun adPreloaded(size: String, responseInfo: ResponseInfo, event: ReportingEvent): ReportingEvent {
        return reportAdLoaded(size, responseInfo, event)
    }

    fun adLoaded(size: String, responseInfo: ResponseInfo, event: ReportingEvent): ReportingEvent {
        return reportAdLoaded(size, responseInfo, event)
    }

    fun adFailedToLoad(size: String, adError: AdError, event: ReportingEvent): LoadAdError {
        // Reporting is optional. When it is null, the log line is skipped but the Pyxis update
        // still happens.
        reporting?.report("$size ad load fail. Code: ${adError.code} Message: ${adError.message}")
        // The LoadAdError returned to the caller is built from the code and message alone. It is
        // returned whether or not the factory yields an updated event.
        val loadAdError = LoadAdError(adError.code, adError.message)
        val updatedEvent: PyxisEvent? = eventFactory.updateEventForFailedResponse(
            size = size,
            loadAdError = loadAdError,
            event = getEvent(event),
        )
        reportEvent(updatedEvent)
        return loadAdError
    }

    fun reportClickEvent(event: ReportingEvent?) {
        // The click is dropped if there is no event or no response id, which is the case when no
        // response has been recorded on the event. The new event gets a fresh uuid and the current
        // time. It copies the session, app and user agent from the loaded event.
        val responseId = event?.reportingResponse?.responseId
        if (responseId != null) {
            val reportEvent = ClickPyxisEvent(
                sessionId = event.sessionId,
                appId = event.appId,
                userAgent = event.userAgent,
                id = device.generateUuid,
                responseId = responseId,
                timestampInMillis = dateTime.currentTimeInMillis,
            )
            pyxis.addEvent(reportEvent)
            pyxis.commitEvents()
        }
    }

    fun reportImpressionEvent(event: ReportingEvent?) {
        // Follows the same rule as clicks: with no response id the method returns early and
        // records nothing.
        val responseId = event?.reportingResponse?.responseId ?: return
        val reportEvent = ImpressionPyxisEvent(
            sessionId = event.sessionId,
            appId = event.appId,
            userAgent = event.userAgent,
            id = device.generateUuid,
            responseId = responseId,
            timestampInMillis = dateTime.currentTimeInMillis,
        )
        pyxis.addEvent(reportEvent)
        pyxis.commitEvents()
    }

    fun reportFailedEvent(event: ReportingEvent?, error: com.google.android.gms.ads.AdError) {
        // Unlike adFailedToLoad, this takes the SDK's AdError and passes the event in as given,
        // without re-reading it from Pyxis. It can be null, and no log line is written.
        val updatedEvent: PyxisEvent? = eventFactory.updateEventForFailedResponse(
            size = "",
            loadAdError = LoadAdError(
                code = error.code,
                message = error.message,
            ),
            event = event,
        )
        if (updatedEvent == null) {
            return
        }
        pyxis.updateEvent(updatedEvent)
        pyxis.commitEvents()
    }

    private fun reportAdLoaded(size: String, responseInfo: ResponseInfo, event: ReportingEvent): ReportingEvent {
        // If the factory returns null, the original event is used instead and is still updated and
        // committed. The returned event is the one callers store in their result.
        val updatedEvent: ReportingEvent = eventFactory.updateEventForResponse(
            size,
            null,
            null,
            responseInfo,
            getEvent(event),
        ) ?: event
        reportEvent(updatedEvent)
        return updatedEvent
    }
}
