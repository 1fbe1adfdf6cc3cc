/*
 * Maps an IMA SDK settings object to and from JSON, field by field, with the string overload
 * delegating to the object parser.
 */
package app.json;

import org.json.JSONException;
import org.json.JSONObject;

import ima.ImaSdkSettings2;

public class AdsConfigJsonHelper {

    public ImaSdkSettings2 parseJson(String jsonString) throws JSONException {
        JSONObject jsonObj = new JSONObject(jsonString);
        return parseJson(jsonObj);
    }

    public ImaSdkSettings2 parseJson(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }

        // Only opt getters are used, so absent keys give null strings, zero redirects and false
        // flags; the arguments are positional, so their order must match the ImaSdkSettings2
        // constructor.
        return new ImaSdkSettings2(
            jsonObj.optString("sessionId", null),
            jsonObj.optString("ppid", null),
            jsonObj.optInt("maxRedirects", 0),
            jsonObj.optString("language", null),
            jsonObj.optBoolean("doesRestrictToCustomPlayer", false),
            jsonObj.optString("playerType", null),
            jsonObj.optString("playerVersion", null),
            jsonObj.optBoolean("autoPlayAdBreaks", false),
            jsonObj.optBoolean("isDebugMode", false)
        );
    }

    public JSONObject toJson(ImaSdkSettings2 imaSdkSettings) {
        JSONObject json = new JSONObject();
        try {
            // putOpt omits any field whose value is null, so unset strings such as sessionId or
            // ppid are absent from the output rather than present as null.
            json.putOpt("autoPlayAdBreaks", imaSdkSettings.autoPlayAdBreaks);
            json.putOpt("language", imaSdkSettings.language);
            json.putOpt("maxRedirects", imaSdkSettings.maxRedirects);
            json.putOpt("playerType", imaSdkSettings.playerType);
            json.putOpt("playerVersion", imaSdkSettings.playerVersion);
            json.putOpt("ppid", imaSdkSettings.ppid);
            json.putOpt("sessionId", imaSdkSettings.sessionId);
            json.putOpt("isDebugMode", imaSdkSettings.isDebugMode);
            json.putOpt("doesRestrictToCustomPlayer", imaSdkSettings.doesRestrictToCustomPlayer);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

}
