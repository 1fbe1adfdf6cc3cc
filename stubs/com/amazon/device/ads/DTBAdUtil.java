package com.amazon.device.ads;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

import java.util.Map;

/** Stand-in for APS's ad manager helper (the APS SDK is not served). */
public final class DTBAdUtil {

    public static final DTBAdUtil INSTANCE = new DTBAdUtil();

    private DTBAdUtil() {
    }

    /** A Google Ad Manager request builder that carries the bid's targeting. */
    public AdManagerAdRequest.Builder createAdManagerAdRequestBuilder(DTBAdResponse response) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        for (Map.Entry<String, String> target : response.targeting.entrySet()) {
            builder.addCustomTargeting(target.getKey(), target.getValue());
        }
        return builder;
    }

    /** The older API's publisher request builder (the native app's), carrying the bid's targeting. */
    public PublisherAdRequest.Builder createPublisherAdRequestBuilder(DTBAdResponse response) {
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        for (Map.Entry<String, String> target : response.targeting.entrySet()) {
            builder.addCustomTargeting(target.getKey(), target.getValue());
        }
        return builder;
    }
}
