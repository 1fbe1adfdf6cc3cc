/*
 * Converts a Bundle into a string map: array values are joined with ", " and null values become
 * "null".
 */
package com.valroto.sdk.util.extensions

import android.os.Bundle

internal fun Bundle.toStringMap(): Map<String, String> = keySet()
    .fold(mutableMapOf()) { map, key ->
        val value = get(key)
        if (value is Array<*>) {
            map[key] = value.joinToString()
        } else {
            map[key] = value.toString()
        }
        map
    }
