package com.amazon.device.ads;

/** Stand-in for APS's ad network names (the APS SDK is not served). */
public enum DTBAdNetwork {
    GOOGLE_AD_MANAGER
}
