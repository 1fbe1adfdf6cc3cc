/*
 * Stores every event locally and then starts an upload attempt, so adds and updates are written
 * before anything is sent. The remote source only gets a snapshot of the stored events plus a
 * listener. When a group uploads successfully, that listener removes exactly those events from
 * local storage. Reads and deletes touch only local storage and never start an upload.
 */
package com.valroto.sdk.pyxis.data.repository

import com.valroto.sdk.pyxis.data.repository.datasource.EventsSentListener
import com.valroto.sdk.pyxis.data.repository.datasource.LocalEventsDataSource
import com.valroto.sdk.pyxis.data.repository.datasource.RemoteEventsDataSource
import com.valroto.sdk.pyxis.domain.model.PyxisEvent
import com.valroto.sdk.pyxis.domain.repository.PyxisEventsRepository

internal class PyxisEventsRepositoryImpl(
    private val localDataSource: LocalEventsDataSource,
    private val remoteDataSource: RemoteEventsDataSource,
) : PyxisEventsRepository {

    /**
     * Shared callback for every upload; it is the only path by which sent events leave local
     * storage.
     */
    private val eventListener = object : EventsSentListener {
        override fun eventsSent(eventsList: List<PyxisEvent>) {
            deleteEvents(eventsList)
        }
    }

    override fun addEvent(event: PyxisEvent) {
        localDataSource.addEvent(event)
        commit()
    }

    override fun addEvents(events: List<PyxisEvent>) {
        localDataSource.addEvents(events)
        commit()
    }

    override fun getEvent(requestId: String): PyxisEvent? {
        return localDataSource.getEvent(requestId)
    }

    override fun updateEvent(event: PyxisEvent) {
        localDataSource.updateEvent(event)
        commit()
    }

    override fun deleteEvents(events: List<PyxisEvent>) {
        localDataSource.deleteEvents(events)
    }

    /**
     * Sends a copy of all stored events, not only the newest one, so events left over from failed
     * groups are retried here.
     */
    override fun commit() {
        remoteDataSource.uploadEvents(localDataSource.getAllEvents(), eventListener)
    }

}
