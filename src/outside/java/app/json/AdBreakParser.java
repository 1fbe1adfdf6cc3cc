/*
 * Parses a JSON array of ad break objects into AdBreak2 values, reading optional type and offset
 * strings and handing a "vmap" string to AdScheduleItemParser.
 */
package app.json;

import app.ads.AdBreak2;
import app.ads.AdScheduleReference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdBreakParser {

  private static AdBreak2 parseAdBreak(JSONObject jsonObject) throws JSONException {
    String adType = jsonObject.optString("type", null);
    String offset = jsonObject.optString("offset", null);
    AdScheduleReference vmap = null;
    // A new AdScheduleItemParser is created for each break that has a vmap.
    if (jsonObject.has("vmap")) {
      AdScheduleItemParser parser = new AdScheduleItemParser();

      vmap = parser.parseAdScheduleItem(jsonObject.getString("vmap"));
    }
    return new AdBreak2(adType, offset, vmap);
  }

  public final List<AdBreak2> listFromJson(JSONArray jsonArray) {
    List<AdBreak2> result = new ArrayList<>();
    // Expects a non-null array; an element that throws JSONException is logged and left out of the
    // result.
    for (int i = 0; i < jsonArray.length(); i++) {
      try {
        result.add(parseAdBreak(jsonArray.getJSONObject(i)));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return result;
  }
}
