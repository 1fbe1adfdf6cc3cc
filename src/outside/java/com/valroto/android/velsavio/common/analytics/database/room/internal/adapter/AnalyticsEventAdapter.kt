/*
 * Copies analytics events field by field between the request model and the Room entity, in both
 * directions. adaptToEventEntity builds the row to store, while adaptToEventRequest turns a stored
 * row back into a request and adds an error count for SDK error events. The repository calls the
 * first with forInsert = true before inserting and the second on each row it reads, passing the
 * size of the row list as the count.
 */
package com.valroto.android.velsavio.common.analytics.database.room.internal.adapter

import com.valroto.android.velsavio.common.analytics.database.room.entity.AnalyticsEventEntity
import com.valroto.android.velsavio.common.analytics.enums.EventType
import com.valroto.android.velsavio.common.analytics.models.AnalyticsEventRequest

/**
 * Holds no state, so one instance can be kept and reused, as the repository does.
 */
class AnalyticsEventAdapter {

    /**
     * Every field except id goes through the constructor unchanged; when forInsert is true, id
     * keeps the entity's own default rather than the request's value.
     */
    fun adaptToEventEntity(analyticsEventRequest: AnalyticsEventRequest, forInsert: Boolean): AnalyticsEventEntity =
        AnalyticsEventEntity(
            eventTimestampUTC = analyticsEventRequest.eventTimestampUTC,
            appName = analyticsEventRequest.appName,
            appVersion = analyticsEventRequest.appVersion,
            applicationId = analyticsEventRequest.applicationId,
            sessionId = analyticsEventRequest.sessionId,
            sdkName = analyticsEventRequest.sdkName,
            sdkVersion = analyticsEventRequest.sdkVersion,
            sdkCommonVersion = analyticsEventRequest.sdkCommonVersion,
            sdkPlatform = analyticsEventRequest.sdkPlatform,
            platform = analyticsEventRequest.platform,
            device = analyticsEventRequest.device,
            osVersion = analyticsEventRequest.osVersion,
            environment = analyticsEventRequest.environment,
            event = analyticsEventRequest.event,
            eventType = analyticsEventRequest.eventType,
            eventSubType = analyticsEventRequest.eventSubType,
            eventDetail = analyticsEventRequest.eventDetail,
            exceptionType = analyticsEventRequest.exceptionType,
            exceptionSubType = analyticsEventRequest.exceptionSubType,
            exceptionMessage = analyticsEventRequest.exceptionMessage,
            customErrorCode = analyticsEventRequest.customErrorCode,
            httpCode = analyticsEventRequest.httpCode,
            httpMessage = analyticsEventRequest.httpMessage,
            httpResponseTimeMs = analyticsEventRequest.httpResponseTimeMs,
            performanceBenchmarkTimeMs = analyticsEventRequest.performanceBenchmarkTimeMs,
            baseUrl = analyticsEventRequest.baseUrl,
            urlPath = analyticsEventRequest.urlPath,
            fullUrl = analyticsEventRequest.fullUrl
        ).apply {
            // Copying the id only for non-inserts makes the entity refer to the same row the
            // request was read from, while a new event ignores whatever id the request holds.
            if (forInsert.not()) {
                id = analyticsEventRequest.id
            }
        }

    /**
     * count is kept only for rows whose eventType string equals the toString value of
     * EventType.SDK_ERROR; other rows get a null errorsCount. For example, with three rows read
     * and count 3, an SDK error row gets errorsCount 3 and any other row gets null. The id is
     * copied in every case.
     */
    fun adaptToEventRequest(analyticsEventEntity: AnalyticsEventEntity, count: Int?): AnalyticsEventRequest =
        AnalyticsEventRequest(
            eventTimestampUTC = analyticsEventEntity.eventTimestampUTC,
            appName = analyticsEventEntity.appName,
            appVersion = analyticsEventEntity.appVersion,
            applicationId = analyticsEventEntity.applicationId,
            sessionId = analyticsEventEntity.sessionId,
            sdkName = analyticsEventEntity.sdkName,
            sdkVersion = analyticsEventEntity.sdkVersion,
            sdkCommonVersion = analyticsEventEntity.sdkCommonVersion,
            sdkPlatform = analyticsEventEntity.sdkPlatform,
            platform = analyticsEventEntity.platform,
            device = analyticsEventEntity.device,
            osVersion = analyticsEventEntity.osVersion,
            environment = analyticsEventEntity.environment,
            event = analyticsEventEntity.event,
            eventType = analyticsEventEntity.eventType,
            eventSubType = analyticsEventEntity.eventSubType,
            eventDetail = analyticsEventEntity.eventDetail,
            exceptionType = analyticsEventEntity.exceptionType,
            exceptionSubType = analyticsEventEntity.exceptionSubType,
            exceptionMessage = analyticsEventEntity.exceptionMessage,
            customErrorCode = analyticsEventEntity.customErrorCode,
            httpCode = analyticsEventEntity.httpCode,
            httpMessage = analyticsEventEntity.httpMessage,
            httpResponseTimeMs = analyticsEventEntity.httpResponseTimeMs,
            performanceBenchmarkTimeMs = analyticsEventEntity.performanceBenchmarkTimeMs,
            baseUrl = analyticsEventEntity.baseUrl,
            urlPath = analyticsEventEntity.urlPath,
            fullUrl = analyticsEventEntity.fullUrl,
            errorsCount = if (EventType.SDK_ERROR.toString() == analyticsEventEntity.eventType) count else null,
            id = analyticsEventEntity.id
        )

}
