/*
 * Holds the fields of a created bookmark as nullable values that default to null. Through
 * EmptyStateInfo it reports itself empty when none of them were filled in.
 */
package com.valroto.android.velsavio.profile.api.responses

import com.valroto.android.velsavio.core.response.EmptyStateInfo

data class CreateBookmarkResponse(
    private val id: String? = null,
    private val uid: String? = null,
    private val videoTitle: String? = null,
    private val showCode: String? = null,
    private val showTitle: String? = null,
    private val bookmarkTime: Float? = null,
    private val videoType: String? = null,
    private val season: Int? = null,
    private val episodeNumber: Int? = null,
    private val percentWatched: Int? = null,
    private val videoLength: Int? = null,
    private val watched: Boolean? = null,
    private val userAgents: List<Any>? = null,
    private val ipAddresses: List<Any>? = null,
    private val deviceIds: List<Any>? = null,
    private val platforms: List<Any>? = null,
    private val modified: Long? = null,
    private val bookmarkUpdated: Long? = null,
    private val pubTimestamp: Long? = null,
    private val created: Long? = null) : EmptyStateInfo {

    /**
     * Data-class equality compares all twenty constructor properties, so this is true only when
     * every one is null; a response carrying only an id, or an empty list, is not empty.
     */
    override fun isEmpty(): Boolean {
        return this == EMPTY
    }

    companion object {
        /**
         * Built from the defaults alone, so every field is null and it serves as the reference
         * value for isEmpty.
         */
        private val EMPTY = CreateBookmarkResponse()
    }
}
