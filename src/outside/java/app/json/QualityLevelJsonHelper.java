/*
 * Converts quality levels to and from JSON objects and arrays. Parsing goes from the string or
 * list forms into the object form, which reads each number with a -1 default; writing puts each
 * getter's value with putOpt. A null input at any entry point returns null.
 */
package app.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quality.QualityLevel;

public class QualityLevelJsonHelper {
    /**
     * An element that is not an object throws JSONException and aborts the whole list instead of
     * being skipped.
     */
    public List<QualityLevel> listFromJson(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) return null;
        List<QualityLevel> qualityLevels = new ArrayList<>();
        for (int i = 0; i< jsonArray.length(); i++) {
           qualityLevels.add(parseJson(jsonArray.getJSONObject(i)));
        }
        return qualityLevels;
    }

    public QualityLevel parseJson(String jsonString) throws JSONException {
        if (jsonString == null) {
            return null;
        }

        JSONObject jsonObject = new JSONObject(jsonString);
        return parseJson(jsonObject);
    }

    public JSONObject toJson(QualityLevel qualityLevel) {
        if (qualityLevel == null) {
            return null;
        }

        JSONObject jsonQualityLevel = new JSONObject();
        try {
            jsonQualityLevel.putOpt("label", qualityLevel.getLabel());
            jsonQualityLevel.putOpt("bitrate", qualityLevel.getBitrate());
            jsonQualityLevel.putOpt("height", qualityLevel.getHeight());
            jsonQualityLevel.putOpt("width", qualityLevel.getWidth());
            // The track index is written under "index", the key parseJson reads back into
            // trackIndex.
            jsonQualityLevel.putOpt("index", qualityLevel.getTrackIndex());
            jsonQualityLevel.putOpt("playlistPosition", qualityLevel.getPlaylistPosition());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonQualityLevel;
    }

    public JSONArray toJsonArray(List<QualityLevel> qualityLevels) {
        if (qualityLevels == null) {
            return null;
        }

        JSONArray jsonQualityArray = new JSONArray();
        for (QualityLevel quality : qualityLevels) {
            jsonQualityArray.put(toJson(quality));
        }

        return jsonQualityArray;
    }

    public QualityLevel parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        // A missing label becomes an empty string rather than null, and missing numbers become -1;
        // for example, {"bitrate":800000} gives width, height, index and playlistPosition all -1.
        String label = jsonObject.optString("label");
        int bitrate = jsonObject.optInt("bitrate", -1);
        int width = jsonObject.optInt("width", -1);
        int height = jsonObject.optInt("height", -1);
        int index = jsonObject.optInt("index", -1);
        int playlistPosition = jsonObject.optInt("playlistPosition", -1);

        return new QualityLevel.QualityLevelBuilder()
                .bitrate(bitrate)
                .height(height)
                .width(width)
                .trackIndex(index)
                .playlistPosition(playlistPosition)
                .label(label)
                .build();
    }
}
