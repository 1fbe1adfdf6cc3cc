/*
 * Carries a status and a uuid, both nullable and null by default.
 */
package app.network.response

import app.json2.JsonField
import app.network.ApiResponse

data class XIDEventResponse(
    @field:JsonField("status") var status: String? = null,
    @field:JsonField("uuid")   var uuid:   String? = null,
) : ApiResponse {

    /**
     * Compares every property with EMPTY, so only an all-null instance counts as empty.
     */
    override val isEmpty: Boolean get() = this == EMPTY

    companion object {

        val EMPTY = XIDEventResponse()
    }
}
