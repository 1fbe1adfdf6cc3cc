package com.valroto.android.velsavio.profile.api.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of bookmark_table. The constructor order is the one BookmarkDao_Impl passes its cursor
 * values in. Five properties are stored under other column names: bookmarkTime in `bookmark`, and
 * the comma-joined userAgents, ipAddresses, deviceIds and platforms in the singular `userAgent`,
 * `ipAddress`, `deviceId` and `platform`. Rows are deleted by uid.
 */
@Entity(tableName = "bookmark_table")
data class BookmarkEntity(
    @PrimaryKey val uid: String?,
    val title: String?,
    val format: String?,
    val offset: Int?,
    val totalCount: Int?,
    val id: String?,
    val videoTitle: String?,
    val showCode: String?,
    val showTitle: String?,
    @ColumnInfo(name = "bookmark") val bookmarkTime: Int?,
    val videoType: String?,
    val season: Int?,
    val episodeNumber: Int?,
    val percentWatched: Int?,
    val watched: Boolean?,
    @ColumnInfo(name = "userAgent") val userAgents: String?,
    @ColumnInfo(name = "ipAddress") val ipAddresses: String?,
    @ColumnInfo(name = "deviceId") val deviceIds: String?,
    @ColumnInfo(name = "platform") val platforms: String?,
    val modified: Long?,
    val videoLength: String?,
    val bookmarkUpdated: Long?,
    val pubTimestamp: Long?,
    val created: Long?
)
