/*
 * Carries a Datadog session identifier, which may be null.
 */
package com.valroto.android.velsavio.common.analytics.models

data class DatadogSession(
    val id: String?,
)
