/*
 * Decides whether the user is in an EEA country, keeps the user's GDPR consent choices and reports
 * them to the rest of the app. A single instance, created by init and returned by getInstance,
 * loads the stored consent JSON and the saved country code when it is built. checkCountry finds
 * the country from the last known location or the device locale, and keeps it only if it appears
 * in the bundled country list. The consent setters change memory only; updateConsentData or
 * checkConsentInfoUpdated sends the flags in a queued NotifyConsent request, and its callback
 * records whether the report succeeded and then saves everything.
 */
package co.dorrilia.tmz.view.helpers;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.gigya.NotifyConsent;
import co.dorrilia.utility.Utility;

import com.qualara.tmz.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Helper to store and handle GDPR consent data for EEA countries.
 */

public class GdprHelper {
    private static final String TAG = "GdprHelper";
    private static final String GDPR_FILE_KEY = "gdpr_consent";
    private static final String GDPR_DATA_KEY = "gdpr_data";
    /**
     * Set once by init; getInstance throws until init has run.
     */
    private static GdprHelper INSTANCE;
    /**
     * Filled from preferences in the constructor, so it is never null afterwards; every flag
     * starts false when nothing has been stored.
     */
    private ConsentData mConsentData;
    /**
     * Three-letter code of the user's EEA country, or null when the user is outside the list; it
     * is restored from the application at startup, so a country found in an earlier session still
     * counts.
     */
    private String mEeaCountryCode;

