/*
 * Exposes the favorite DAO and lazily holds one process-wide repository behind a double-checked
 * lock.
 */
package com.valroto.android.velsavio.profile.api.room.repository

import android.content.Context
import com.valroto.android.velsavio.profile.api.room.dao.FavoriteDao

interface FavoriteRepositoryInterface {

    val favoritesDao: FavoriteDao

    companion object {
        @Volatile
        private var instance: FavoriteRepositoryInterface? = null
        private val LOCK = Any()

        /**
         * Only the first call's context is used; later calls return the cached instance whatever
         * context they pass.
         */
        operator fun get(context: Context): FavoriteRepositoryInterface {
            return instance ?: synchronized(LOCK) {
                instance ?: FavoriteDatabaseRepository.instance(context).also { instance = it }
            }
        }
    }
}
