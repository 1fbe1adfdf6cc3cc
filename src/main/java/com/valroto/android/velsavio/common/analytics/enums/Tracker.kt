package com.valroto.android.velsavio.common.analytics.enums

/**
 * Written for the analytics gateway (the XID client's own enum is missing): the trackers it tells
 * apart by name.
 */
enum class Tracker {
    NEW_RELIC,
    DATADOG
}
