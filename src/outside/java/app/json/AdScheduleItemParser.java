/*
 * Reads one ad schedule reference from a JSON string or object. "id" and "item" are optional and
 * become null when absent, while "breakid" and "timeoffset" are required and throw JSONException
 * if missing. The values go to the constructor in the order they are read.
 */
package app.json;

import ads.AdScheduleReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdScheduleItemParser {

    public static AdScheduleReference parseAdScheduleItem(String input) throws JSONException {
        return parseAdScheduleItem(new JSONObject(input));
    }

    public static AdScheduleReference parseAdScheduleItem(JSONObject input) throws JSONException {
        String id = input.optString("id", null);
        Integer time = input.has("item") ? Integer.valueOf(input.getInt("item")) : null;
        String offset = input.getString("breakid");
        String tag = input.getString("timeoffset");

        return new AdScheduleReference(
                id,
                time,
                offset,
                tag
        );
    }

}
