package com.valroto.sdk.util.calendar

import android.os.Build
import androidx.annotation.RequiresApi
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class DateTime {
    /**
     * Epoch milliseconds do not depend on time zone, so the UTC calendar does not change this
     * value.
     */
    val currentTimeInMillis: Long
        get() = Calendar.getInstance(TimeZone.getTimeZone("UTC")).timeInMillis

    companion object {
        /**
         * Input must be ISO-8601 with an offset or zone; anything else throws
         * DateTimeParseException. Day and month names are English, and the instant is written in
         * GMT.
         */
        @RequiresApi(Build.VERSION_CODES.O)
        fun toInternetDate(date: String): String =
            ZonedDateTime.parse(date)
                .withZoneSameInstant(ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH))
    }
}
