package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdError (not served): an error's code and message. */
public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The error underneath this one: none here, as no stand-in error comes from another. */
    public AdError getCause() {
        return null;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
