package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdapterResponseInfo (not served): one adapter's part in a
 * response.
 */
public final class AdapterResponseInfo {

    private final String adapterClassName;
    private final long latencyMillis;
    private final AdError adError;

    AdapterResponseInfo(String adapterClassName, long latencyMillis, AdError adError) {
        this.adapterClassName = adapterClassName;
        this.latencyMillis = latencyMillis;
        this.adError = adError;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }

    public long getLatencyMillis() {
        return latencyMillis;
    }

    /** The adapter's error, or null when it answered. */
    public AdError getAdError() {
        return adError;
    }
}
