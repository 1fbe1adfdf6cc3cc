package org.prebid.mobile.rendering.listeners;

import org.prebid.mobile.api.exceptions.InitError;

/** Stand-in for Prebid Mobile's start listener (the Prebid SDK is not served). */
public interface SdkInitializationListener {

    void onSdkInit();

    void onSdkFailedToInit(InitError error);
}
