package com.valroto.android.velsavio.profile.api.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of favorite_table, in the constructor order FavoriteDao_Impl uses. created and modified
 * are stored in `dateCreated` and `dateModified`. Rows are deleted by favoriteId.
 */
@Entity(tableName = "favorite_table")
data class FavoriteEntity(
    @PrimaryKey val favoriteId: String?,
    val id: String?,
    val favoriteType: String?,
    val userId: String?,
    @ColumnInfo(name = "dateCreated") val created: Long?,
    @ColumnInfo(name = "dateModified") val modified: Long?,
    val isDeleted: Boolean?
)
