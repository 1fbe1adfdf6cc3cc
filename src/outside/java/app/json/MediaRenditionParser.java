/*
 * Converts media renditions between MediaRendition objects and JSON, singly or as lists. Each
 * public method returns null for null input, and the list methods map element by element through
 * parseJson(JSONObject) or toJson.
 */
package app.json;

import app.media.MediaRendition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaRenditionParser {

    public List<MediaRendition> listFromJson(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }
        List<MediaRendition> result = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // A JSONException from any element propagates and fails the whole list.
            result.add(parseJson(jsonArray.getJSONObject(i)));
        }
        return result;
    }

    public MediaRendition parseJson(String jsonString) throws JSONException {
        if (jsonString == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(jsonString);
        return parseJson(jsonObject);
    }

    public JSONObject toJson(MediaRendition adRules) {
        if (adRules == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        try {
            result.putOpt("name", adRules.getName());
            result.putOpt("language", adRules.getLanguage());
            result.putOpt("groupid", adRules.getGroupId());
            result.putOpt("defaulttrack", adRules.isDefaultTrack());
            result.putOpt("autoselect", adRules.isAutoSelect());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public JSONArray toJsonArray(List<MediaRendition> adBreaks) {
        if (adBreaks == null) {
            return null;
        }
        JSONArray result = new JSONArray();
        for (MediaRendition a : adBreaks) {
            result.put(toJson(a));
        }
        return result;
    }

    /**
     * Unlike the other parse methods, this one declares no JSONException, since it reads only with
     * opt methods that fall back instead of throwing.
     */
    public MediaRendition parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // optString without a fallback gives an empty string for a missing key, never null, so
        // toJson writes these three keys back even when they were absent.
        String name = jsonObject.optString("name");
        String language = jsonObject.optString("language");
        String groupId = jsonObject.optString("groupid");
        // Missing flags read as false.
        boolean defaultTrack = jsonObject.optBoolean("defaulttrack", false);
        boolean autoSelect = jsonObject.optBoolean("autoselect", false);

        return new MediaRendition(name, language, groupId, defaultTrack, autoSelect);
    }
}
