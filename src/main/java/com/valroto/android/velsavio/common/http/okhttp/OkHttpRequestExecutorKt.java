/*
 * Exposes one shared, zero-length OkHttp request body, built once from an empty byte array with no
 * media type.
 */
package com.valroto.android.velsavio.common.http.okhttp;

import okhttp3.RequestBody;

public abstract class OkHttpRequestExecutorKt {
    private static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
    private static final RequestBody EMPTY_REQUEST = RequestBody.Companion.create(EMPTY_BYTE_ARRAY, null, 0, 0);

    public static final RequestBody getEMPTY_REQUEST() {
        return EMPTY_REQUEST;
    }
}
