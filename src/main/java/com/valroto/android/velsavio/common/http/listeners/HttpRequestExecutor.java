/*
 * Contract for running one HttpRequest and reporting its result through an HttpResponseCallback.
 */
package com.valroto.android.velsavio.common.http.listeners;

import com.valroto.android.velsavio.common.http.request.HttpRequest;

public interface HttpRequestExecutor {
    void execute(HttpRequest httpRequest, HttpResponseCallback httpResponseCallback);
}
