/*
 * Holds the token fields of a JSON response using camelCase keys, with tokenExpiration as a Long;
 * all fields default to null, as in EMPTY.
 */
package app.network.response

import network.ApiResponse
import json.JsonField

data class RefreshTokenResponse(

	@JsonField("accessToken")
	val accessToken: String? = null,

	@JsonField("refreshToken")
	val refreshToken: String? = null,

	@JsonField("tokenType")
	val tokenType: String? = null,

	@JsonField("scope")
	val scope: String? = null,

	@JsonField("tokenExpiration")
	val tokenExpiration: Long? = null,

	@JsonField("idToken")
	val idToken: String? = null,

	) : ApiResponse {

	companion object {
		val EMPTY = RefreshTokenResponse()
	}
}
