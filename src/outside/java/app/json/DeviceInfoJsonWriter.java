/*
 * Writes the analytics device and app details into one flat JSON object, with one key per field.
 */
package app.json;

import analytics.AnalyticsConfig;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoJsonWriter {
    public static JSONObject toJson(AnalyticsConfig analyticsConfig) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("applicationname", analyticsConfig.applicationName);
            jsonObject.put("bundleId", analyticsConfig.bundleId);
            jsonObject.put("iossdkversion", analyticsConfig.iosSdkVersion);
            jsonObject.put("deviceModel", analyticsConfig.deviceModel);
            jsonObject.put("sdkplatform", analyticsConfig.sdkPlatform);
            // The text-to-speech and system-captions booleans are written as 1 or 0, while
            // hardwareacceleration is written with the field's own type. Because this uses put, a
            // null string field removes its key rather than writing JSON null.
            jsonObject.put("texttospeech", analyticsConfig.textToSpeech ? 1 : 0);
            jsonObject.put("systemcaptions", analyticsConfig.systemCaptions ? 1 : 0);
            jsonObject.put("hardwareacceleration", analyticsConfig.hardwareAcceleration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
