/*
 * Wraps the favorite DAO as an AndroidViewModel implementing FavoriteRepositoryInterface, whose
 * companion calls instance to create the shared copy; onCleared cancels viewModelScope.
 */
package com.valroto.android.velsavio.profile.api.room.repository

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.valroto.android.velsavio.common.logger.Logger
import com.valroto.android.velsavio.profile.api.room.dao.FavoriteDao
import com.valroto.android.velsavio.profile.api.room.database.AppDatabase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancel

class FavoriteDatabaseRepository(
    application: Application = Application(),
    private val favoriteDao: FavoriteDao
) : AndroidViewModel(application),
    FavoriteRepositoryInterface {

    override val favoritesDao: FavoriteDao
        get() = favoriteDao

    companion object {
        fun instance(context: Context): FavoriteDatabaseRepository {
            // The application context is used so no shorter-lived Context, such as an Activity, is
            // passed on to AppDatabase.
            val appContext: Context = context.applicationContext
            val bookmarkDao = AppDatabase(appContext).favoriteDao()
            return FavoriteDatabaseRepository(favoriteDao = bookmarkDao)
        }
    }

    override fun onCleared() {
        // Cancelling the scope stops any coroutines still running in it; a CancellationException
        // raised here is logged rather than rethrown.
        try {
            // Clear scope
            viewModelScope.coroutineContext.cancel()
        } catch (e: CancellationException) {
            e.printStackTrace()
            Logger.e(
                "FavoriteDatabaseRepository",
                e.message,
                e
            )
        }
    }

}
