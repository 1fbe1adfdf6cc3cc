/*
 * Uploads the ready-to-send subset of a given event snapshot in groups, on a background coroutine.
 * The batch size from config acts both as a minimum and as the group size. Each group is posted on
 * its own, and only groups that upload successfully are passed to the listener for local deletion.
 * Without config, nothing is ever posted.
 */
package com.valroto.sdk.pyxis.data.repository.datasource

import com.valroto.sdk.pyxis.data.api.PyxisApi
import com.valroto.sdk.pyxis.data.mapper.PyxisPayloadMapper
import com.valroto.sdk.pyxis.data.model.PyxisConfigModel
import com.valroto.sdk.pyxis.data.model.PyxisDataPayload
import com.valroto.sdk.pyxis.domain.model.PyxisEvent
import com.valroto.sdk.util.coroutine.CoroutineContexts
import com.valroto.sdk.util.logger.Logger
import com.valroto.sdk.util.reporting.Reporting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private val TAG = RemoteEventsDataSource::class.java.simpleName
private const val PAYLOAD_SOURCE = "mobile-strike"

internal class RemoteEventsDataSource(
    private val coroutineContexts: CoroutineContexts,
    private val config: PyxisConfigModel?,
    private val logger: Logger?,
    private val pyxisPayloadMapper: PyxisPayloadMapper,
    private val pyxisApi: PyxisApi,
    private val reporting: Reporting?,
) {
    private val lock = Any()

    fun uploadEvents(events: List<PyxisEvent>, eventsSentListener: EventsSentListener) {
        // The lock covers only the launch call; the filtering and sending run later in the
        // coroutine, so two uploads started close together can run at the same time.
        synchronized(lock) {
            CoroutineScope(coroutineContexts.background).launch {
                val readyToSendEvents = mutableListOf<PyxisEvent>()
                events.forEach { event -> if (event.readyToSend) readyToSendEvents.add(event) }
                val eventsToSend = readyToSendEvents.size
                // Falls back to 5 when config is absent, though sendEvents then still refuses to
                // post.
                val minBatchSize = config?.sendingBatchSize ?: 5
                logger?.d(TAG, "$eventsToSend events to send")
                // With a batch size of 5 and 4 ready events, nothing is sent; the events stay
                // local until a later commit finds enough.
                if (eventsToSend == 0 || eventsToSend < minBatchSize) {
                    notEnoughEvents(eventsToSend, minBatchSize)
                } else {
                    prepareEventsToSend(readyToSendEvents, minBatchSize, eventsSentListener)
                }
            }
        }
    }

    private fun notEnoughEvents(eventSize: Int, minBatchSize: Int) {
        logger?.d(TAG, "Only $eventSize events to send. Min to send is $minBatchSize")
    }

    private fun prepareEventsToSend(
        events: MutableList<PyxisEvent>,
        minBatchSize: Int,
        eventsSentListener: EventsSentListener
    ) {
        logger?.d(TAG, "Sending events...")
        // If the batch size is zero or negative, every ready event goes to the listener without
        // any network call.
        if (minBatchSize > 0) {
            // For 12 ready events and a batch size of 5, this gives groups of 5, 5 and 2, and the
            // short last group is sent as well.
            val groups: List<List<PyxisEvent>> = events.chunked(minBatchSize)
            logger?.d(TAG, "Groups to send: ${groups.size}")
            groups.forEachIndexed { index, pyxisEventGroup ->
                logger?.d(TAG, "Sending group $index with ${pyxisEventGroup.size} items")
                // Groups are posted one after another; a failed group is skipped and later groups
                // are still tried.
                val sent = sendEvents(pyxisEventGroup)
                if (sent) eventsSentListener.eventsSent(pyxisEventGroup)
            }
        } else {
            eventsSentListener.eventsSent(events)
        }
    }

    private fun sendEvents(events: List<PyxisEvent>): Boolean {
        var eventsSent = false
        // Missing config counts as a failed send, so the group is kept locally.
        if (config == null) return false
        val pyxisDataPayload = PyxisDataPayload(
            origin = config.origin,
            scheme = PAYLOAD_SOURCE,
            items = events
        )
        val json = pyxisPayloadMapper.toJson(pyxisDataPayload)
        logger?.alert(TAG, json)
        // The call blocks this coroutine until a response is returned.
        when (val response = pyxisApi.uploadEventPayload(json)) {
            PyxisApi.Response.Success -> {
                logger?.d(TAG, "Successfully send ${events.size} events")
                eventsSent = true
            }
            PyxisApi.Response.NetworkError -> logger?.e(
                TAG,
                "Network error for uploading ${events.size} events"
            )
            is PyxisApi.Response.UnknownError -> {
                // Only unknown errors are reported; network errors are just logged.
                reporting?.reportException(response.exception)
                logger?.e(TAG, "Unknown error for uploading ${events.size} events")
            }
        }
        return eventsSent
    }


}
