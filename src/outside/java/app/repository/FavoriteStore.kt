package app.repository

import android.content.Context
import app.storage.FavoriteDao

/**
 * This interface defines the data access entity for managing favorites within the system.
 *
 * @property favoritesDao The data access object providing CRUD operations related to favorites.
 */
interface FavoriteStore
{
    val favoritesDao: FavoriteDao

    companion object
    {
        @Volatile
        private var instance: FavoriteStore? = null
        private val LOCK = Any()

        fun get(context: Context): FavoriteStore
        {
            // Double-checked locking creates one shared repository. Only the first caller's
            // context is used.
            return instance ?: synchronized(LOCK) { instance ?: FavoriteRepository.instance(context).also { instance = it } }
        }
    }
}
