/*
 * Reads and writes text track lists as JSON, turning each entry into a Track built through
 * Track.Builder. The string entry point tries the object form first and falls back to the array
 * form, then both paths meet in listFromJson(JSONArray), which calls parseJson(JSONObject) per
 * element. Writing goes the other way through listToJson and toJson, using keys that parseJson
 * reads.
 */
package app.json;

import app.track.Track;
import app.track.TrackKind;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextTrackParser {

    // Accepts either an object holding a "tracks" array or a bare array
    public List<Track> listFromJson(String jsonString) {
        JSONObject jsonObj = null;
        JSONArray array = null;
        try {
            // If the text parses as an object without a "tracks" array, array stays null and the
            // method returns null; the array parse below runs only when the object parse failed.
            jsonObj = new JSONObject(jsonString);
            array = jsonObj.optJSONArray("tracks");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObj == null) {
            try {
                array = new JSONArray(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Returns null when neither form parses.
        return listFromJson(array);
    }

    //Works on the array form of a track list
    public List<Track> listFromJson(JSONArray jsonArray) {
        List<Track> result = null;
        if (jsonArray != null) {
            result = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    result.add(parseJson(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public JSONArray listToJson(List<Track> list) {
        JSONArray result = null;
        if (list != null) {
            result = new JSONArray();
            for (Track a : list) {
                result.put(toJson(a));
            }
        }
        return result;
    }




    public Track parseJson(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        return parseJson(jsonObject);
    }

    public JSONObject toJson(Track track) {
        JSONObject result = new JSONObject();
        try {
            result.putOpt("file", track.getFile());
            // The kind is written in lowercase; parseJson upper-cases it with the same locale
            // before matching TrackKind names.
            result.putOpt("kind", track.getKind().toString().toLowerCase(Locale.US));
            result.putOpt("label", track.getLabel());
            result.putOpt("default", track.isDefault());
            result.putOpt("includedInManifest", track.isIncludedInManifest());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public Track parseJson(JSONObject jsonObject) throws JSONException {
        // "id" takes precedence over "file"; toJson writes only "file", so a written track is read
        // back through the fallback.
        String file = jsonObject.optString("id", null);
        if (file == null){
            file = jsonObject.optString("file", null);
        }
        TrackKind kind = null;
        if (jsonObject.has("kind")) {
            String kindName = jsonObject.getString("kind").toUpperCase(Locale.US);
            // Matching names by hand avoids the IllegalArgumentException valueOf would throw: an
            // unknown kind such as "foo" leaves kind null.
            for (TrackKind trackKind : TrackKind.values()) {
                if (trackKind.name().equals(kindName)) {
                    kind = TrackKind.valueOf(kindName);
                    break;
                }
            }
        }
        String label = jsonObject.optString("label", null);
        // Missing flags default to false.
        boolean defaultTrack = jsonObject.optBoolean("default", false);
        boolean includedInManifest = jsonObject.optBoolean("includedInManifest", false);

        return new Track.Builder()
                .file(file)
                .kind(kind)
                .label(label)
                .isDefault(defaultTrack)
                .isIncludedInManifest(includedInManifest)
                .build();
    }
}
