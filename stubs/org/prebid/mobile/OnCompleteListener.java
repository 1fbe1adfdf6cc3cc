package org.prebid.mobile;

/** Stand-in for Prebid Mobile's demand fetch listener (the Prebid SDK is not served). */
public interface OnCompleteListener {

    void onComplete(ResultCode resultCode);
}
