/*
 * Builds the header map that carries the API key for an analytics POST, choosing the header name
 * by tracker.
 */
package com.valroto.android.velsavio.common.analytics.gateway

import com.valroto.android.velsavio.common.analytics.enums.Tracker

import java.util.HashMap

class AnalyticsHeaderFactory {
  fun createRequiredHeaders(apiKey: String, tracker: String): HashMap<String, String> {
    val headerOptions: HashMap<String, String> = HashMap()
    // Any tracker but New Relic, unknown strings included, gets DD-API-KEY.
    if (tracker == Tracker.NEW_RELIC.toString()) {
      headerOptions["X-Insert-Key"] = apiKey
    } else {
      headerOptions["DD-API-KEY"] = apiKey
    }
    return headerOptions
  }
}
