package com.valroto.android.velsavio.common.http.listeners;

import com.valroto.android.velsavio.common.http.response.ResponseItem;
import com.valroto.android.velsavio.core.http.error.VelsaVioErrorItem;

/**
 * Receives the outcome of one request: a VelsaVioErrorItem on failure, a ResponseItem on success.
 */
public interface HttpResponseCallback {
    void onFailure(VelsaVioErrorItem velsaVioErrorItem);

    void onSuccess(ResponseItem responseItem);
}
