/*
 * Holds a nullable status and uuid, and counts as empty only when both equal EMPTY's nulls.
 */
package com.valroto.android.velsavio.profile.api.responses

import com.valroto.android.velsavio.core.response.EmptyStateInfo

data class XIDEventResponse(
    private val status: String? = null,
    val uuid: String? = null
) : EmptyStateInfo {
    override fun isEmpty(): Boolean {
        return this == EMPTY
    }

    companion object {
        val EMPTY = XIDEventResponse()
    }
}
