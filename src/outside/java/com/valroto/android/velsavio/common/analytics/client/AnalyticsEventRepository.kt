/*
 * Storage contract for analytics event requests, plus a process-wide, lazily created instance
 * backed by a database repository.
 */
package com.valroto.android.velsavio.common.analytics.client

import android.content.Context
import com.valroto.android.velsavio.common.analytics.database.room.repository.AnalyticsEventDatabaseRepository
import com.valroto.android.velsavio.common.analytics.models.AnalyticsEventRequest

interface AnalyticsEventRepository {

    fun persistEvent(event: AnalyticsEventRequest)
    fun deleteAllEvents()
    fun retrieveUnsyncedEvents(sessionId: String): List<AnalyticsEventEntity>?

    companion object {

        private val LOCK = Any()

        @Volatile
        private var instance: AnalyticsEventRepository? = null

        // Double-checked locking: the volatile field is read without the lock, and the second null
        // check inside it ensures only one instance is created; the Context of later calls is
        // ignored.
        fun get(context: Context): AnalyticsEventRepository {
            return instance ?: synchronized(LOCK) {
                instance ?: AnalyticsEventDatabaseRepository.newInstance(context).also {
                    instance = it
                }
            }
        }
    }
}
