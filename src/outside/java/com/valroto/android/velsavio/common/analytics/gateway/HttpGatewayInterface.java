/*
 * Declares a Continuation-taking POST of a body and event list to a URL with an API key, and a
 * companion that builds one gateway when the class is loaded and hands out that same instance from
 * get().
 */
package com.valroto.android.velsavio.common.analytics.gateway;

import com.valroto.android.velsavio.common.http.okhttp.OkHttpRequestExecutor;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

public interface HttpGatewayInterface {
    public static final Companion COMPANION = Companion.SHARED_INSTANCE;

    Object createHttpPostRequest(String url, String apiKey, String body, List events, Continuation continuation);

    public static final class Companion {
        static final Companion SHARED_INSTANCE = new Companion();
        /**
         * Lists only COMPATIBLE_TLS, so OkHttp refuses plain http URLs on this client.
         */
        private static final OkHttpClient okHttpClient = new OkHttpClient.Builder().connectionSpecs(CollectionsKt.listOf(ConnectionSpec.COMPATIBLE_TLS)).build();
        private static final OkHttpRequestExecutor okHttpRequestExecutor = new OkHttpRequestExecutor(okHttpClient, null, null, null, null, 30, null);
        private static final AnalyticsHeaderFactory newRelicHeaderFactory = new AnalyticsHeaderFactory();
        /**
         * Relies on the executor and header factory above being initialized first, since static
         * fields run in textual order.
         */
        private static HttpGatewayInterface INSTANCE = new AnalyticsHttpGateway(okHttpRequestExecutor, newRelicHeaderFactory);

        private Companion() {
        }

        public final HttpGatewayInterface get() {
            return INSTANCE;
        }
    }
}
