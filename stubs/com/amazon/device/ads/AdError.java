package com.amazon.device.ads;

/**
 * Stand-in for APS's load error (the APS SDK is not served). Every failure here is a request the
 * stand-in cannot answer.
 */
public class AdError {

    final String message;

    AdError(String message) {
        this.message = message;
    }

    public ErrorCode getCode() {
        return ErrorCode.REQUEST_ERROR;
    }

    public String getMessage() {
        return message;
    }

    /** Stand-in for APS's error codes. */
    public enum ErrorCode {
        REQUEST_ERROR
    }
}
