// Stand-in for the Google Cast framework's CastMediaOptions (play-services-cast-framework is not
// served): image picker, notification options and expanded controller activity, which the
// stand-in takes and does not use (it posts no notification and has one expanded controller).
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {

    private CastMediaOptions() {
    }

    public static class Builder {

        private final CastMediaOptions options = new CastMediaOptions();

        public Builder setImagePicker(ImagePicker imagePicker) {
            return this;
        }

        public Builder setNotificationOptions(NotificationOptions notificationOptions) {
            return this;
        }

        public Builder setExpandedControllerActivityClassName(String className) {
            return this;
        }

        public CastMediaOptions build() {
            return options;
        }
    }
}
