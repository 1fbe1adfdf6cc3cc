package analytics

import android.content.Context
import database.EventDatabase
import app.telemetry.EventRequest

interface EventRepository {
    /**
     * Saves an event.
     * @param event The [EventRequest] to be saved.
     */
    fun saveEvent(event: EventRequest)

    /**
     * Loads the saved events for an API key.
     * @param apiKey The API key the events belong to.
     * @return List<EventRequest> The loaded [EventRequest]s.
     */
    fun loadEvents(apiKey: String): List<EventRequest>

    /**
     * Deletes a list of saved events.
     * @param events List<EventRequest> A list of [EventRequest] to be deleted.
     */
    fun deleteEvents(events: List<EventRequest>)

    companion object {
        @Volatile
        private var repository: EventRepository? = null
        private val lock = Any()

        fun getRepository(context: Context): EventRepository {
            // Double-checked locking. @Volatile makes the stored instance visible to other
            // threads, and only the first caller's context creates the database. Later contexts
            // are ignored.
            return repository ?: synchronized(lock) {
                repository ?: EventDatabase.create(context).also { repository = it }
            }
        }
    }

}
