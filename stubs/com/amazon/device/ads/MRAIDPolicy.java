package com.amazon.device.ads;

/** Stand-in for APS's MRAID policy (the APS SDK is not served). */
public enum MRAIDPolicy {
    CUSTOM
}
