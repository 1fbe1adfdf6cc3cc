/*
 * Converts lists of caption cues to and from JSON arrays of objects with begin, end, text and
 * cueType keys. The string overload parses into a JSONArray and hands it to the array overload,
 * which maps each element through cueFromJson; writing maps each cue through cueToJson. Null input
 * on either side yields null, and parse errors are printed rather than thrown.
 */
package app.json;

import app.subtitle.model.Cue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CaptionCueJsonHelper {
    /**
     * cueToJson returns null for a null cue; the optional fields use putOpt, so a null end, text
     * or cue type is left out.
     */
    private static JSONObject cueToJson(Cue cue) {
        JSONObject jsonObject = null;
        if (cue != null) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("begin", cue.getBegin());
                jsonObject.putOpt("end", cue.getEnd());
                jsonObject.putOpt("text", cue.getText());
                jsonObject.putOpt("cueType", cue.getCueType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    public final List<Cue> listFromJson(String query) {
        JSONArray jsonArray = null;
        // A null or unparsable string leaves the array null, so the result is null rather than an
        // empty list.
        if (query != null) {
            try {
                jsonArray = new JSONArray(query);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return listFromJson(jsonArray);
    }

    public final JSONArray toJsonArray(List<Cue> queryResult) {
        if (queryResult == null) {
            return null;
        } else {
            JSONArray jsonArray = new JSONArray();
            for (Cue cue : queryResult) {
                jsonArray.put(cueToJson(cue));
            }
            return jsonArray;
        }
    }

    public final List<Cue> listFromJson(JSONArray cuesArr) {
        List<Cue> cues = null;
        if (cuesArr != null) {
            cues = new ArrayList<>();
            for (int i = 0; i < cuesArr.length(); i++) {
                // An element that is not an object is printed and skipped, so the list can be
                // shorter than the array.
                try {
                    Cue cue = cueFromJson(cuesArr.getJSONObject(i));
                    cues.add(cue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return cues;
    }

    private static Cue cueFromJson(JSONObject cueObj) {
        Cue cue = null;
        if (cueObj != null) {
            // A missing "begin" becomes an empty string, while missing text and cueType stay null.
            String begin = cueObj.optString("begin");
            String end = null;
            if (cueObj.has("end")) {
                end = cueObj.optString("end");
            }
            String text = cueObj.optString("text", null);
            String cueType = cueObj.optString("cueType", null);
            // the end value, when present, is passed on to the cue
            cue = new Cue(begin, end, text, cueType);
        }
        return cue;
    }

}
