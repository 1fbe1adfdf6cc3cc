/*
 * Sends queued analytics events for one SDK to a configured endpoint from a WorkManager job.
 * configToWorkData packs an AnalyticsConfiguration and a flush flag into the input data, and
 * doWork reads them back. doWork applies a logging switch and a sampling gate, loads at most
 * maximumQueueSize stored events and posts them with DatadogClient. It deletes them from
 * EventRepository only after a successful status. A network failure triggers a separate error
 * report, and every other path returns failure with the events left stored.
 */
package com.valroto.android.velsavio.common.analytics.database

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import analytics.EventRepository
import app.analytics.AnalyticsConfiguration
import exceptions.NetworkException
import response.FormResponse
import logging.Logger
import serialization.DeviceInfoProvider
import kotlinx.coroutines.runBlocking
import java.util.Random
import constants.ErrorCategory
import constants.ErrorContext
import constants.ErrorSource
import constants.Tracker
import client.DatadogClient

class AnalyticsPostWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    override fun doWork(): Result {
        // Logging counts as on when the key is absent, so only an explicit false stops the run
        // before sampling or loading.
        if (!inputData.getBoolean(KEY_EVENTS_LOGGING, true)) {
            return Result.failure()
        }
        val skipProbability = inputData.getFloat(KEY_EVENTS_LOGGING_PERCENTAGE, 0.01f)
        // nextFloat is uniform in [0, 1), so the run goes on only when the draw is at most the
        // configured value. With the default 0.01, roughly one run in a hundred continues, and a
        // value of 1.0 lets every run through.
        val random = Random().nextFloat()

        // Only a sampled share of runs posts the queued events
        if (random > skipProbability) {
            return Result.failure()
        }

        val url = inputData.getString(KEY_URL)
        val key = inputData.getString(KEY_API_KEY)
        val sdkName = inputData.getString(KEY_SDK_NAME).orEmpty()
        val minimumQueueSize = inputData.getInt(KEY_MINIMUM_QUEUE_SIZE, 5)
        val maximumQueueSize = inputData.getInt(KEY_MAXIMUM_QUEUE_SIZE, 20)
        val tracker = inputData.getString(KEY_TRACKER).orEmpty()
        val shouldFlush = inputData.getBoolean(KEY_FLUSH_EVENTS, false)

        // take(n) throws on a negative count and yields nothing for zero, so a non-positive
        // maximum ends the run here.
        if (maximumQueueSize <= 0) {
            return Result.failure()
        }

        val eventList = EventRepository.getRepository(applicationContext)
            .loadEvents(sdkName).take(maximumQueueSize)

        // Too few events normally stop the run, but a flush request posts a smaller batch as long
        // as it is non-empty. For example, with minimum 5 and 3 stored events, the run fails
        // unless shouldFlush is true.
        if (eventList.count() < minimumQueueSize && (!shouldFlush || eventList.isEmpty())) {
            return Result.failure()
        }

        var response: FormResponse? = null

        // runBlocking holds the worker thread until the suspend post returns, so response is set
        // before it is read below.
        runBlocking {
            try {
                response = DatadogClient.instance().post(
                    url = url.orEmpty(),
                    apiKey = key.orEmpty(),
                    trackerLabel = tracker,
                    requests = eventList,
                    executor = if (tracker == Tracker.FES.toString()) DeviceInfoProvider.fesExecutor() else DeviceInfoProvider.defaultExecutor()
                )
            } catch (e: NetworkException) {

                // Report the failed request to Datadog as an SDK error
                val error = eventList.first().copy(
                    name = null,
                    type = ErrorCategory.HttpException.name,
                    source = ErrorSource.SDK_ERROR.name,
                    context = ErrorContext.fromCategory(ErrorCategory.HttpException).name,
                    result = e.message
                )

                // A failure of the report itself is only logged; response stays null, so the run
                // still fails and keeps the events.
                try {
                    DatadogClient.instance().post(
                        url = "https://http-intake.logs.datadoghq.com/api/v2/logs",
                        apiKey = "YOUR_DATADOG_CLIENT_TOKEN",
                        trackerLabel = Tracker.DATADOG.toString(),
                        requests = listOf(error)
                    )
                } catch (reportError: Exception) {
                    Logger.logError("Analytics WorkManager", "error posting error report", reportError)
                }
            } catch (e: Exception) {
                Logger.logError("Analytics WorkManager", "error posting http request", e)
            }
        }

        val result = response

        // Only the ids of the posted batch are deleted, so events beyond maximumQueueSize wait for
        // a later run.
        return if (result?.status?.isSuccessful == true) {
            EventRepository.getRepository(applicationContext)
                .deleteEvents(eventList.map { it.id })
            Result.success()
        } else {
            Result.failure()
        }
    }

    companion object {
        private const val KEY_API_KEY = "KEY_API_KEY"
        private const val KEY_URL = "KEY_URL"
        private const val KEY_SDK_NAME = "KEY_SDK_NAME"
        private const val KEY_MAXIMUM_QUEUE_SIZE = "KEY_MAXIMUM_QUEUE_SIZE"
        private const val KEY_MINIMUM_QUEUE_SIZE = "KEY_MINIMUM_QUEUE_SIZE"
        private const val KEY_EVENTS_LOGGING = "KEY_EVENTS_LOGGING"
        private const val KEY_TRACKER = "KEY_TRACKER"
        private const val KEY_FLUSH_EVENTS = "KEY_FLUSH_EVENTS"
        private const val KEY_EVENTS_LOGGING_PERCENTAGE = "KEY_EVENTS_LOGGING_PERCENTAGE"

        fun configToWorkData(analyticsConfiguration: AnalyticsConfiguration, flushEvents: Boolean) = workDataOf(
            KEY_API_KEY to analyticsConfiguration.apiKey,
            KEY_URL to analyticsConfiguration.url,
            KEY_SDK_NAME to analyticsConfiguration.sdkName,
            KEY_MINIMUM_QUEUE_SIZE to analyticsConfiguration.minimumQueueSize,
            KEY_MAXIMUM_QUEUE_SIZE to analyticsConfiguration.maximumQueueSize,
            KEY_EVENTS_LOGGING to analyticsConfiguration.eventLogging,
            KEY_EVENTS_LOGGING_PERCENTAGE to analyticsConfiguration.eventLoggingPercentage,
            KEY_TRACKER to analyticsConfiguration.tracker.toString(),
            KEY_FLUSH_EVENTS to flushEvents,
        )
    }
}
