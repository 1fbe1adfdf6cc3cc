/*
 * Runs reads and writes on the Xid table off the main thread. getXidEntity suspends the caller
 * until the query returns, while performDatabaseOperation is fire-and-forget. It launches on
 * viewModelScope, switches to the IO dispatcher and returns before the write happens, so pending
 * writes stop once onCleared cancels that scope.
 */
package com.valroto.android.velsavio.profile.api.room.repository

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.valroto.android.velsavio.common.logger.Logger
import com.valroto.android.velsavio.profile.api.room.dao.XidDao
import com.valroto.android.velsavio.profile.api.room.database.AppDatabase
import com.valroto.android.velsavio.profile.api.room.entity.XidEntity
import com.valroto.android.velsavio.profile.api.room.enums.Enum
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class XidDatabaseRepository(
    application: Application = Application(),
    private val xidDao: XidDao
) : AndroidViewModel(application) {

    suspend fun getXidEntity(): XidEntity? {
        return withContext(Dispatchers.IO) {
            // Returns the first row, or null when the table is empty.
            xidDao.getXid().firstOrNull()
        }
    }

    fun performDatabaseOperation(operation: Enum.DatabaseOperation, xidEntity: XidEntity?) {
        // Callers cannot wait for the result, since the Job returned by executeAsyncTask is
        // discarded.
        executeAsyncTask(viewModelScope) {
            when (operation) {
                Enum.DatabaseOperation.INSERT -> {
                    // A null entity makes INSERT a no-op; only insert failures are caught and
                    // logged, while DELETE and DELETE_ALL exceptions propagate into the launched
                    // coroutine.
                    xidEntity?.let {
                        try {
                            xidDao.insert(xidEntity)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Logger.e(
                                "XidDatabaseRepository",
                                e.message,
                                e
                            )
                        }
                    }
                }
                Enum.DatabaseOperation.DELETE -> {
                    xidEntity?.let { xidDao.delete(xidEntity) }
                }
                Enum.DatabaseOperation.DELETE_ALL -> {
                    xidDao.deleteAll()
                }
                else -> run {}
            }
        }
    }

    /**
     * Returns the launched Job; the task runs on the IO dispatcher but is still cancelled along
     * with scope.
     */
    private fun executeAsyncTask(scope: CoroutineScope, function: () -> (Unit)) =
        scope.launch {
            withContext(Dispatchers.IO) {
                function()
            }
        }

    companion object {
        fun instance(context: Context): XidDatabaseRepository {
            // The application context keeps a shorter-lived Context from being passed to
            // AppDatabase.
            val appContext: Context = context.applicationContext
            val xidDao = AppDatabase(appContext).xidDao()
            return XidDatabaseRepository(xidDao = xidDao)
        }
    }

    override fun onCleared() {
        try {
            // Clear scope
            viewModelScope.coroutineContext.cancel()
        } catch (e: CancellationException) {
            e.printStackTrace()
            Logger.e(
                "XidDatabaseRepository",
                e.message,
                e
            )
        }
    }

}
