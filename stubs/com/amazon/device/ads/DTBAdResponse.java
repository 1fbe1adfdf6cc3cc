package com.amazon.device.ads;

import java.util.Map;

/** Stand-in for APS's bid answer (the APS SDK is not served): the targeting that a bid carries. */
public class DTBAdResponse {

    final Map<String, String> targeting;

    DTBAdResponse(Map<String, String> targeting) {
        this.targeting = targeting;
    }
}
