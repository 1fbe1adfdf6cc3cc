/*
 * Extension helpers that move values between org.json objects and Kotlin strings, numbers, lists
 * and maps. The put helpers write a key only when the value is non-null, and the matching get
 * helpers return null when the key is absent. The map conversions build on each other:
 * toMapOfStringMaps uses toJsonObjectMap for the outer level and toMap for each inner object.
 */
package com.valroto.sdk.pyxis.data.extensions

import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.putStringIfNotNull(key: String, value: String?) {
    value?.let { put(key, it) }
}

fun JSONObject.putIntIfNotNull(key: String, value: Int?) {
    value?.let { put(key, it) }
}

/**
 * The float is stored as its text form, so getFloatIfNotNull reads it back with getString and
 * toFloatOrNull; 1.5f is written as "1.5".
 */
fun JSONObject.putFloatIfNotNull(key: String, value: Float?) {
    value?.let { put(key, it.toString()) }
}

fun JSONObject.putJsonObjectIfNotNull(key: String, value: JSONObject?) {
    value?.let { put(key, it) }
}

fun List<String>.toJSONArray(): JSONArray {
    return JSONArray().apply {
        forEach { put(it) }
    }
}

/**
 * Only values that are nested JSON objects are kept; keys holding strings, numbers or arrays are
 * silently dropped.
 */
fun JSONObject.toJsonObjectMap(): Map<String, JSONObject> {
    val map = mutableMapOf<String, JSONObject>()
    keys().forEach { key ->
        if (get(key) is JSONObject) {
            map[key] = getJSONObject(key)
        }
    }
    return map
}

/**
 * Every key goes through getString with no type filtering, unlike toJsonObjectMap.
 */
fun JSONObject.toMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    keys().forEach { key ->
        map[key] = getString(key)
    }
    return map
}

/**
 * Outer keys whose values are not objects are dropped by toJsonObjectMap before any inner
 * conversion happens.
 */
fun JSONObject.toMapOfStringMaps(): Map<String, Map<String, String>> {
    val map = mutableMapOf<String, Map<String, String>>()
    toJsonObjectMap().forEach { (key, value) ->
        map[key] = value.toMap()
    }
    return map
}

fun JSONArray.toStringList(): List<String> {
    val list = mutableListOf<String>()
    for (i in 0 until length()) {
        list.add(getString(i))
    }
    return list
}

fun Map<String, Any?>.toJSONObject(): JSONObject {
    return JSONObject().apply {
        keys.forEach { key -> put(key, this@toJSONObject[key]) }
}
}

/**
 * Null inner maps are skipped, so their keys are absent from the result rather than present with a
 * null value.
 */
fun Map<String, Map<String, Any?>?>.toJsonObject(): JSONObject {
    val jsonObject = JSONObject()
    keys.forEach { key ->
        this[key]?.toJSONObject()?.let {
            jsonObject.put(key, it)
        }
    }
    return jsonObject
}

fun Map<String, Any?>.mapToJsonObject(): JSONObject {
    return JSONObject().also { json ->
        entries.forEach { json.put(it.key, it.value) }
}
}

fun JSONObject.getStringIfNotNull(key: String): String? {
    return if (has(key)) {
        getString(key)
} else {
        null
    }
}

/**
 * Returns null both when the key is absent and when its text does not parse, so "abc" gives null
 * instead of an exception.
 */
fun JSONObject.getFloatIfNotNull(key: String): Float? {
    return if (has(key)) {
        getString(key).toFloatOrNull()
} else {
        null
    }
}

fun JSONObject.getIntIfNotNull(key: String): Int? {
    return if (has(key)) {
        getInt(key)
} else {
        null
    }
}

fun JSONObject.getJsonObjectIfNotNull(key: String): JSONObject? {
    return if (has(key)) {
        getJSONObject(key)
} else {
        null
    }
}
