/*
 * Serves XID entries from the Room database as an AndroidViewModel, running reads and writes on
 * the IO dispatcher. Writes are launched in viewModelScope, so they stop once the model is
 * cleared.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.storage.XidDao
import app.entity.XidEntity
import com.valroto.android.velsavio.profile.api.room.database.AppDatabase
import app.operation.DatabaseOperation
import app.logging.Logger2
import java.util.concurrent.CancellationException
import nd.o_2

/**
 * Repository class for managing XID data operations.
 * Provides functionalities to add, delete, and retrieve XID entries from the database.
 *
 * @param application The application instance.
 * @property xidDao The DAO for accessing stored XID entries.
 */
class XidRepository(application: Application = Application(), private val xidDao: XidDao) : AndroidViewModel(application), XidRepository2
{
    // Suspends the caller while the DAO read runs on the IO dispatcher, then returns the result
    // mapped through o_2.k0.
    override suspend fun getXidEntity(): XidEntity? = withContext(Dispatchers.IO) { o_2.k0(xidDao.getXid()) }


    override fun onCleared()
    {
        try { viewModelScope.coroutineContext.cancel() }
        catch(e: CancellationException) { e.printStackTrace(); Logger2.error("XidDatabaseRepository", e.message, e) }
    }


    // Returns as soon as the coroutine is launched, and the block's result is discarded.
    private fun <R> executeAsyncTask(scope: CoroutineScope, doInBackground: () -> R?): Job
    {
        return scope.launch {

            withContext(Dispatchers.IO) { doInBackground() }
        }
    }


    override fun performDatabaseOperation(operation: DatabaseOperation, xidEntity: XidEntity?)
    {
        // Does not wait for the write, so a read right after it may not yet see the change.
        executeAsyncTask(viewModelScope) {

            when(operation)
            {
                // A null entity makes INSERT and DELETE do nothing; only INSERT failures are
                // caught and logged here.
                DatabaseOperation.INSERT -> xidEntity?.let { entity -> try { xidDao.insert(entity) } catch(e: Exception) { e.printStackTrace(); Logger2.error("XidDatabaseRepository", e.message, e) } }
                DatabaseOperation.DELETE -> xidEntity?.let { xidDao.delete(it) }
                // Ignores xidEntity and clears every stored entry.
                DatabaseOperation.DELETE_ALL -> xidDao.deleteAll()
                else -> {}
            }
        }
    }


    companion object
    {
        // Uses the application context so the database does not hold on to an Activity.
        fun instance(context: Context): XidRepository = XidRepository(xidDao = AppDatabase(context.applicationContext).xidDao())
    }
}
