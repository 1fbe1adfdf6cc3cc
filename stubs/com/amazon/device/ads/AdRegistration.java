package com.amazon.device.ads;

import android.content.Context;

/**
 * Stand-in for Amazon Publisher Services' registration (the APS SDK is not served). An ad service
 * is not rebuilt: this keeps the app key; the SDK's settings change nothing here.
 */
public final class AdRegistration {

    private static String appKey;

    private AdRegistration() {
    }

    public static AdRegistration getInstance(String key, Context context) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("An app key is required");
        }
        appKey = key;
        return new AdRegistration();
    }

    public static boolean isInitialized() {
        return appKey != null;
    }

    static String appKey() {
        return appKey;
    }

    public static void useGeoLocation(boolean enabled) {
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
    }

    public static void enableTesting(boolean enabled) {
    }

    public static void enableLogging(boolean enabled) {
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo networkInfo) {
    }

    public static void setConsentStatus(ConsentStatus consentStatus) {
    }

    /** Stand-in for APS's consent status. */
    public enum ConsentStatus {
        EXPLICIT_YES,
        EXPLICIT_NO
    }
}
