package org.prebid.mobile;

/** Stand-in for Prebid Mobile's OpenRTB signals (the Prebid SDK is not served). */
public final class Signals {

    private Signals() {
    }

    /** An API framework the ad placement supports, by its OpenRTB number. */
    public static final class Api {

        private final int value;

        public Api(int value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
}
