package com.amazon.device.ads;

/** Stand-in for APS's ad network info (the APS SDK is not served). */
public class DTBAdNetworkInfo {

    final DTBAdNetwork network;

    public DTBAdNetworkInfo(DTBAdNetwork network) {
        this.network = network;
    }
}
