package app.repository

import kotlinx.coroutines.cancel
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.storage.BookmarkDao
import com.valroto.android.velsavio.profile.api.room.database.AppDatabase
import app.logging.Logger2
import java.util.concurrent.CancellationException

/**
 * A repository that gives access to the bookmarks stored in the Room database.
 * This class extends [AndroidViewModel] and cancels its coroutines when it is cleared.
 * It implements the [BookmarkStore] interface for bookmark data operations.
 *
 * @constructor Constructs the bookmark repository with the given data access object (DAO) and application context.
 * @property bookmarkDao The [BookmarkDao] responsible for accessing data stored in the Room database.
 * @param application The application instance for constructing the AndroidViewModel.
 */
class BookmarkRepository(application: Application = Application(), private val bookmarkDao: BookmarkDao) : AndroidViewModel(application), BookmarkStore
{
    override val bookmarksDao: BookmarkDao
        get() = bookmarkDao


    override fun onCleared()
    {
        // Cancels all work launched in viewModelScope. A CancellationException is logged instead
        // of propagating out of onCleared.
        try { viewModelScope.coroutineContext.cancel() }
        catch(e: CancellationException) { e.printStackTrace(); Logger2.error("BookmarkDatabaseRepository", e.message, e) }
    }


    companion object
    {
        // Uses the application context so no Activity is held. The application defaults to a new
        // Application instance, and each call builds a new repository.
        fun instance(context: Context): BookmarkRepository = BookmarkRepository(bookmarkDao = AppDatabase(context.applicationContext).bookmarkDao())
    }
}
