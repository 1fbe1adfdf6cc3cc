package com.valroto.android.velsavio.common.analytics.gateway

import com.valroto.android.velsavio.common.analytics.enums.Tracker

// Datadog takes the API key as a query parameter; other trackers use the base URL unchanged.
internal fun String.getUrl(apiKey: String, tracker: String): String {
  // Example: base "a/b" with key "k" gives "a/b?dd-api-key=k&dd-evp-origin=browser" for Datadog.
  return if (tracker == Tracker.DATADOG.toString()) "baseUrl?dd-api-key=apiKeyValue&dd-evp-origin=browser".replace("baseUrl", this).replace("apiKeyValue", apiKey) else this
}
