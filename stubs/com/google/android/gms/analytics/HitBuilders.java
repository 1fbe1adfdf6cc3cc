/**
 * Stand-in for Google Analytics for Android's hit builders (play-services-analytics is not
 * served): only the screen-view hit the app builds. Parameter names are the Measurement
 * Protocol's.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("t", "screenview");
            return hit;
        }
    }
}
