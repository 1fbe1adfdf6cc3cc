package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' Ad Manager request (not served): its custom targeting
 * (getCustomTargeting) and network extras. The placeholder ads do not depend on the content, so
 * the content URL is not kept.
 */
public final class AdManagerAdRequest extends AdRequest {

    private AdManagerAdRequest(Bundle customTargeting, Map<Class<?>, Bundle> networkExtras) {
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

        public AdManagerAdRequest build() {
            Map<Class<?>, Bundle> extras = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, Bundle> entry : networkExtras.entrySet()) {
                extras.put(entry.getKey(), new Bundle(entry.getValue()));
            }
            return new AdManagerAdRequest(new Bundle(customTargeting), extras);
        }
    }
}
