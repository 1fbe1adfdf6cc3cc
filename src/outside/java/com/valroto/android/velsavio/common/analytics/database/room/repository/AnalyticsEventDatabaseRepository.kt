/*
 * Stores, reads and clears analytics events in a Room database through AnalyticsEventDao,
 * converting between request models and entities with AnalyticsEventAdapter.
 */
package com.valroto.android.velsavio.common.analytics.database.room.repository

import android.content.Context

import com.valroto.android.velsavio.common.analytics.client.AnalyticsEventRepository
import com.valroto.android.velsavio.common.analytics.database.room.dao.AnalyticsEventDao
import com.valroto.android.velsavio.common.analytics.database.room.database.AnalyticsDatabase
import com.valroto.android.velsavio.common.analytics.database.room.internal.adapter.AnalyticsEventAdapter
import com.valroto.android.velsavio.common.analytics.models.AnalyticsEventRequest
import com.valroto.android.velsavio.common.logger.Logger

class AnalyticsEventDatabaseRepository(private val analyticsEventDao: AnalyticsEventDao) : AnalyticsEventRepository {

    companion object {
        /**
         * Takes the application context, so the database does not keep a reference to the context
         * that was passed in.
         */
        fun newInstance(context: Context) = AnalyticsEventDatabaseRepository(
            AnalyticsDatabase(context.applicationContext).analyticsEventDao()
        )
    }

    private val analyticsEventAdapter = AnalyticsEventAdapter()

    override fun persistEvent(event: AnalyticsEventRequest) {
        // A failed insert is logged and swallowed, so the caller never sees the exception and that
        // event is not stored.
        try {
            analyticsEventDao.insertEvent(analyticsEventAdapter.adaptToEventEntity(event, forInsert = true))
        } catch (e: Exception) {
            Logger.e("Common", e.message ?: "", e)
        }
    }

    /**
     * Each returned request gets the total number of rows found for sdkName as its count; an empty
     * result gives an empty list.
     */
    override fun retrieveUnsyncedEvents(sdkName: String) =
        analyticsEventDao.getAllEventEntities(sdkName).let { list ->
            list.map { analyticsEventAdapter.adaptToEventRequest(it, list.size) }
        }

    override fun deleteAllEvents() {
        analyticsEventDao.deleteAllEvents()
    }

}
