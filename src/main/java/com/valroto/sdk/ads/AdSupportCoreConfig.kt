/*
 * Process-wide mutable configuration for the ad SDK. FoxAdSdkInternal sets its logger and
 * reporting during initialisation, while settings is a free-form map read through the typed
 * getters below.
 */
package com.valroto.sdk.ads

import com.valroto.sdk.util.logger.Logger
import com.valroto.sdk.util.reporting.Reporting
import com.google.android.gms.ads.AdSize

object AdSupportCoreConfig {
    var fallbackAdSize: AdSize = AdSize.MEDIUM_RECTANGLE
    val settings = HashMap<String, Any>()
    var useGeoTargeting: Boolean = false
    var isTestMode: Boolean = false
    var sessionId: String = ""

    var reporting: Reporting? = null
    var logger: Logger? = null
    var isLoggingEnabled: Boolean = false

    fun settingsGetBoolean(key: String): Boolean {
        // A missing key or null value reads as false; a value of another type makes the cast throw
        // ClassCastException.
        return (settings[key] ?: false) as Boolean
    }
    fun settingsGetString(key: String): String {
        // The same rule applies here, with an empty string as the default.
        return (settings[key] ?: "") as String
    }
}
