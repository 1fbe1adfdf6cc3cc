package org.prebid.mobile.api.exceptions;

/** Stand-in for Prebid Mobile's start error (the Prebid SDK is not served). */
public class InitError {

    private final String error;

    public InitError(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
