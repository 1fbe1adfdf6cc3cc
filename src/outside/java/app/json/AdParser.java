/*
 * Converts ad breaks between AdBreak objects and JSON, one at a time or as lists. Parsing reads
 * the tag from a nested "ad" object when there is one and from the entry itself otherwise, while
 * offset, skipoffset, type and custParams always come from the entry. Null input gives null output
 * in every public method.
 */
package app.json;

import app.ads.AdBreak;
import app.ads.AdType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdParser {

    /**
     * Used when an entry has no "type" or an empty one.
     */
    private static final AdType defaultAdType = AdType.LINEAR;

    public List<AdBreak> listFromJson(String jsonString) throws JSONException {
        if (jsonString == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray(jsonString);
        return listFromJson(jsonArray);
    }

    public AdBreak parseJson(String jsonString) throws JSONException {
        if (jsonString == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(jsonString);
        return parseJson(jsonObject);
    }

    public JSONObject toJson(AdBreak adBreak) {
        if (adBreak == null) {
            return null;
        }

        JSONObject result = new JSONObject();
        try {
            List<String> tag = adBreak.getTag();
            // One tag is written as a plain string and any other count as an array. parseTag reads both
            // forms back.
            if (tag != null) {
                if (tag.size() != 1) {
                    JSONArray jsonArray = new JSONArray();
                    for (String t : tag) {
                        jsonArray.put(t);
                    }
                    result.putOpt("tag", jsonArray);
                } else {
                    result.putOpt("tag", adBreak.getTag().get(0));
                }
            }
            result.putOpt("offset", adBreak.getOffset());
            result.putOpt("skipoffset", adBreak.getSkipOffset());
            // The type is written in lowercase with a fixed locale so the text does not depend on
            // the device locale.
            result.putOpt("type", adBreak.getAdType().toString().toLowerCase(Locale.US));
            if (adBreak.getCustomParams() != null) {
                JSONObject customJson = new JSONObject();
                for (String key : adBreak.getCustomParams().keySet()) {
                    // Keys and values are copied as they are; putOpt drops entries whose value is
                    // null.
                    customJson.putOpt(key, adBreak.getCustomParams().get(key));
                }
                result.putOpt("custParams", customJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public JSONArray toJsonArray(List<AdBreak> adBreaks) {
        if (adBreaks == null) {
            return null;
        }
        JSONArray result = new JSONArray();
        for (AdBreak a : adBreaks) {
            result.put(toJson(a));
        }
        return result;
    }

    public List<AdBreak> listFromJson(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }
        List<AdBreak> result = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // A JSONException from any element propagates, so one malformed break fails the whole
            // list.
            result.add(parseJson(jsonArray.getJSONObject(i)));
        }
        return result;
    }

    public AdBreak parseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        AdBreak.AdDescriptorBuilder builder = new AdBreak.AdDescriptorBuilder();
        // An "ad" value, if present, must be a JSON object; getJSONObject throws otherwise.
        if (jsonObject.has("ad")) {
            parseTag(jsonObject.getJSONObject("ad"), builder);
        } else {
            parseTag(jsonObject, builder);
        }

        builder.offset(jsonObject.optString("offset", null));
        // A missing skipoffset stays null instead of becoming zero.
        builder.skipOffset(jsonObject.has("skipoffset") ? jsonObject.getInt("skipoffset") : null);

        String adType = jsonObject.optString("type");
        // optString returns an empty string for a missing type, which maps to LINEAR; any other
        // text goes to AdType.valueByName.
        builder.adType(!adType.isEmpty() ? AdType.valueByName(adType) : defaultAdType);

        if (jsonObject.has("custParams")) {
            JSONObject customJson = jsonObject.getJSONObject("custParams");
            // An empty custParams object has no names, in which case customParams are not set at
            // all.
            JSONArray names = customJson.names();
            if (names != null) {
                Map<String, String> custom = new HashMap<>();
                for (int i = 0; i < names.length(); i++) {
                    String key = names.getString(i);
                    custom.put(key, customJson.getString(key));
                }
                builder.customParams(custom);
            }
        }
        return builder.build();
    }

    private static void parseTag(JSONObject jsonObject, AdBreak.AdDescriptorBuilder builder) throws JSONException {
        // An array "tag" becomes a list of strings; any other value goes to the single-string tag
        // setter through optString, which the builder receives even when the key is missing.
        JSONArray tagArray = jsonObject.optJSONArray("tag");
        if (tagArray != null) {
            List<String> tag = new ArrayList<>();
            for (int j = 0; j < tagArray.length(); j++) {
                tag.add(tagArray.getString(j));
            }
            builder.tag(tag);
        } else {
            builder.tag(jsonObject.optString("tag"));
        }
    }

}