    public static void init(Context context) {
        if (INSTANCE == null) {
            synchronized (GdprHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new GdprHelper(context);
                }
            }
        }
    }

    public static GdprHelper getInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException("GDPR Helper is not initialized, call init(...) method first.");
        }

        return INSTANCE;
    }

    private GdprHelper(Context context) {
        SharedPreferences sp = context.getSharedPreferences(GDPR_FILE_KEY, Context.MODE_PRIVATE);
        loadConsentData(sp);
    }

    /**
     * Location wins over locale: the three-letter code from reverse geocoding is used when there
     * is one, otherwise the locale's code. The result is kept only when the bundled list contains
     * it exactly, so a country outside the list clears any earlier value and returns null.
     */
    public String checkCountry(Context context) {
        String isoCountryCode = getCountryFromLocation(context);

        if (TextUtils.isEmpty(isoCountryCode)) {
            isoCountryCode = context.getResources().getConfiguration().locale.getISO3Country();
        }

        List<String> eeaCountryCodeList = getCountryCodeList();
        mEeaCountryCode = eeaCountryCodeList.contains(isoCountryCode) ? isoCountryCode : null;
        return mEeaCountryCode;
    }

    /**
     * Changes memory only; the choice is written to storage when a consent request completes.
     */
    public void setPersonalizedAdsConsent(boolean isAccepted) {
        mConsentData.isPersonalizedAdsAccepted = isAccepted;
    }

    public void setAffiliatesShareConsent(boolean isAccepted) {
        mConsentData.isAffiliatesShareAccepted = isAccepted;
    }

    /**
     * Accepting the terms always sets the TOS flag to true before sending, so the request carries
     * true for TOS along with the two current choices.
     */
    public void updateConsentData(Context context) {
        if (TextUtils.isEmpty(mEeaCountryCode)) {
            throw new IllegalStateException("EEA country is undefined, call checkCountry(...) method first");
        }

        mConsentData.isTOSAccepted = true;
        SharedPreferences sp = context.getSharedPreferences(GDPR_FILE_KEY, Context.MODE_PRIVATE);
        requestConsentDataUpdate(sp);
    }

    /**
     * Sends the stored flags again only for an EEA user whose last report failed, so a failed
     * request is retried on a later call.
     */
    public void checkConsentInfoUpdated(Context context) {
        if (TextUtils.isEmpty(mEeaCountryCode)) {
            return;
        }

        if (!mConsentData.isConsentInfoUpdated) {
            SharedPreferences sp = context.getSharedPreferences(GDPR_FILE_KEY, Context.MODE_PRIVATE);
            requestConsentDataUpdate(sp);
        }
    }

    public boolean isTOSAccepted() {
        return mConsentData.isTOSAccepted;
    }

    /**
     * Before the terms are accepted this returns true whatever the stored choice; after that it
     * follows the user's choice, so TOS accepted with ads refused gives false.
     */
    public boolean isPersonalizedAdsAllowed() {
        return !mConsentData.isTOSAccepted || mConsentData.isPersonalizedAdsAccepted;
    }

    public boolean isDMPRequestAllowed() {
        return !mConsentData.isTOSAccepted || mConsentData.isAffiliatesShareAccepted;
    }

    /**
     * The label reports consent ("1") by the same rule as DMP requests, and its refusal as "0".
     */
    public HashMap<String, String> getComScoreLabels() {
        HashMap<String, String> labelMap = new HashMap<>();
        labelMap.put("cs_ucfr", isDMPRequestAllowed() ? "1" : "0");
        return labelMap;
    }

    /**
     * Both outcomes save the data, and the success flag they store is what checkConsentInfoUpdated
     * reads to decide whether to send again.
     */
    private void requestConsentDataUpdate(final SharedPreferences sp) {
        NotifyConsent notifyConsent = new NotifyConsent(mConsentData.isTOSAccepted, mConsentData.isAffiliatesShareAccepted,
                mConsentData.isPersonalizedAdsAccepted, new DataListener() {
            @Override
            public void onDataReady(TMZDataSource ds) {
                mConsentData.isConsentInfoUpdated = true;
                saveConsentData(sp);
            }

            @Override
            public void onDataError(TMZDataSource ds, String statusMessage, boolean isCommunicationProblem) {
                mConsentData.isConsentInfoUpdated = false;
                saveConsentData(sp);
            }
        });

        TMZApplication.get().getContentLoader().queueRequest(notifyConsent);
    }

    /**
     * apply writes in the background; the country code goes through the application so
     * loadConsentData can read it back on the next launch.
     */
    private void saveConsentData(SharedPreferences sp) {
        SharedPreferences.Editor editor = sp.edit();
        String consentJson = Utility.toJson(mConsentData);
        editor.putString(GDPR_DATA_KEY, consentJson);
        editor.apply();

        TMZApplication.get().saveGdprTOSAcceptance(mEeaCountryCode);
    }

    private void loadConsentData(SharedPreferences sp) {
        // A missing entry comes back as the empty default, which means nothing has been stored yet
        // and fresh all-false data is used.
        String consentJson = sp.getString(GDPR_DATA_KEY, "");

        if (TextUtils.isEmpty(consentJson)) {
            mConsentData = new ConsentData();
        } else {
            mConsentData = Utility.fromJson(consentJson, ConsentData.class);
        }

        mEeaCountryCode = TMZApplication.get().readGdprTOSAcceptance();
    }

    /**
     * Parses the bundled JSON array on every call and keeps only the code of each entry.
     */
    private List<String> getCountryCodeList() {
        String rawJson = Utility.readRawFile(R.raw.gdpr_countries);
        Country[] countryArray = Utility.fromJson(rawJson, Country[].class);
        List<String> countryCodeList = new ArrayList<>();

        for (Country country : countryArray) {
            countryCodeList.add(country.code);
        }

        return countryCodeList;
    }

    /**
     * Returns null when there is no location, no geocoder result or no country code, or when an
     * IOException is thrown, so checkCountry falls back to the locale.
     */
    private String getCountryFromLocation(Context context) {
        String isoCountryCode = null;
        Location location = getLocation(context);

        if (location != null) {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            try {
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getCountryCode() != null) {
                    isoCountryCode = getIso3CountryCode(addresses.get(0).getCountryCode());
                }
            } catch (IOException e) {
                Log.d(TAG, "Can't get country from location: " + e.getMessage());
            }
        }

        return isoCountryCode;
    }

    private Location getLocation(Context context) {
        // Without fine-location permission on API 23 and later no location is read, so the country
        // comes from the locale.
        if (Build.VERSION.SDK_INT >= 23 &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;

        if (locationManager != null) {
            // Tries the network provider's last fix first and the GPS one only if that is missing;
            // neither call asks for a new fix.
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        }

        return location;
    }

    /**
     * Turns a two-letter code such as "DE" into "DEU", so geocoder results match the three-letter
     * codes that locales give.
     */
    private String getIso3CountryCode(String twoLetterCode) {
        return new Locale("", twoLetterCode).getISO3Country();
    }

    /**
     * Shape of each entry in the bundled country JSON, filled in by the JSON parser.
     */
    private class Country {
        public String code;
        public String name;
    }

    private class ConsentData {
        boolean isTOSAccepted;
        boolean isAffiliatesShareAccepted;
        boolean isPersonalizedAdsAccepted;
        boolean isConsentInfoUpdated;
    }
}
