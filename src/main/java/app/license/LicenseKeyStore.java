/*
 * Stores and reads a license key string under one fixed preference key, and returns an empty
 * string when nothing usable is stored.
 */
package app.license;

import app.player.api.PreferenceStore;

import android.content.Context;
import android.text.TextUtils;

public class LicenseKeyStore {

    public String getLicenseKey(Context context) {
        String licenseKey = PreferenceStore.getPref(context, "jw-license");
        if (TextUtils.isEmpty(licenseKey)) {
            return "";
        }
        return licenseKey;
    }

    public void setLicenseKey(Context context, String licenseKey) {
        // Null or empty keys are ignored, so this method can never clear or blank out a key that
        // is already stored.
        if (!TextUtils.isEmpty(licenseKey)) {
            PreferenceStore.setPref(context, "jw-license", licenseKey);
        }
    }
}
