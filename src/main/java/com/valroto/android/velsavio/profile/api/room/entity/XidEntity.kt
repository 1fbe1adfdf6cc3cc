package com.valroto.android.velsavio.profile.api.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The one stored XID. id is not auto-generated and defaults to 0, so every insert built as
 * XidEntity(xid = ...) replaces the same row (XidDao_Impl inserts with INSERT OR REPLACE).
 */
@Entity(tableName = "xid_table")
data class XidEntity(
    @PrimaryKey val id: Long = 0,
    val xid: String?
)
