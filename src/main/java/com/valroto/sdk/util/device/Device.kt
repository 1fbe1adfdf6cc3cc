/*
 * Exposes build details of the running device and a fixed SDK version, which userAgent combines
 * into one string; each read of generateUuid yields a new random UUID.
 */
package com.valroto.sdk.util.device

import android.os.Build
import java.util.UUID

object Device {
    val manufacturer: String
        get() = Build.MANUFACTURER

    val model: String
        get() = Build.MODEL

    val sdkInt: Int
        get() = Build.VERSION.SDK_INT

    val sdkVersion: String
        get() = "3.4.8"

    val userAgent: String
        get() = "FoxStrikeAds/v$sdkVersion/(Android;SDK $sdkInt;$manufacturer;$model)"

    val generateUuid: String
        get() = UUID.randomUUID().toString()
}
