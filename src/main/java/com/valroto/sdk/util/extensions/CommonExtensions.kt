/*
 * Renders a Bundle as comma-separated "key : value" pairs, and flattens nested maps into one map
 * that keeps only String values.
 */
package com.valroto.sdk.util.extensions

import android.os.Bundle

internal fun Bundle.contentsAsString(): String {
    val result = StringBuilder()
    keySet()?.forEach { key -> result.append("$key : ${get(key)}, ") }
    // Remove the last comma and space.
    if (result.length > 2) {
        result.delete(result.length - 2, result.length)
    }
    return result.toString()
}

/**
 * Recurses into nested maps using the same output map, so a repeated key at any depth overwrites
 * the earlier value.
 */
internal fun flattenMap(map: Map<*, *>, output: MutableMap<Any?, Any?> = LinkedHashMap()): MutableMap<Any?, Any?> {
    map.forEach { entry ->
        val obj = entry.value
        if (obj is String) {
            output[entry.key] = obj
        } else if (obj is Map<*, *>) {
            flattenMap(obj as Map<*, *>, output)
        }
    }
    return output
}
