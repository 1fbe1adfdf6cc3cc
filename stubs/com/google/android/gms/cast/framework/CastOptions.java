// Stand-in for the Google Cast framework's CastOptions (play-services-cast-framework is not
// served): the receiver application id the app's OptionsProvider builds; its media options are
// taken and not kept, as the stand-in has no notification or expanded controller of its own.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.CastMediaOptions;

public class CastOptions {

    private String receiverApplicationId;

    private CastOptions() {
    }

    public String getReceiverApplicationId() {
        return receiverApplicationId;
    }

    public static class Builder {

        private final CastOptions options = new CastOptions();

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            options.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public Builder setCastMediaOptions(CastMediaOptions castMediaOptions) {
            return this;
        }

        public CastOptions build() {
            return options;
        }
    }
}
