package com.amazon.device.ads;

/** Stand-in for APS's ad size with its slot (the APS SDK is not served). */
public class DTBAdSize {

    final int width;
    final int height;
    final String slotUUID;

    public DTBAdSize(int width, int height, String slotUUID) {
        this.width = width;
        this.height = height;
        this.slotUUID = slotUUID;
    }

    /** An interstitial's slot: it fills the screen, so it asks for no width or height (0x0). */
    public static class DTBInterstitialAdSize extends DTBAdSize {

        public DTBInterstitialAdSize(String slotUUID) {
            super(0, 0, slotUUID);
        }
    }
}
