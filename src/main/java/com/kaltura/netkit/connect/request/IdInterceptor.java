/*
 * Gives each request passing through this OkHttp interceptor a new tag: a random UUID, then "::",
 * then its own string tag or, if it has none, its URL.
 */
package com.kaltura.netkit.connect.request;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class IdInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // a request without its own tag reports itself as the tag
        String tag = request.tag().equals(request)? null:(String) request.tag();
        // A fresh UUID per call keeps two requests with the same URL or tag apart.
        String id = UUID.randomUUID().toString()+"::"+(tag == null?request.url().toString():tag);
        // The new tag is set on a rebuilt copy, and only that copy goes down the chain.
        return chain.proceed(request.newBuilder().tag(id).build());
    }
}
