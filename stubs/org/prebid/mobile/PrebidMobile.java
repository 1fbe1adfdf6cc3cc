package org.prebid.mobile;

import android.content.Context;

import org.prebid.mobile.rendering.listeners.SdkInitializationListener;

/**
 * Stand-in for Prebid Mobile's settings and start (the Prebid SDK is not served). It keeps the
 * account id and the server host that ad units check; there is no server to reach, so the start
 * succeeds at once, and the other settings change nothing here.
 */
public final class PrebidMobile {

    private static String accountId = "";
    private static Host host;

    private PrebidMobile() {
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        if (listener != null) {
            listener.onSdkInit();
        }
    }

    /** The stand-in Google Mobile Ads is the one this works with, so there is nothing to check. */
    @Deprecated
    public static void checkGoogleMobileAdsCompatibility(String googleAdsVersion) {
    }

    public static void setPrebidServerAccountId(String accountId) {
        PrebidMobile.accountId = accountId;
    }

    public static void setPrebidServerHost(Host host) {
        PrebidMobile.host = host;
    }

    public static void setShareGeoLocation(boolean share) {
    }

    static String accountId() {
        return accountId;
    }

    static Host host() {
        return host;
    }
}
