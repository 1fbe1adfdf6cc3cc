/*
 * Carries a single analytics event through WorkManager. eventToWorkData turns an EventRequest into
 * a string stored under KEY_EVENT_JSON. doWork reads that string back, rebuilds the EventRequest
 * and stores it in EventRepository. Missing, empty or unconvertible input ends the work with
 * failure and saves nothing.
 */
package com.valroto.android.velsavio.common.analytics.database

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import analytics.EventRepository
import app.telemetry.EventRequest
import logging.Logger
import ka.d_2
import ka.p_2

class AnalyticsEventWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {

        val json = inputData.getString(KEY_EVENT_JSON)

        // An empty string is what eventToWorkData writes when conversion throws, so such work
        // fails here instead of saving anything.
        if (json.isNullOrEmpty()) {
            return Result.failure()
        }

        val event = try {
            d_2().h(json, EventRequest::class.java)
        } catch (e: p_2) {
            e.message?.let {
                Logger.log("Analytics WorkManager", it)
            }
            return Result.failure()
        }

        if (event == null) {
            return Result.failure()
        }

        EventRepository.getRepository(applicationContext).saveEvent(event)

        return Result.success()
    }

    companion object {
        private const val KEY_EVENT_JSON = "KEY_EVENT_JSON"

        internal fun eventToWorkData(event: EventRequest) = try {
            workDataOf(
                KEY_EVENT_JSON to d_2().s(event)
            )
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Logger.logError("Common", e.message, e)
            workDataOf(KEY_EVENT_JSON to "")
        }
    }
}
