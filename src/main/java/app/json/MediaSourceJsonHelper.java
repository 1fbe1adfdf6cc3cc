/*
 * Reads and writes media source entries: a JSON object with a required file plus an optional
 * label, default flag, type, DRM object and HTTP headers becomes a MediaSource2, and back. The
 * single-object parser does the work; the string overload and listFromJson feed it, while
 * toJsonArray passes each element through toJson. Type names are upper-cased on the way in and
 * lower-cased on the way out through getTypeStr, so the two directions stay symmetric.
 */
package app.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.feed.item.MediaSource2;
import app.feed.item.MediaType;
import app.util.MediaFormatUtils;

public class MediaSourceJsonHelper {

    public MediaSource2 parseJson(String jsonString) throws JSONException {
        JSONObject jsonObj = new JSONObject(jsonString);
        return parseJson(jsonObj);
    }

    public MediaSource2 parseJson(JSONObject jsonObj) throws JSONException {
        String file = jsonObj.getString("file");
        String label = jsonObj.optString("label", null);
        boolean isDefault = jsonObj.optBoolean("default", false);
        JSONObject drm = jsonObj.optJSONObject("drm");
        MediaType type;

        // The type is resolved in two steps: the stated name is upper-cased and looked up, and
        // when it is absent or not recognised the format is guessed from the file path instead.
        if (jsonObj.has("type")) {
            String typeStr = jsonObj.getString("type").toUpperCase(Locale.US);
            type = MediaFormatUtils.formatFromName(typeStr);
            if (type == null) {
                type = MediaFormatUtils.guessFormat(file);
            }

        } else {
            type = MediaFormatUtils.guessFormat(file);
        }


        Map<String, String> httpHeaders = null;
        // Every header key present is copied with its string value; when "httpheaders" is absent
        // the map stays null rather than empty.
        if(jsonObj.has("httpheaders")) {
            httpHeaders = new HashMap<String, String>();
            JSONObject header = jsonObj.getJSONObject("httpheaders");
            Iterator<String> keysIterator = header.keys();
            String key;

            while (keysIterator.hasNext()) {
                key = keysIterator.next();
                httpHeaders.put(key, header.getString(key));
            }
        }

        return new MediaSource2.Builder()
                .file(file)
                .label(label)
                .isDefault(isDefault)
                .type(type)
                .drm(drm)
                .httpHeaders(httpHeaders)
                .build();
    }

    public JSONObject toJson(MediaSource2 source) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("file", source.getFile());
            json.putOpt("label", source.getLabel());
            // default is written with put, so it appears in every output, unlike the optional
            // fields that putOpt drops when null.
            json.put("default", source.getDefault());
            json.putOpt("type", getTypeStr(source.getType()));

            if(source.getHttpHeaders() != null) {
                json.put("httpheaders", new JSONObject(source.getHttpHeaders()));
            } else {
                // Putting a null value removes the mapping in org.json, so a source with no
                // headers ends up with no httpheaders key at all.
                json.put("httpheaders", null);
            }

            json.putOpt("drm", source.getDrm());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public JSONArray toJsonArray(List<MediaSource2> sourceList) {
        if (sourceList == null) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();
        for (MediaSource2 source : sourceList) {
            jsonArray.put(toJson(source));
        }
        return jsonArray;
    }

    public String getTypeStr(MediaType type) {
        String typeStr = null;
        if (type != null) {
            // Locale.US keeps the lower-casing independent of the device locale; under a Turkish
            // locale an 'I' would otherwise not become 'i'.
            typeStr = type.toString().toLowerCase(Locale.US);
        }
        return typeStr;
    }

    public List<MediaSource2> listFromJson(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }

        List<MediaSource2> list = new ArrayList<MediaSource2>();
        MediaSource2 source;
        // A single malformed element throws and discards the whole list, so no partial result is
        // returned.
        for (int i = 0; i < jsonArray.length(); i++) {
            source = parseJson(jsonArray.getJSONObject(i));
            list.add(source);
        }
        return list;
    }

}
