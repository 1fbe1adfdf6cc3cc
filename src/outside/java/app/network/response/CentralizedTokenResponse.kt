/*
 * Holds the token fields parsed from a JSON response, mapped by JsonField names; every field
 * defaults to null, which is what EMPTY holds.
 */
package app.network.response

import network.ApiResponse
import json.JsonField

data class CentralizedTokenResponse(

	@JsonField("id_token")
	val idToken: String? = null,

	@JsonField("access_token")
	val accessToken: String? = null,

	@JsonField("refresh_token")
	val refreshToken: String? = null,

	@JsonField("scope")
	val scope: String? = null,

	@JsonField("expires_in")
	val expiresIn: Long? = null
) : ApiResponse {

	companion object {
		val EMPTY = CentralizedTokenResponse()
	}
}
