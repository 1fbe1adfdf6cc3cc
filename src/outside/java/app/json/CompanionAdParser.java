/*
 * Builds a CompanionAd from one JSON object, reading its click and resource addresses, its size,
 * its creative type and an optional list of creative-view addresses. Missing strings become empty
 * and missing sizes become 0.
 */
package app.json;

import ads.AdCreativeType;
import ads.CompanionAd;
import app.util.AdJsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CompanionAdParser {

    public static CompanionAd parseCompanionAd(JSONObject json) {
        try {
            String clickThroughUrl = json.optString("click");
            String clickTrackingUrl = json.optString("resource");
            AdCreativeType type = AdJsonParser.parseType(json);
            int height = json.optInt("height");
            int width = json.optInt("width");
            List<String> creativeViews;

            // Without the key, the list is the immutable empty list from Collections, so callers
            // must not add to it.
            if (json.has("creativeview")) {
                creativeViews = new ArrayList<>();

                // A "creativeview" value that is not an array, or an entry that cannot be read as
                // a string, throws here and makes the whole method return null.
                JSONArray arr = json.getJSONArray("creativeview");
                for (int i = 0; i<arr.length(); i++) {
                    creativeViews.add(arr.getString(i));
                }
            } else {
                creativeViews = Collections.emptyList();
            }

            return new CompanionAd(
                    clickThroughUrl,
                    height,
                    width,
                    clickTrackingUrl,
                    type,
                    creativeViews
            );
        } catch (JSONException e) {
            return null;
        }
    }
}
