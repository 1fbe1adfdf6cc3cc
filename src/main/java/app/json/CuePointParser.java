/*
 * Converts cue points between TimeRange objects and JSON objects or arrays, in both directions.
 * Every public method returns null for null input, and the list and string forms delegate element
 * by element to parseJson(JSONObject) or toJson.
 */
package app.json;

import app.feed.item.TimeRange;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CuePointParser {

    public List<TimeRange> listFromJson(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }
        List<TimeRange> result = new ArrayList<>();
        // A JSONException from any element propagates, so one malformed entry fails the whole list
        // rather than being skipped.
        for (int i = 0; i < jsonArray.length(); i++) {
            result.add(parseJson(jsonArray.getJSONObject(i)));
        }
        return result;
    }

    public TimeRange parseJson(String jsonString) throws JSONException {
        if (jsonString == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(jsonString);
        return parseJson(jsonObject);
    }

    public JSONObject toJson(TimeRange cuePoint) {
        if (cuePoint == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        try {
            result.putOpt("startTime", cuePoint.getStartTime());
            result.putOpt("id", cuePoint.getId());
            result.putOpt("endTime", cuePoint.getEndTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public JSONArray toJsonArray(List<TimeRange> cuePoints) {
        if (cuePoints == null) {
            return null;
        }
        JSONArray result = new JSONArray();
        for (TimeRange a : cuePoints) {
            result.put(toJson(a));
        }
        return result;
    }


    public TimeRange parseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return null;
        }
        // id and startTime are required: getInt and getDouble throw JSONException when they are
        // missing. endTime is optional, and optDouble yields NaN when it is absent.
        int id = jsonObject.getInt("id");
        double startTime = jsonObject.getDouble("startTime");
        double endTime = jsonObject.optDouble("endTime");

        return new TimeRange(id, startTime, endTime);
    }
}
