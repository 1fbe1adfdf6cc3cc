package com.amazon.device.ads;

/** Stand-in for APS's load callback (the APS SDK is not served). */
public interface DTBAdCallback {

    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse adResponse);
}
