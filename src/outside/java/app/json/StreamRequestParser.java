/*
 * Converts IMA DAI stream settings between ImaDaiSettings and JSON. parseJson reads the
 * identifiers, stream format and ad tag parameters, then picks one of two ImaDaiSettings
 * constructors based on which identifiers are present, or returns null if neither set is complete.
 * toJson writes the fields back under the same keys.
 */
package app.json;

import app.ads.dai.ImaDaiSettings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamRequestParser {

    public ImaDaiSettings parseJson(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        return parseJson(jsonObject);
    }

    public JSONObject toJson(ImaDaiSettings streamRequest) {
        JSONObject result = new JSONObject();
        try {
            // Each getter value goes through putOpt, which leaves out nulls.
            result.putOpt("videoId", streamRequest.getVideoId());
            result.putOpt("cmsId", streamRequest.getCmsId());
            result.putOpt("assetKey", streamRequest.getAssetKey());
            result.putOpt("apiKey", streamRequest.getApiKey());
            result.putOpt("streamType", streamRequest.getStreamType());
            if (streamRequest.getAdTagParameters() != null) {
                JSONObject customJson = new JSONObject();
                for (String key : streamRequest.getAdTagParameters().keySet()) {
                    customJson.put(key, streamRequest.getAdTagParameters().get(key));
                }
                result.put("adTagParameters", customJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public ImaDaiSettings parseJson(JSONObject jsonObject) throws JSONException {
        String videoId = jsonObject.optString("videoId", null);
        String cmsId = jsonObject.optString("cmsId", null);
        String assetKey = jsonObject.optString("assetKey", null);
        String apiKey = jsonObject.optString("apiKey", null);


        String streamTypeString = jsonObject.optString("streamType", null);
        // An absent streamType defaults to HLS; a present one is upper-cased, so "hls" maps to
        // HLS, and a name with no matching StreamFormat constant throws IllegalArgumentException
        // from valueOf.
        ImaDaiSettings.StreamFormat streamType = streamTypeString != null ? ImaDaiSettings.StreamFormat.valueOf(streamTypeString.toUpperCase(Locale.US)) : ImaDaiSettings.StreamFormat.HLS;

        Map<String, String> extras = null;
        // Without the key, extras stays null; a present but empty object gives an empty map.
        if (jsonObject.has("adTagParameters")) {
            JSONObject customJson = jsonObject.getJSONObject("adTagParameters");
            extras = new HashMap<>();
            JSONArray names = customJson.names();
            // names() is null for an empty object
            if (names != null) {
                for (int i = 0; i < names.length(); i++) {
                    String key = names.getString(i);
                    extras.put(key, customJson.getString(key));
                }
            }
        }

        //Prioritize assetKey if both assetKey and either cmsId or videoId are defined.
        if (assetKey != null) {
            // apiKey is passed in either branch and may be null.
            ImaDaiSettings streamRequest = new ImaDaiSettings(assetKey, streamType, apiKey);
            streamRequest.setAdTagParameters(extras);
            return streamRequest;
        } else if (videoId != null && cmsId != null) {
            ImaDaiSettings streamRequest = new ImaDaiSettings(videoId, cmsId, streamType, apiKey);
            streamRequest.setAdTagParameters(extras);
            return streamRequest;
        }

        // Also reached when no identifier is present, so callers must handle a null result.
        return null;
    }
}
