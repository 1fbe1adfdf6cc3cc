/*
 * Keeps pending events in an in-memory list that is loaded once from SharedPreferences at
 * construction. Every mutation holds a lock on that list and then schedules a background write of
 * the whole list as JSON. Reads return the held event or a copy of the list, so callers never
 * share the live list. Only deduplicated additions, same-type replacements and equality-based
 * removals change the contents.
 */
package com.valroto.sdk.pyxis.data.repository.datasource

import android.content.SharedPreferences
import com.valroto.sdk.pyxis.data.mapper.PyxisEventMapper
import com.valroto.sdk.pyxis.domain.model.PyxisEvent
import com.valroto.sdk.util.coroutine.CoroutineContexts
import com.valroto.sdk.util.logger.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException

private val TAG = LocalEventsDataSource::class.java.simpleName
private const val PREFS_KEY = "com.valroto.sdk.pyxis.data.repository.json"

internal class LocalEventsDataSource(
    private val coroutineContexts: CoroutineContexts,
    private val logger: Logger?,
    private val prefs: SharedPreferences,
    private val eventMapper: PyxisEventMapper,
) {

    /**
     * Serves as both the data and the lock for every method, so all mutations and the JSON
     * snapshot in saveEvents exclude each other.
     */
    private val eventsList = mutableListOf<PyxisEvent>()

    init {
        loadEventsFromFile()
    }

    fun addEvent(event: PyxisEvent) {
        addEvents(listOf(event))
    }

    fun addEvents(events: List<PyxisEvent>) {
        synchronized(eventsList) {
            // Duplicates are detected by equals; an event already present is skipped, yet the list
            // is still saved.
            events.forEach { event -> if (!eventsList.contains(event)) eventsList.add(event) }
            saveEvents()
            logger?.d(TAG, "Event list size ${eventsList.size}")
        }
    }

    fun getEvent(requestId: String): PyxisEvent? {
        synchronized(eventsList) {
            eventsList.forEach { event ->
                if (event.id == requestId) return event
            }
            return null
        }
    }

    fun updateEvent(event: PyxisEvent) {
        synchronized(eventsList) {
            eventsList.forEachIndexed { index, request ->
                if (request.id == event.id) {
                    // An update with the same id but a different eventType leaves the entry
                    // untouched, though saveEvents still runs.
                    if (event.eventType == request.eventType) eventsList[index] = event
                }
            }
            saveEvents()
            logger?.d(TAG, "Event updated ${event.id}")
        }
    }

    fun deleteEvents(events: List<PyxisEvent>) {
        synchronized(eventsList) {
            eventsList.removeAll(events.toSet())
            saveEvents()
            logger?.d(TAG, "Events deleted")
        }
    }

    fun getAllEvents(): List<PyxisEvent> {
        synchronized(eventsList) {
            // Returns a copy so the uploader can iterate it while this list keeps changing.
            return eventsList.toList()
        }
    }

    private fun saveEvents() {
        // Launch returns at once, so the caller's lock is released before this coroutine takes it
        // again. The JSON reflects the list when the coroutine runs, which may include changes
        // made after this call.
        CoroutineScope(coroutineContexts.background).launch {
            val json = synchronized(eventsList) { eventMapper.toJson(eventsList) }
            prefs.edit()?.putString(PREFS_KEY, json)?.apply()
        }
    }

    private fun loadEventsFromFile() {
        synchronized(eventsList) {
                // A missing key yields the empty default, and like a blank value it leaves the
                // list empty.
                val json = prefs.getString(PREFS_KEY, "")
                if (!json.isNullOrBlank()) {
                    try {
                        val events = eventMapper.fromJson(json)
                        eventsList.addAll(events)
                        logger?.d(TAG, "Events loaded from file")
                    } catch (e: JSONException) {
                        logger?.e(TAG, "There was an error processing the saved json ${e.message}")
                    }
                } else {
                    logger?.e(TAG, "There are no events saved locally.")
                }
        }
    }
}
