/*
 * Contract for reporting an SDK error item, with an optional subtype and free-text details, to
 * analytics.
 */
package com.valroto.android.velsavio.common.analytics.client

import com.valroto.android.velsavio.common.analytics.enums.ExceptionSubType
import com.valroto.android.velsavio.core.http.error.VelsaVioErrorItem

interface AnalyticsLogger {
    fun logEvent(
        velsaVioErrorItem: VelsaVioErrorItem,
        type: ExceptionSubType? = null,
        details: String? = null
    )
}
