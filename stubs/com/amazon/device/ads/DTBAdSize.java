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
}
