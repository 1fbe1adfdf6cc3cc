package app.repository

import kotlinx.coroutines.cancel
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.storage.FavoriteDao
import com.valroto.android.velsavio.profile.api.room.database.AppDatabase
import app.logging.Logger2
import java.util.concurrent.CancellationException

/**
 * Repository class that gives access to the favorites stored in the database.
 * The class is an Android ViewModel and cancels its coroutines when it is cleared.
 *
 * @param application The application instance for the ViewModel's lifecycle.
 * @property favoriteDao The DAO (Data Access Object) for performing database operations.
 */
class FavoriteRepository(application: Application = Application(), private val favoriteDao: FavoriteDao) : AndroidViewModel(application), FavoriteStore
{
    override val favoritesDao: FavoriteDao
        get() = favoriteDao


    override fun onCleared()
    {
        // Cancels the coroutines in viewModelScope. A CancellationException is logged rather than
        // thrown from onCleared.
        try { viewModelScope.coroutineContext.cancel() }
        catch(e: CancellationException) { e.printStackTrace(); Logger2.error("FavoriteDatabaseRepository", e.message, e) }
    }


    companion object
    {
        // Builds from the application context so no Activity is retained. Each call builds a new
        // repository.
        fun instance(context: Context): FavoriteRepository = FavoriteRepository(favoriteDao = AppDatabase(context.applicationContext).favoriteDao())
    }
}
