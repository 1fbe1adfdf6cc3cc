package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the older Google Mobile Ads API's DFP publisher request (play-services-ads is not
 * served), as the native app builds it: custom targeting (an APS bid's, through
 * DTBAdUtil.createPublisherAdRequestBuilder), a content URL and network extras. Like
 * AdManagerAdRequest it keeps the targeting and the extras; the placeholder ads do not depend on
 * the content, so the content URL is not kept.
 */
public final class PublisherAdRequest extends AdRequest {

    private PublisherAdRequest(Bundle customTargeting, Map<Class<?>, Bundle> networkExtras) {
        super(customTargeting, networkExtras);
    }

    public static final class Builder {

        private final Bundle customTargeting = new Bundle();
        private final Map<Class<?>, Bundle> networkExtras = new LinkedHashMap<>();

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public PublisherAdRequest build() {
            Map<Class<?>, Bundle> extras = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, Bundle> entry : networkExtras.entrySet()) {
                extras.put(entry.getKey(), new Bundle(entry.getValue()));
            }
            return new PublisherAdRequest(new Bundle(customTargeting), extras);
        }
    }
}
