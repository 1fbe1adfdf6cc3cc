/*
 * Contract for handing one analytics event request off to be logged per call.
 */
package com.valroto.android.velsavio.common.analytics.client;

import com.valroto.android.velsavio.common.analytics.models.AnalyticsEventRequest;

public interface AnalyticsRequestExecutor {
    void createTaskToLogEvent(AnalyticsEventRequest eventRequest);
}
