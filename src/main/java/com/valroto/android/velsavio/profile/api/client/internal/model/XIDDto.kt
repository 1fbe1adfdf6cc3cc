package com.valroto.android.velsavio.profile.api.client.internal.model

/** The body of an XID request. */
data class XIDDto(val xid: String?)
