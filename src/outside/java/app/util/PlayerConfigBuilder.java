/*
 * Builds the player's JSON setup string: the helper's serialization of PlayerConfig, plus
 * language, localized strings, analytics and a plugins object whose entries depend on which
 * optional SDKs are loaded. Any JSONException is logged, and the config is returned with whatever
 * fields were added before it.
 */
package app.util;

import app.config2.PlayerConfig;
import app.json.DeviceInfoJsonWriter;
import app.json.ErrorMessagesJsonWriter;
import app.json.PlayerConfigJsonHelper;
import settings.PlayerSettings;
import analytics.AnalyticsConfig;
import context.ContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlayerConfigBuilder {

    public static String buildConfigJson(PlayerConfig playerConfig,
                                         AnalyticsConfig analytics,
                                         ContextHolder contextHolder,
                                         PlayerSettings playerSettings,
                                         PlayerConfigJsonHelper jsonHelper,
                                         boolean imaLoaded,
                                         boolean chromecastLoaded) {

        PlayerConfigJsonHelper configReader = jsonHelper;
        JSONObject config = configReader.toJson(playerConfig);
        JSONObject plugins = new JSONObject();
        try {
            // One empty object is shared by both IMA plugin entries, while every other plugin gets
            // its own.
            JSONObject empty = new JSONObject();
            // Internal plugin
            plugins.put("internal", new JSONObject());

            plugins.put("related", new JSONObject());
            // The two IMA entries appear only when imaLoaded is true; the casting entry likewise
            // depends on chromecastLoaded.
            if (imaLoaded) {
                plugins.put("daiPluginSdk", empty);
                plugins.put("imaPluginSdk", empty);
            }
            if (chromecastLoaded) {
                plugins.put("casting", new JSONObject());
            }
            config.put("language", playerSettings.getLanguage());
            // localized UI strings
            config.put("intl", new ErrorMessagesJsonWriter().toJson(contextHolder));
            // analytics configuration
            new DeviceInfoJsonWriter();
            config.put("analytics", DeviceInfoJsonWriter.toJson(analytics));
            // plugin configurations
            config.put("plugins", plugins);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config.toString();
    }
}
