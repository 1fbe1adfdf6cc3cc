package com.amazon.device.ads;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for APS's bid request (the APS SDK is not served). There is no auction: the answer is
 * built from the request, a bid id for the requested size and slot, with the request's custom
 * targets.
 */
public class DTBAdRequest {

    private DTBAdSize[] sizes = new DTBAdSize[0];
    private final Map<String, String> customTargets = new LinkedHashMap<>();

    public DTBAdRequest() {
    }

    public DTBAdRequest(Context context, DTBAdNetworkInfo networkInfo) {
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    public void putCustomTarget(String key, String value) {
        customTargets.put(key, value);
    }

    public void loadAd(DTBAdCallback callback) {
        if (!AdRegistration.isInitialized() || sizes.length == 0) {
            callback.onFailure(new AdError(sizes.length == 0 ? "no size requested" : "not registered"));
            return;
        }
        DTBAdSize size = sizes[0];
        Map<String, String> targeting = new LinkedHashMap<>(customTargets);
        targeting.put("amzn_b", UUID.randomUUID().toString());
        targeting.put("amzn_h", AdRegistration.appKey());
        targeting.put("amznslots", size.width + "x" + size.height + ":" + size.slotUUID);
        callback.onSuccess(new DTBAdResponse(targeting));
    }
}
