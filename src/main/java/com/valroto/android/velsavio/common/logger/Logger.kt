package com.valroto.android.velsavio.common.logger

import android.util.Log

object Logger {

    /**
     * Writes an error to the Android log under tag; a null message is logged as an empty string.
     */
    @JvmStatic
    fun e(tag: String, message: String?, throwable: Throwable?) {
        Log.e(tag, message ?: "", throwable)
    }
}
