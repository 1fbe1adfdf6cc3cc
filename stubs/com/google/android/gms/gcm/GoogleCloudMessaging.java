/**
 * Stand-in for Google Cloud Messaging's client (play-services-gcm is not served, and the GCM
 * service itself has been shut down). There is no service to ask, so register does registration's
 * own work here: the registration id is made from the sender ids and this install's id, which is
 * kept in the app's preferences, so an install gets the same id for the same senders.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private final SharedPreferences preferences;

    private GoogleCloudMessaging(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("gcm_standin", Context.MODE_PRIVATE);
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context);
        }
        return instance;
    }

    /** Blocking, as the client is; the registration id of these senders for this install. */
    public String register(String... senderIds) {
        String installId = preferences.getString("install_id", null);
        if (installId == null) {
            installId = UUID.randomUUID().toString();
            preferences.edit().putString("install_id", installId).apply();
        }
        String key = String.join(",", senderIds) + ":" + installId;
        return Base64.encodeToString(key.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
