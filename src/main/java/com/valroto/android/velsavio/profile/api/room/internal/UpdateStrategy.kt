/*
 * Watches the bookmark and favorite tables for the life of the process and forwards bookmark
 * changes to an optional BookmarkCacheObserver. Each bookmark emission is compared with the
 * previous snapshot and reduced to the changed entries. Those entries are adapted and passed to
 * loadBookmarks only when isDataChanged is true. While the observer is null, the snapshot is still
 * updated.
 */
package com.valroto.android.velsavio.profile.api.room.internal

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.valroto.android.velsavio.profile.api.client.BookmarkCacheObserver
import com.valroto.android.velsavio.profile.api.client.internal.adapter.adapt
import com.valroto.android.velsavio.profile.api.room.entity.BookmarkEntity
import com.valroto.android.velsavio.profile.api.room.entity.FavoriteEntity
import com.valroto.android.velsavio.profile.api.room.repository.BookmarkRepositoryInterface
import com.valroto.android.velsavio.profile.api.room.repository.FavoriteRepositoryInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateStrategy(private val context: Context) : LifecycleObserver {

    /**
     * Snapshot of the last bookmark emission; it starts empty, so the first non-empty emission
     * counts as an insertion of every row.
     */
    private var bookmarkEntities: List<BookmarkEntity> = emptyList()
    private var favoriteEntities: List<FavoriteEntity> = emptyList()
    var bookmarkCacheObserver: BookmarkCacheObserver? = null

    init {
        // LiveData.observe must be called on the main thread, hence the Main dispatcher; observing
        // ProcessLifecycleOwner keeps both observers active until the process ends.
        CoroutineScope(Dispatchers.Main).launch {
            BookmarkRepositoryInterface.get(context).bookmarksDao.getBookmarksLiveData.observe(ProcessLifecycleOwner.get()) { observed ->
                @Suppress("UNCHECKED_CAST")
                val updatedBookmarkEntities = observed as List<BookmarkEntity>
                val isDataChanged = isDataChanged(bookmarkEntities, updatedBookmarkEntities)

                // Growth yields only the new rows by set difference, e.g. [A] to [A, B] gives [B];
                // any other emission passes the whole updated list.
                val diff = if (updatedBookmarkEntities.count() > bookmarkEntities.count()) {
                    // This was an insertion
                    updatedBookmarkEntities.toSet().minus(bookmarkEntities.toSet())
                        .toList()
                } else {
                    // This was a deletion
                    updatedBookmarkEntities
                }

                val changed = diff.map { entry -> adapt(entry) }

                // Assigned only after isDataChanged ran, so that comparison used the previous
                // snapshot.
                bookmarkEntities = updatedBookmarkEntities
                if (isDataChanged) {
                    bookmarkCacheObserver?.loadBookmarks(changed)
                }
            }

            FavoriteRepositoryInterface.get(context).favoritesDao.getFavoritesLiveData.observe(ProcessLifecycleOwner.get()) {
                @Suppress("UNCHECKED_CAST")
                favoriteEntities = it as List<FavoriteEntity>
            }
        }
    }

    private fun isDataChanged(
        originalSet: List<BookmarkEntity>,
        updatedSet: List<BookmarkEntity>
    ): Boolean {
        // Every path reduces to whether the sizes differ: [A, B] to [A, B, B] fails the insertion
        // branch (empty set difference) but reaches the last line, 3 != 2, true; equal sizes
        // always return false.
        return if (updatedSet.count() > originalSet.count()
            && (updatedSet.toSet().minus(originalSet.toSet())).toList().isNotEmpty()
        ) {
            // This was an insertion
            true
        } else if (originalSet.count() > updatedSet.count()
            && (originalSet.toSet().minus(updatedSet.toSet())).toList().isNotEmpty()
        ) {
            // This was a deletion
            true
        } else originalSet.count() != updatedSet.count()
    }
}
