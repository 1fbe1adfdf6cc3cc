package com.amazon.device.ads;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for APS's bid answer (the APS SDK is not served): the targeting that a bid carries. */
public class DTBAdResponse {

    final Map<String, String> targeting;

    DTBAdResponse(Map<String, String> targeting) {
        this.targeting = targeting;
    }

    /** The bid's targeting for an ad server request: each key with its one value. */
    public Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams() {
        Map<String, List<String>> params = new LinkedHashMap<>();
        for (Map.Entry<String, String> target : targeting.entrySet()) {
            params.put(target.getKey(), Collections.singletonList(target.getValue()));
        }
        return params;
    }
}
