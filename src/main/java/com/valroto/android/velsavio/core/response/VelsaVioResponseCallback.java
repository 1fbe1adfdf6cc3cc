package com.valroto.android.velsavio.core.response;

/**
 * Separate paths for VelsaVioResponse.Failure and VelsaVioResponse.Success results.
 */
public interface VelsaVioResponseCallback {
    void onFailure(VelsaVioResponse.Failure responseInfo);

    void onSuccess(VelsaVioResponse.Success responseInfo);
}
