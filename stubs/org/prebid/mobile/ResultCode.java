package org.prebid.mobile;

/** Stand-in for Prebid Mobile's demand fetch results (the Prebid SDK is not served). */
public enum ResultCode {
    SUCCESS,
    INVALID_ACCOUNT_ID,
    INVALID_CONFIG_ID,
    INVALID_HOST_URL,
    NO_BIDS
}
