/*
 * Holds process-wide SDK switches and values in one lazily created shared object that callers
 * reach through getInstance. The first call creates it and turns the clickout icon and audio
 * indicator on, while the other flags start false and the reference fields start null. The setters
 * and getters read and write that shared object. The two test-ad overloads also keep the
 * specific-type flag in step with the chosen ad type.
 */
package net.sydalor.sdk.ntvcore;

import android.widget.RelativeLayout;

/**
 * Description:     Class that stores global attributes for the current Application.
 */
public class NtvAppSettings {
    /**
     * Created on the first getInstance call and kept for the rest of the process, since no method
     * shown here resets it.
     */
    private static NtvAppSettings instance;
    private boolean devLogsEnabled;
    /**
     *  By default this flag is disabled.
     */
    private boolean noPlaceholderMode;
    private boolean enableTestAdvertisements;
    private boolean enableClickout;
    private boolean enableAudioIndicator;
    private boolean shouldTestSpecificAdType;
    private NtvAdData.NtvAdType adTypeTesting;
    private RelativeLayout.LayoutParams params;
    private String advertisingId;
    private String googlePlayAdsVersion;
    private String dfpVersion = null;
    private boolean isDFPEnabled;

    /**
     * Get the current instance of the NtvAppSettings
     * @return NtvAppSettings the current instance
     */
    public static NtvAppSettings getInstance() {
        // Only the first call builds the object, so the defaults below are applied once. Later
        // calls return it unchanged, even if a caller has since turned these flags off.
        if (instance == null) {
            instance = new NtvAppSettings();

            // Default values:
            instance.enableClickout = true;
            instance.enableAudioIndicator = true;
        }
        return instance;
    }

    /**
     * Enable the internal logging on the Nativo SDK
     * @param value true/false
     */
    public void enableDevLogs(boolean value) {
        // Writes to the shared static object rather than the receiver; for an object obtained from
        // getInstance the two are the same.
        instance.devLogsEnabled = value;
    }

    /**
     * Check if the Dev logs are enabled
     * @return true if the Dev logs are enabled
     */
    public boolean isDevLogsEnabled() {
        return instance.devLogsEnabled;
    }

    /**
     * Clears the specific-type flag but leaves any earlier adTypeTesting in place, so
     * isShouldTestSpecificAdType is what tells readers whether that stored type still applies.
     */
    public void enableTestAdvertisements(boolean value) {

        instance.enableTestAdvertisements = value;
        instance.shouldTestSpecificAdType = false;
    }

    /**
     * Sets the specific-type flag to true even when value is false, so a later call to the
     * one-argument overload is needed to clear it.
     */
    public void enableTestAdvertisements(boolean value, NtvAdData.NtvAdType targetAdType) {
        instance.enableTestAdvertisements = value;
        instance.adTypeTesting = targetAdType;
        instance.shouldTestSpecificAdType = true;
    }

    public boolean isTestAdvertisementsEnabled() {
        return instance.enableTestAdvertisements;
    }

    public void enableClickoutIcon(boolean value) {
        instance.enableClickout = value;
    }

    public void enableAudioIndicator(boolean value) {
        instance.enableAudioIndicator = value;
    }

    /**
     * Stores into the same field as setParams, so whichever of the two runs last wins.
     */
    public void setAudioIndicatorPosition(RelativeLayout.LayoutParams params) {
        instance.params = params;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public String getGooglePlayAdsVersion() {
        return googlePlayAdsVersion;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public boolean isDFPEnabled() {
        return isDFPEnabled;
    }

    public void setDFPEnabled(boolean DFPEnabled) {
        isDFPEnabled = DFPEnabled;
    }

    public boolean isNoPlaceholderMode() {
        return noPlaceholderMode;
    }

    public void setNoPlaceholderMode(boolean noPlaceholderMode) {
        this.noPlaceholderMode = noPlaceholderMode;
    }

    public String getDfpVersion() {
        return dfpVersion;
    }

    public void setDfpVersion(String dfpVersion) {
        this.dfpVersion = dfpVersion;
    }

    public boolean isEnableAudioIndicator() {
        return enableAudioIndicator;
    }

    public void setEnableAudioIndicator(boolean enableAudioIndicator) {
        this.enableAudioIndicator = enableAudioIndicator;
    }

    public boolean isShouldTestSpecificAdType() {
        return shouldTestSpecificAdType;
    }

    public void setShouldTestSpecificAdType(boolean shouldTestSpecificAdType) {
        this.shouldTestSpecificAdType = shouldTestSpecificAdType;
    }

    public boolean isEnableClickout() {
        return enableClickout;
    }

    public void setEnableClickout(boolean enableClickout) {
        this.enableClickout = enableClickout;
    }

    public RelativeLayout.LayoutParams getParams() {
        return params;
    }

    public void setParams(RelativeLayout.LayoutParams params) {
        this.params = params;
    }

    public NtvAdData.NtvAdType getAdTypeTesting() {
        return adTypeTesting;
    }

    public void setAdTypeTesting(NtvAdData.NtvAdType adTypeTesting) {
        this.adTypeTesting = adTypeTesting;
    }
}
