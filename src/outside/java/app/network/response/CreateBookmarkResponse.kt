/*
 * Holds a bookmark record parsed from a JSON response, with keys mapped through JsonField; every
 * field is nullable and defaults to null, so EMPTY carries no values.
 */
package app.network.response

import network.ApiResponse
import json.JsonField

/**
 * Several JSON keys with singular names (userAgent, ipAddress, deviceId, platform) map to list
 * properties, and the key bookmark maps to bookmarkTime, so property names do not match keys one
 * to one.
 */
data class CreateBookmarkResponse(

	@JsonField("@id")
	val id: String? = null,

	@JsonField("uID")
	val uid: String? = null,

	@JsonField("videoTitle")
	val videoTitle: String? = null,

	@JsonField("showCode")
	val showCode: String? = null,

	@JsonField("showTitle")
	val showTitle: String? = null,

	@JsonField("bookmark")
	val bookmarkTime: Float? = null,

	@JsonField("videoType")
	val videoType: String? = null,

	@JsonField("season")
	val season: Int? = null,

	@JsonField("episodeNumber")
	val episodeNumber: Int? = null,

	@JsonField("percentWatched")
	val percentWatched: Int? = null,

	@JsonField("videoLength")
	val videoLength: Int? = null,

	@JsonField("watched")
	val watched: Boolean? = null,

	@JsonField("userAgent")
	val userAgents: List<String>? = null,

	@JsonField("ipAddress")
	val ipAddresses: List<String>? = null,

	@JsonField("deviceId")
	val deviceIds: List<String>? = null,

	@JsonField("platform")
	val platforms: List<String>? = null,

	@JsonField("modified")
	val modified: Long? = null,

	@JsonField("bookmarkUpdated")
	val bookmarkUpdated: Long? = null,

	@JsonField("pubTimestamp")
	val pubTimestamp: Long? = null,

	@JsonField("created")
	val created: Long? = null,

	) : ApiResponse {

	companion object {
		val EMPTY = CreateBookmarkResponse()
	}
}
