/*
 * Converts IMA ad events to and from JSON objects with snake_case keys. toJsonObject writes every
 * field, including event_type taken from the enum's raw value. fromJsonObject first asks
 * isImaDataMissing whether any of six required keys is absent and returns null if so; otherwise it
 * reads every field with the throwing getters. The event type is written but never read back into
 * the constructor.
 */
package com.valroto.sdk.pyxis.data.mapper

import com.valroto.sdk.pyxis.data.model.ImaPyxisEvent
import org.json.JSONObject

internal class ImaEventMapper{
    fun toJsonObject(pyxisEvent: ImaPyxisEvent): JSONObject {
        return with(pyxisEvent) {
            val jsonObject = JSONObject().apply {
                put("event_type", eventType.rawValue)
                put("session_id", sessionId)
                put("app_id", appId)
                put("user_agent", userAgent)
                put("timestamp_in_millis", timestampInMillis)
                put("id", id)
                put("response_id", responseId)
                put("advertiser_name", advertiserName)
                // The creativeAdUnit field is stored under "creative_ad_id"; fromJsonObject reads
                // the same key, so both sides must change together.
                put("creative_ad_id", creativeAdUnit)
                put("creative_id", creativeId)
                put("deal_id", dealId)
                put("description", description)
                put("duration", duration)
                put("width", width)
                put("height", height)
                put("title", title)
                put("ima_event_name", imaEventName)
            }
            return jsonObject
        }
    }

    fun fromJsonObject(jsonObject: JSONObject): ImaPyxisEvent? {

        // Only six keys are checked here, so an object with all six but no "title" or "width"
        // passes this test and then throws JSONException below instead of returning null.
        if (isImaDataMissing(jsonObject)) return null

        return with(jsonObject) {
            val sessionId = getString("session_id")
            val appId = getString("app_id")
            val userAgent = getString("user_agent")
            // The timestamp is read as a Long to match the millisecond value written by
            // toJsonObject.
            val timeStamp = getLong("timestamp_in_millis")
            val uniqueId = getString("id")
            val responseId = getString("response_id")
            val advertiserName = getString("advertiser_name")
            val creativeAdUnit = getString("creative_ad_id")
            val creativeId = getString("creative_id")
            val dealId = getString("deal_id")
            val description = getString("description")
            val duration = getDouble("duration")
            val width = getInt("width")
            val height = getInt("height")
            val title = getString("title")
            val imaEventName = getString("ima_event_name")


            // No event type is passed here; only the field values read above reach the
            // constructor.
            return ImaPyxisEvent(
                sessionId = sessionId,
                userAgent = userAgent,
                appId = appId,
                id = uniqueId,
                responseId = responseId,
                timestampInMillis = timeStamp,
                advertiserName = advertiserName,
                creativeAdUnit = creativeAdUnit,
                creativeId = creativeId,
                dealId = dealId,
                description = description,
                duration = duration,
                width = width,
                height = height,
                title = title,
                imaEventName = imaEventName
            )
        }
    }

    /**
     * True when any one of the six keys is absent; for example, an object lacking only
     * "response_id" makes fromJsonObject return null.
     */
    fun isImaDataMissing(jsonObject: JSONObject):Boolean {
    return !jsonObject.has("session_id") || !jsonObject.has("app_id") || !jsonObject.has("user_agent") || !jsonObject.has("timestamp_in_millis") || !jsonObject.has("id") || !jsonObject.has("response_id")

}
}
