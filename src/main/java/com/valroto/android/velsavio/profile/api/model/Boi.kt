package com.valroto.android.velsavio.profile.api.model

/** The ids that identify the user of an XID event. */
data class Boi(
    val dcgProfileId: String?,
    val segmentAnonymousId: String?,
    val advertisingId: String?,
    val xid: String?,
    val manufacturerId: String?,
    val lastKnownProfileId: String?
)
