/*
 * Executes one HTTP request and returns its response directly to the caller.
 */
package com.valroto.sdk.util.network;

public interface HttpClient {
    HttpResponse execute(HttpRequest request);
}
