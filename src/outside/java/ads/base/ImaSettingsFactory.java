/*
 * Copies a plain settings object into IMA SDK settings created by the given factory, and returns
 * null when no settings are given. Ad-break autoplay is always switched on whatever the input
 * says.
 */
package ads.base;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import config.ImaSdkSettings2;

public abstract class ImaSettingsFactory {
    public static ImaSdkSettings createSettings(ImaSdkFactory sdkFactory, ImaSdkSettings2 plainSettings) {
        if (plainSettings == null)
            return null;

        ImaSdkSettings sdkSettings = sdkFactory.createImaSdkSettings();

        sdkSettings.setAutoPlayAdBreaks(true);
        sdkSettings.setLanguage(plainSettings.language);
        sdkSettings.setMaxRedirects(plainSettings.maxRedirects);
        sdkSettings.setPlayerType(plainSettings.playerType);
        sdkSettings.setPlayerVersion(plainSettings.playerVersion);
        sdkSettings.setPpid(plainSettings.ppid);

        return sdkSettings;
    }
}
