/*
 * Keeps process-wide app settings in static state: the selected server environment, persisted in
 * default SharedPreferences, and values derived from it such as base addresses and the player UI
 * configuration id. initSettings must run before setServerType, setCustomIdByType and
 * getCustomIdByType, because they use the preferences it loads; until it runs, the server type is
 * production. Ad settings are keyed by ANDROID_AD_TAG or CAST_AD_TAG, and the Android ad tag is
 * built from the application's remote ads configuration.
 */
package co.dorrilia.tmz.applicaiton;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import co.dorrilia.tmz.data.model.ads.AdType;

import com.kaltura.netkit.utils.SessionProvider;
import com.kaltura.playkit.api.ovp.SimpleOvpSessionProvider;

public class TMZAppSettings {

    public static final int ANDROID_AD_TAG = 0;
    public static final int CAST_AD_TAG = 1;

    public enum ServerType {
        SERVER_TYPE_PROD(0),
        SERVER_TYPE_STAGE(1),
        SERVER_TYPE_DEV(2);

        private int value;
        ServerType(int value) { this.value = value; }
        public int getValue() { return value; }

        /**
         * Matches on the stored integer, not on the ordinal; any unknown value, such as a stale
         * preference, falls back to production.
         */
        public static ServerType fromInteger(int value) {
            for (ServerType serverType : ServerType.values()) {
                if (value == serverType.getValue()) {
                    return serverType;
                }
            }
            return ServerType.SERVER_TYPE_PROD;
        }
    }

    private static final String KEY_SERVER_TYPE = "KEY_SERVER_TYPE";

    private static ServerType s_serverType = ServerType.SERVER_TYPE_PROD;

    private static SharedPreferences m_SharedPreferences;

    private static SessionProvider kalturaSessionProvider;

    public static void initSettings(Context context) {
        m_SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads the persisted choice and defaults to production when nothing has been stored.
        s_serverType = ServerType.fromInteger(m_SharedPreferences.getInt(KEY_SERVER_TYPE, ServerType.SERVER_TYPE_PROD.getValue()));
    }

    public static void setServerType(ServerType serverType) {
        // Throws instead of keeping an in-memory choice that could not be stored when initSettings
        // has not run.
        if (null == m_SharedPreferences) {
            throw new RuntimeException("AppSettings must be initialized");
        }

        // The field is updated before the write, and commit writes synchronously, so the new type
        // is in effect and stored by the time this returns.
        s_serverType = serverType;

        SharedPreferences.Editor edit = m_SharedPreferences.edit();
        edit.putInt(KEY_SERVER_TYPE, serverType.getValue());
        edit.commit();
    }

    public static ServerType getServerType() {
        return s_serverType;
    }

    public static int getKalturaPartnerId() {
        return 591531;
    }

    public static String getBaseUrl() {
        String baseUrl = "";

        // Each server type maps to its own host; the default branch leaves the empty string.
        switch (s_serverType) {
            case SERVER_TYPE_PROD:
               baseUrl = "https://www.starwire.example/";
               break;

            case SERVER_TYPE_STAGE:
               baseUrl = "http://stage-www.starwire-dev.example/";
               break;

            case SERVER_TYPE_DEV:
               baseUrl = "http://dev-www.starwire-dev.example/";
               break;

            default:
               break;
        }

        return baseUrl;
    }


    public static String getMiddlewareBaseUrl() {
        String baseUrl = "";
        switch (s_serverType) {
            case SERVER_TYPE_PROD:
                baseUrl = "https://mw-api.starwire.example/api/v1/";
                break;

            case SERVER_TYPE_STAGE:
                baseUrl = "http://mw-stage.starwire-dev.example/api/v1/";
                break;

            case SERVER_TYPE_DEV:
                baseUrl =  "http://mw-dev.starwire-dev.example/api/v1/";
                break;

            default:
                break;
        }
        return baseUrl;
    }

    public static String getKalturaUiConfId() {
        String baseUrl = "";
        switch (s_serverType) {
            case SERVER_TYPE_PROD:
                baseUrl = "KALTURA_UI_CONF_ID_PROD";
                break;
            case SERVER_TYPE_STAGE:
            // Falls through so stage and dev both get the stage id; there is no default, so the
            // empty string is returned only when no case matches.
            case SERVER_TYPE_DEV:
                baseUrl = "KALTURA_UI_CONF_ID_STAGE";
                break;
        }

        return baseUrl;
    }

    public static SessionProvider getKalturaSessionProvider() {
        // Created on the first call and reused afterward; it uses the fixed partner id and does
        // not follow later server-type changes.
        if (kalturaSessionProvider == null) {
            kalturaSessionProvider = new SimpleOvpSessionProvider("https://cdnapi.kaltura.com", getKalturaPartnerId(), "");
        }

        return kalturaSessionProvider;
    }

    public static int getAdFrequency(int tag) {
        // The Android tag gives 1, the cast tag gives 2, and any other tag returns -1.
        int result = -1;
        switch (tag) {
            case ANDROID_AD_TAG:
                result = 1;
                break;
            case CAST_AD_TAG:
                result = 2;
                break;
        }
        return result;
    }

    public static String getAdDefaultPosterUrl() {
        return "https://assets.starwire.example/chromecast/custom-receiver/assets/ad-watermark.png";
    }

    public static String getAdTagBaseUrl(int tag) {
        String tagUrl = null;
        switch (tag) {
            case ANDROID_AD_TAG:
            {
                // Size and ad unit come from the remote ad type named video_pre_roll: width 640
                // and height 360 give "?sz=640x360&iu=" followed by its unit id. Without that
                // type, a fixed 480x320 size and unit are used.
                AdType adType = TMZApplication.get().getAppConfig().getAdsConfiguration().getAdType("video_pre_roll");
                String urlParams = "";
                if (adType != null) {
                    urlParams =  "?sz=" + String.valueOf(adType.getWidth()) + "x" + String.valueOf(adType.getHeight()) + "&iu=" + adType.getAdUnitId();
                } else {
                    urlParams = "?sz=480x320&iu=/AD_NETWORK_CODE/Starwire_Mobile_App/android/video";
                }

                // The same VAST request parameters are appended in both cases.
                urlParams += "&ciu_szs&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1";
                tagUrl = "https://pubads.g.doubleclick.net/gampad/ads" + urlParams;
            }
            break;

            case CAST_AD_TAG:
                tagUrl = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/AD_NETWORK_CODE/Starwire_Receiver_App/video&ciu_szs&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1";
            break;
        }

        // Null for any tag other than the two constants.
        return tagUrl;
    }

    /**
     * Keys share the preferences with KEY_SERVER_TYPE, so callers must not reuse that key.
     */
    public static void setCustomIdByType(String customIDType, String value) {
        SharedPreferences.Editor edit = m_SharedPreferences.edit();
        edit.putString(customIDType, value);
        edit.commit();
    }

    public static String getCustomIdByType(String customIDType, String defaultValue) {
        return m_SharedPreferences.getString(customIDType, defaultValue);
    }
}
