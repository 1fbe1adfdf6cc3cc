/*
 * Logger that writes through android.util.Log, sending i, d and e to their matching levels and
 * alert to the warning level. The enable flag is fixed at construction, so an instance cannot be
 * switched on or off later.
 */
package com.valroto.sdk.ads

import android.util.Log
import com.valroto.sdk.util.logger.Logger

/**
 * Writes to the Android log, and only while logging is enabled.
 */
class SdkLogger(private val isLoggingEnabled: Boolean) : Logger {
    override fun i(tag: String, message: String) {
        if (isLoggingEnabled) Log.i(tag, message)
    }

    override fun d(tag: String, message: String) {
        if (isLoggingEnabled) Log.d(tag, message)
    }

    override fun alert(tag: String, message: String) {
        if (isLoggingEnabled) Log.w(tag, message)
    }

    /**
     * Each entry goes through the single-message alert, so a disabled logger still walks the list
     * but writes nothing.
     */
    override fun alert(tag: String, messages: List<String>) {
        messages.forEach { alert(tag, it) }
    }

    override fun e(tag: String, message: String) {
        if (isLoggingEnabled) Log.e(tag, message)
    }

    override fun e(tag: String, ex: Exception) {
        if (isLoggingEnabled) Log.e(tag, ex.message, ex)
    }
}
