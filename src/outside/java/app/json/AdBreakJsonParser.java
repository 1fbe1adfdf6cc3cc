/*
 * Builds an AdBreakEvent from JSON, falling back to -1, empty strings and an empty tag list for
 * any value not read.
 */
package app.json;

import events.AdBreakEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdBreakJsonParser {
    public static AdBreakEvent parseAdBreak(JSONObject jsonObject){
        int item = -1;
        String breakId = "";
        ArrayList<String> tags = new ArrayList<>();
        String offset = "";
        // Keys are read in order, and the first missing or mistyped one stops the rest; tags are
        // copied only after "offset" is read, so a missing "offset" yields the item and break id
        // but no tags.
        try {
            item = jsonObject.getInt("item");
            breakId = jsonObject.getString("breakid");
            JSONArray jsonArray = jsonObject.getJSONArray("tags");
            offset = jsonObject.getString("offset");

            for (int x = 0; x < jsonArray.length(); x++){
                tags.add(jsonArray.getString(x));
            }
        } catch (JSONException e){
            e.printStackTrace();
        }
        return new AdBreakEvent(item, breakId, tags, offset);
    }
}
