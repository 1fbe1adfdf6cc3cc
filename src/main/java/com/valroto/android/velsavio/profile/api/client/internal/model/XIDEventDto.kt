/*
 * Holds the outer envelope for an XID event, with its payload carried in data.
 */
package com.valroto.android.velsavio.profile.api.client.internal.model

import com.valroto.android.velsavio.profile.api.model.PyxisData

data class XIDEventDto(
    private val origin: String?,
    private val scheme: String?,
    private val data: PyxisData?
)
