/*
 * Exposes the bookmark DAO and lazily holds one process-wide repository behind a double-checked
 * lock.
 */
package com.valroto.android.velsavio.profile.api.room.repository

import android.content.Context
import com.valroto.android.velsavio.profile.api.room.dao.BookmarkDao

interface BookmarkRepositoryInterface {

    val bookmarksDao: BookmarkDao

    companion object {
        @Volatile
        private var instance: BookmarkRepositoryInterface? = null
        private val LOCK = Any()

        /**
         * Only the first call's context is used; later calls return the cached instance whatever
         * context they pass.
         */
        operator fun get(context: Context): BookmarkRepositoryInterface {
            return instance ?: synchronized(LOCK) {
                instance ?: BookmarkDatabaseRepository.instance(context).also { instance = it }
            }
        }
    }
}
