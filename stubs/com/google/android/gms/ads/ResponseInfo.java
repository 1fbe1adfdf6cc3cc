package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for Google Mobile Ads' ResponseInfo (not served): the answer that brought a placeholder
 * ad. There is no ad server; each answer gets its own id, and the one adapter that answered is
 * "placeholder".
 */
public final class ResponseInfo {

    private static final String PLACEHOLDER_ADAPTER = "placeholder";

    private final String responseId = UUID.randomUUID().toString();
    private final List<AdapterResponseInfo> adapterResponses;

    /** @param latencyMillis the time from the load call to the answer */
    public ResponseInfo(long latencyMillis) {
        adapterResponses = Collections.singletonList(
                new AdapterResponseInfo(PLACEHOLDER_ADAPTER, latencyMillis, null));
    }

    public String getResponseId() {
        return responseId;
    }

    public String getMediationAdapterClassName() {
        return PLACEHOLDER_ADAPTER;
    }

    public List<AdapterResponseInfo> getAdapterResponses() {
        return adapterResponses;
    }
}
