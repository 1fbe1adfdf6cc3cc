/**
 * Stand-in for Google Cloud Messaging's client (play-services-gcm is not served, and the GCM
 * service itself has been shut down). A registration token can only come from the service, which
 * is not rebuilt: register fails as the client does when the service cannot be reached.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** Blocking; call off the main thread. Always throws: no GCM service answers here. */
    public String register(String... senderIds) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
