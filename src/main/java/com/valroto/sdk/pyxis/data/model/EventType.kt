/*
 * Event kinds paired with the raw strings written as event_type.
 */
package com.valroto.sdk.pyxis.data.model

enum class EventType(val rawValue: String, ) {

    LOAD("load"),
    CLICK("click"),
    IMA("ima"),
    IMPRESSION("impression");


    companion object {
        /**
         * Exact, case-sensitive scan: "click" gives CLICK, while "Click" or unknown text gives
         * null.
         */
        fun fromRawValue(value: String): EventType? {
            return values().firstOrNull { it.rawValue == value }
        }
    }
}
