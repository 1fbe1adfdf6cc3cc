/*
 * Contract for building an analytics event request from an existing request, an error item, an
 * exception subtype and the name of the calling method.
 */
package com.valroto.android.velsavio.common.analytics.client;

import com.valroto.android.velsavio.common.analytics.enums.ExceptionSubType;
import com.valroto.android.velsavio.common.analytics.models.AnalyticsEventRequest;
import com.valroto.android.velsavio.core.http.error.VelsaVioErrorItem;

public interface AnalyticsRequestFactory {
    AnalyticsEventRequest createEventRequest(AnalyticsEventRequest eventRequest, VelsaVioErrorItem errorItem, ExceptionSubType exceptionSubType, String methodName);
}
