/*
 * Wraps one nullable xid; isEmpty compares against EMPTY, so it is true exactly when xid is null.
 */
package com.valroto.android.velsavio.profile.api.responses

import com.valroto.android.velsavio.core.response.EmptyStateInfo

data class XIDResponse(val xid: String? = null) : EmptyStateInfo {
    override fun isEmpty(): Boolean {
        return this == EMPTY
    }

    companion object {
        val EMPTY = XIDResponse()
    }
}
