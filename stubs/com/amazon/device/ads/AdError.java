package com.amazon.device.ads;

/** Stand-in for APS's load error (the APS SDK is not served). */
public class AdError {

    final String message;

    AdError(String message) {
        this.message = message;
    }
}
