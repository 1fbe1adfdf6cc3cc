package app.repository

import android.content.Context
import app.storage.BookmarkDao

/**
 * This interface defines the data access entity for managing bookmarks within the system.
 *
 * @property bookmarksDao The data access object providing CRUD operations related to bookmarks.
 */
interface BookmarkStore
{
    val bookmarksDao: BookmarkDao

    companion object
    {
        @Volatile
        private var instance: BookmarkStore? = null
        private val LOCK = Any()

        fun get(context: Context): BookmarkStore
        {
            // Double-checked locking. The context from the first call creates the single shared
            // repository, and later contexts are ignored.
            return instance ?: synchronized(LOCK) { instance ?: BookmarkRepository.instance(context).also { instance = it } }
        }
    }
}
