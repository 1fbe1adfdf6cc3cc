/*
 * Shared base for InMobi-backed providers. Its static method starts the InMobi SDK with an account
 * id, then copies the user targeting values held by TorrozaAdManager into InMobi's global setters,
 * logging each value it sets. Several values are rewritten as string names first and passed to the
 * matching InMobi enum's valueOf. The instance fields hold a request object and a task for
 * subclasses, which also inherit the message helpers of BaseProvider.
 */
package com.torroza.android.v2.provider;

import android.app.Activity;
import android.location.Location;

import com.inmobi.commons.EthnicityType;
import com.inmobi.commons.GenderType;
import com.inmobi.commons.InMobi;
import com.inmobi.commons.MaritalStatus;
import com.torroza.android.DeviceLocation;
import com.torroza.android.TorrozaAdManager;
import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.v2.Task;

import java.lang.reflect.InvocationTargetException;
import java.util.GregorianCalendar;
import java.util.Locale;

public abstract class InMobiBaseProvider extends BaseProvider {
    protected Object imAdRequest;
    protected Task task;

    private static final String TAG = "InMobiBaseProvider";

    /**
     * Initializes InMobi with the account id, then forwards each targeting value set on
     * TorrozaAdManager. Numbers of zero or less and null values are skipped, so InMobi keeps its
     * own default for those fields.
     */
    public static void initInMobi(Activity activity, String accountId)
            throws IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
        // Runs before any setter, so every targeting value is applied after initialize.
        InMobi.initialize(activity, accountId);
        
        int intValue;
        String stringValue;
        Object objectValue;

        intValue = TorrozaAdManager.getAge();
        if (intValue > 0) {
            InMobi.setAge(intValue);
            TorrozaLog.d(TAG, " setting age to " + intValue);
        }

        stringValue = TorrozaAdManager.getRequestAreaCode();
        if (stringValue != null) {
            InMobi.setAreaCode(stringValue);
            TorrozaLog.d(TAG, " setting area code to " + stringValue);
        }

        objectValue = TorrozaAdManager.getLocationAwareness();
        Location location = null;
        if (objectValue != null) {
            // The cast requires getLocationAwareness to return a DeviceLocation. getLocation can
            // still give null, and that null is passed to setCurrentLocation unchanged.
            location = ((DeviceLocation) objectValue).getLocation();
            InMobi.setCurrentLocation(location);
            TorrozaLog.d(TAG, " setting current location to " + location);
        }

        objectValue = TorrozaAdManager.getBirthday();
        if (objectValue != null) {
            // The stored birthday must be a GregorianCalendar, or this cast throws
            // ClassCastException.
            InMobi.setDateOfBirth((GregorianCalendar) objectValue);
            TorrozaLog.d(TAG, " setting birthday to " + objectValue);
        }

        objectValue = TorrozaAdManager.getEthnicity();
        if (objectValue != null) {
            stringValue = objectValue.toString();
            // Chosen by the prefix of the value's string. For example, a value printing as
            // "White..." becomes CAUCASIAN, and a value matching no prefix stays UNKNOWN. valueOf
            // throws IllegalArgumentException if EthnicityType has no constant of the chosen name,
            // and the method declares that exception.
            String etnicity = "UNKNOWN";
            if (stringValue.startsWith("African")) {
                etnicity = "AFRICANAMERICAN";
            } else if (stringValue.startsWith("White")) {
                etnicity = "CAUCASIAN";
            } else if (stringValue.startsWith("Asian")) {
                etnicity = "ASIAN";
            } else if (stringValue.startsWith("Hispanic")) {
                etnicity = "HISPANIC";
            } else if (stringValue.startsWith("Other")) {
                etnicity = "OTHER";
            }
            InMobi.setEthnicity(EthnicityType.valueOf(etnicity));
            TorrozaLog.d(TAG, " setting ethnicity to " + etnicity);
        }

        objectValue = TorrozaAdManager.getGender();
        if (objectValue != null) {
            // Upper-casing turns a value printing as "Male" into MALE. OTHER is renamed UNKNOWN.
            // Any other name with no GenderType constant makes valueOf throw
            // IllegalArgumentException.
            stringValue = objectValue.toString().toUpperCase(Locale.getDefault());
            if (stringValue.equals("OTHER")) {
                stringValue = "UNKNOWN";
            }
            InMobi.setGender(GenderType.valueOf(stringValue));
            TorrozaLog.d(TAG, " setting gender to " + stringValue);
        }

        intValue = TorrozaAdManager.getHouseholdIncome();
        if (intValue > 0) {
            InMobi.setIncome(intValue);
            TorrozaLog.d(TAG, " setting income to " + intValue);
        }

        stringValue = TorrozaAdManager.getKeywords();
        if (stringValue != null) {
            InMobi.setInterests(stringValue);
            TorrozaLog.d(TAG, " setting Interests to " + stringValue);
        }

        String city = TorrozaAdManager.getCity();
        String state = TorrozaAdManager.getState();
        String country = TorrozaAdManager.getCountryCode();
        // Sent when at least one of city, state or country is non-empty, with the absent ones
        // passed as empty strings. For example, only a country set gives ('', '', country).
        if ((city != null && city.length() > 0)
                || (state != null && state.length() > 0)
                || (country != null && country.length() > 0)) {
            if (city == null) city = "";
            if (state == null) state = "";
            if (country == null) country = "";
            InMobi.setLocationWithCityStateCountry(city, state, country);
            TorrozaLog.d(String.format("%s setting city state country to '%s', '%s', '%s'",
                    TAG, city, state, country));
        }
        
        objectValue = TorrozaAdManager.getMarital();
        // Unlike the other fields, marital status is sent even when unset: null becomes UNKNOWN.
        // Divorced and Single are upper-cased, Married becomes RELATIONSHIP, and any other string
        // reaches valueOf unchanged.
        stringValue = "UNKNOWN";
        if (objectValue != null) {
            stringValue = objectValue.toString();
            if (stringValue.equals("Divorced")) {
                stringValue = "DIVORCED";
            } else if (stringValue.equals("Single")) {
                stringValue = "SINGLE";
            } else if (stringValue.equals("Married")) {
                stringValue = "RELATIONSHIP";
            }
        }
        InMobi.setMaritalStatus(MaritalStatus.valueOf(stringValue));
        TorrozaLog.d(TAG, " setting marital status to " + stringValue);

        stringValue = TorrozaAdManager.getRequestPostalCode();
        if (stringValue != null) {
            InMobi.setPostalCode(stringValue);
            TorrozaLog.d(TAG, " setting postal code to " + stringValue);
        }

        TorrozaLog.d(TAG, "SDK is initialized using InMobi version " + InMobi.getVersion());
    }

}
