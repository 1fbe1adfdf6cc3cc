/*
 * Converts a related-content configuration between JSON and a RelatedConfig built through its
 * builder, in both directions. The string and single-object parse overloads both end in the
 * two-argument form, which can also put a media id into the file address. Writing copies the five
 * fields back under the same lowercase keys.
 */
package app.json;

import app.config2.RelatedConfig;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisingConfigJsonHelper {
    public RelatedConfig parseJson(String string) throws JSONException {
        return parseJson(new JSONObject(string));
    }

    public JSONObject toJson(RelatedConfig config) {
        JSONObject jsonObject = new JSONObject();

        try {
            // putOpt skips null values, so unset fields leave their keys out instead of writing
            // JSON null.
            jsonObject.putOpt("file", config.mFile);
            jsonObject.putOpt("oncomplete", config.mOnComplete);
            jsonObject.putOpt("onclick", config.mOnClick);
            jsonObject.putOpt("autoplaytimer", config.mAutoPlayTimer);
            jsonObject.putOpt("autoplaymessage", config.mAutoPlayMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public RelatedConfig parseJson(JSONObject jsonObject) {
        return parseJson(jsonObject, null);
    }

    public RelatedConfig parseJson(JSONObject jsonObject, String mediaId) {
        RelatedConfig.Builder builder = new RelatedConfig.Builder();

        String file = jsonObject.optString("file", null);
        // replace mediaId placeholder in file URL with actual value
        if (file != null) {
            String searchString = "mediaid";
            // The search is case-insensitive, but the splice is made into the original string, and
            // only the first match is replaced: "videos/MediaID/clip" with mediaId "a1b2" becomes
            // "videos/a1b2/clip". With a null mediaId the file stays unchanged.
            int index = file.toLowerCase(Locale.US).indexOf(searchString);
            if (index >= 0 && mediaId != null) {
                file = file.substring(0, index) + mediaId + file.substring(index + searchString.length());
            }
        }

        builder.file(file);
        builder.onComplete(jsonObject.optString("oncomplete", null));
        builder.onClick(jsonObject.optString("onclick", null));
        builder.autoPlayMessage(jsonObject.optString("autoplaymessage", null));

        // The timer is set only when the key exists; the fallback 10 applies just when the value
        // is present but cannot be read as an int.
        if (jsonObject.has("autoplaytimer")) {
            builder.autoPlayTimer(jsonObject.optInt("autoplaytimer", 10));
        }

        return builder.build();
    }
}
