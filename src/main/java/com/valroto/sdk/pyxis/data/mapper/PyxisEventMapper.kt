/*
 * Serializes lists of events into a JSON array string and parses such strings back, sending each
 * item to the per-type mapper chosen by its event type. The list form of toJson drops null
 * entries, copies each event with copyEvent, and passes the copies to toJsonArray. fromJson parses
 * the array and runs each element through the JSONObject form of toJson, which returns null for
 * unknown types. A JSONException anywhere during parsing is logged and the whole result becomes an
 * empty list.
 */
package com.valroto.sdk.pyxis.data.mapper

import com.valroto.sdk.pyxis.data.model.ClickPyxisEvent
import com.valroto.sdk.pyxis.data.model.EventType
import com.valroto.sdk.pyxis.data.model.ImaPyxisEvent
import com.valroto.sdk.pyxis.data.model.ImpressionPyxisEvent
import com.valroto.sdk.pyxis.data.model.ReportingEvent
import com.valroto.sdk.pyxis.domain.model.PyxisEvent
import com.valroto.sdk.util.logger.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class PyxisEventMapper(
    private val reportingEventMapper: ReportingEventMapper,
    private val impressionEventMapper: ImpressionEventMapper,
    private val clickEventMapper: ClickEventMapper,
    private val imaEventMapper: ImaEventMapper,
    private val logger: Logger?
) {

    fun toJson(items: List<PyxisEvent?>): String {
        val copyItems = mutableListOf<PyxisEvent>()

        (emptyList<PyxisEvent?>() + items).forEach {
            it?.copyEvent()?.let { copy -> copyItems.add(copy) }
        }

        return toJsonArray(copyItems).toString()
    }



    fun toJsonArray(items: List<PyxisEvent>): JSONArray {
        val jsonArray = JSONArray()
        (emptyList<PyxisEvent>() + items).forEach {
            // Each cast assumes the event's class matches its eventType; a mismatch throws
            // ClassCastException, and only non-null mapper results are added to the array.
            when (it.eventType) {
                EventType.LOAD -> reportingEventMapper.toJsonObject(it as ReportingEvent)
                EventType.IMPRESSION -> impressionEventMapper.toJsonObject(it as ImpressionPyxisEvent)
                EventType.CLICK -> clickEventMapper.toJsonObject(it as ClickPyxisEvent)
                EventType.IMA -> imaEventMapper.toJsonObject(it as ImaPyxisEvent)
            }?.let { jsonObject ->
                jsonArray.put(jsonObject)
            }
        }
        return jsonArray
    }

    fun fromJson(json: String): List<PyxisEvent> {
        // An empty string returns an empty list without being parsed.
        if (json.isEmpty()) return emptyList()

        return try {
            val jsonArray = JSONArray(json)
            (0 until jsonArray.length()).mapNotNull {
                // A non-object element, or an IMA object that lacks "title", throws JSONException,
                // which the catch turns into an empty list for the whole input.
                toJson(jsonArray.getJSONObject(it))
            }
        } catch (ex: JSONException) {
            logger?.e("PyxisEventMapper", ex.toString())
            emptyList()
        }
    }

    fun toJson(jsonObject: JSONObject): PyxisEvent? {
        // optString gives an empty string when "event_type" is absent; any raw value that
        // fromRawValue does not recognise reaches the null branch and is logged.
        val rawEventType = jsonObject.optString("event_type")
        val type = EventType.fromRawValue(rawEventType)
        val result = when (type) {
            EventType.LOAD -> reportingEventMapper.fromJsonObject(jsonObject)
            EventType.IMPRESSION -> impressionEventMapper.fromJsonObject(jsonObject)
            EventType.CLICK -> clickEventMapper.fromJsonObject(jsonObject)
            EventType.IMA -> imaEventMapper.fromJsonObject(jsonObject)
            null -> {
                logger?.d(
                    "PyxisEventMapper",
                    "mapFromJsonObject Unknown type $rawEventType"
                )
                null
            }
        }

        return result
    }
}
