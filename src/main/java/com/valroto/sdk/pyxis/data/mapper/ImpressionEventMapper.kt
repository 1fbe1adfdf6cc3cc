package com.valroto.sdk.pyxis.data.mapper

import com.valroto.sdk.pyxis.data.model.ImpressionPyxisEvent
import org.json.JSONObject

internal class ImpressionEventMapper {
    fun toJsonObject(pyxisEvent: ImpressionPyxisEvent): JSONObject {
        return with(pyxisEvent) {
            JSONObject().apply {
                // PyxisEventMapper dispatches on this key when parsing.
                put("event_type", eventType.rawValue)
                put("session_id", sessionId)
                put("app_id", appId)
                put("user_agent", userAgent)
                put("timestamp_in_millis", timestampInMillis)
                put("id", id)
                put("response_id", responseId)
            }
        }
    }

    /**
     * Null when any key that toJsonObject writes is absent.
     */
    fun fromJsonObject(jsonObject: JSONObject): ImpressionPyxisEvent? {
        if (KEYS.any { !jsonObject.has(it) }) return null

        return with(jsonObject) {
            ImpressionPyxisEvent(
                sessionId = getString("session_id"),
                appId = getString("app_id"),
                userAgent = getString("user_agent"),
                id = getString("id"),
                responseId = getString("response_id"),
                timestampInMillis = getLong("timestamp_in_millis")
            )
        }
    }

    private companion object {
        val KEYS = listOf("session_id", "app_id", "user_agent", "timestamp_in_millis", "id", "response_id")
    }
}
