/*
 * Wraps the status string of a JSON response; EMPTY has status null.
 */
package app.network.response

import network.ApiResponse
import json.JsonField

data class LogoutResponse(

	@JsonField("status")
	val status: String? = null

) : ApiResponse {

	companion object {
		val EMPTY = LogoutResponse()
	}
}
