package com.valroto.android.velsavio.profile.api.model

/** The device and identity data of an XID event. */
data class PyxisData(
    val operatingSystemCategory: String?,
    val originBu: String?,
    val userAgent: String?,
    val deviceManufacturer: String?,
    val operatingSystemVersion: String?,
    val boi: Boi?,
    val usPrivacy: String?,
    val maid: String?,
    val deviceModel: String?,
    val platform: String?
)
