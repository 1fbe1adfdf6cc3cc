package com.qualara.sdk;

import android.content.Context;

import com.qualara.sdk.util.Util;

import java.util.GregorianCalendar;

/**
 * Holds the targeting information and app id used for ad requests.
 */
public class AdParameters {

    /**
     * This class represents the gender of the user.
     */
    public enum Gender {
        male,
        female;
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * Change the Rhythm app id.
     */
    public static void setAppId( String id ) {
        // A null id is ignored, so the app id can never be cleared once set; any other non-null id
        // replaces it and marks it as set.
        if ((!appIdSet || (id != appId)) && (id != null)) {
            appId = id;
            appIdSet = true;
        }
    }

    /**
     * Change the Rhythm app id, even if one has already been set.
     */
    public static void setTestAppId( String id ) {
        // The flag is cleared before delegating so the following setAppId call treats the id as a
        // first assignment.
        appIdSet = false;
        setAppId( id );
    }

    /**
     * Return whether test ads will be requested.
     */
    public static boolean isTestMode( ) {
        return testMode;
    }

    /**
     * Set whether test ads should be requested.
     */
    public static void setTestMode( boolean t ) {
        testMode = t;
    }

    /**
     * The Gender for the user.
     */
    public static Gender   getGender() {
        return gender;
    }
    public static void     setGender( Gender g ) {
        gender = g;
    }

    /**
     * The postal (ZIP or post) code in which to target your ads.
     */
    public static String   getPostalCode() {
        return postalCode;
    }
    public static void     setPostalCode( String pc ) {
        postalCode = pc;
    }

    /**
     * The area code in which to target your ads.
     */
    public static String   getAreaCode() {
        return areaCode;
    }
    public static void     setAreaCode( String ac ) {
        areaCode = ac;
    }

    /**
     * The user's birthday, if known.
     */
    public static GregorianCalendar getBirthday( ) {
        return birthday;
    }
    public static void     setBirthday( GregorianCalendar dob ) {
        birthday = dob;
    }
    public static void     setBirthday( int year, int month, int day ) {
        // GregorianCalendar months are zero-based, so January is 0 and setBirthday(1990, 0, 15)
        // means 15 January 1990.
        birthday = new GregorianCalendar( year, month, day );
    }

    /**
     * Returns the udid for the current device.
     */
    public static String   getUdid( Context context ) {
        return Util.getUdid(context);
    }

    public static String getBuildDate() {
        return buildDate;
    }
    public static String getBuildNumber() {
        return buildNumber;
    }
    public static String getVersion() {
        return version;
    }

    /**
     * All targeting state is static and shared by every ad request in the process; null means the
     * value is not set.
     */
    private static String appId = null;
    private static boolean appIdSet = false; 
    private static boolean testMode = false;
    private static Gender  gender = null;
    private static String  postalCode = null;
    private static String  areaCode   = null;
    private static GregorianCalendar birthday = null;

    /**
     * These constants are printed by NoAdReason.main.
     */
    private static final String buildDate   = "09/30/2014 12:27 AM";
    private static final String buildNumber = "67231";
    private static final String version     = "5.7";
}
