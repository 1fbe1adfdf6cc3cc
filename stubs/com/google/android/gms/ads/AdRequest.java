package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' ad request (not served): the custom targeting and the network
 * extras a request carries. Requests are built with AdManagerAdRequest.Builder.
 */
public class AdRequest {

    private final Bundle customTargeting;
    private final Map<Class<?>, Bundle> networkExtras;

    protected AdRequest(Bundle customTargeting, Map<Class<?>, Bundle> networkExtras) {
        this.customTargeting = customTargeting;
        this.networkExtras = networkExtras;
    }

    /** The request's own targeting: what is put in it goes with the request. */
    public Bundle getCustomTargeting() {
        return customTargeting;
    }

    /** The extras added for an adapter class, or null when none were added. */
    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }
}
