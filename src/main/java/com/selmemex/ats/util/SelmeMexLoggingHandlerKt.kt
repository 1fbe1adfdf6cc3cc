/*
 * Logs the message at FINE, INFO, WARNING or SEVERE on a java.util.logging Logger named after the
 * receiver's simple class name; a null message is logged as an empty string.
 */
@file:JvmName("SelmeMexLoggingHandlerKt")

package com.selmemex.ats.util

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Handler to delegate logs to Android library.
 */
internal fun Any.logD(msg: String?) {
    getLogger().log(Level.FINE, msg ?: "")
}

internal fun Any.logI(msg: String?) {
    getLogger().log(Level.INFO, msg ?: "")
}

internal fun Any.logW(msg: String?) {
    getLogger().log(Level.WARNING, msg ?: "")
}

internal fun Any.logE(msg: String?) {
    getLogger().log(Level.SEVERE, msg ?: "")
}

private fun Any.getLogger(): Logger {
    return Logger.getLogger(javaClass.simpleName)
}
