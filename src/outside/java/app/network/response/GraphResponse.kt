/*
 * Holds token, envelope and id values, most paired with an expiration string, from a JSON
 * response; the key id maps to the property xid, and all fields default to null.
 */
package app.network.response

import network.ApiResponse
import json.JsonField

data class GraphResponse(

	@JsonField("_lr_env")
	val selmeMexEnvelope: String? = null,

	@JsonField("lr_exp")
	val selmeMexExpiration: String? = null,

	@JsonField("_td_token")
	val tradeDeskToken: String? = null,

	@JsonField("td_exp")
	val tradeDeskExpiration: String? = null,

	@JsonField("arid")
	val arid: String? = null,

	@JsonField("arid_exp")
	val aridExpiration: String? = null,

	@JsonField("id")
	val xid: String? = null,

	) : ApiResponse {

	companion object {
		val EMPTY = GraphResponse()
	}
}
