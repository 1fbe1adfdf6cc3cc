/*
 * Reads ad client, creative type and position from a JSON object, falling back to the declared
 * defaults when a field is absent or unrecognized.
 */
package app.util;

import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AdClient;
import ads.AdCreativeType;
import ads.AdPosition;

public abstract class AdJsonParser {

    public static final AdClient defaultClient = AdClient.VAST;
    public static final AdCreativeType defaultType = AdCreativeType.HTML;
    public static final AdPosition defaultPosition = AdPosition.UNKNOWN;

    public static AdClient parseClient(JSONObject adObject) {
        String clientStr = adObject.optString("client");
        // A missing or empty "client" gives VAST; any other text goes to AdClient.valueByName.
        return (TextUtils.isEmpty(clientStr))
                ? defaultClient
                : AdClient.valueByName(clientStr);
    }

    public static AdCreativeType parseType(JSONObject adObject) {
        String typeString = adObject.optString("type");
        try {
            // Upper-casing first lets "html" match HTML; a missing field yields "", which valueOf
            // rejects, so it falls back to HTML like any unknown name.
            return AdCreativeType.valueOf(typeString.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return defaultType;
        }
    }

    public static AdPosition parsePosition(JSONObject adObject) {
        String offsetString = adObject.optString("adposition");
        if (offsetString.isEmpty()) {
            offsetString = adObject.optString("offset");
        }
        // If no adposition field exists, default to "pre"
        if (offsetString.isEmpty() && !adObject.has("adposition")) {
            return AdPosition.PRE;
        }
        return offsetString.isEmpty() ? defaultPosition : AdPosition.fromString(offsetString);
    }

    public static Integer getInteger(JSONObject jsonObject, String key) throws JSONException {
        Object value = jsonObject.get(key);
        // get throws JSONException for a missing key; non-Integer values such as 5.0 or "5" return
        // null.
        if (value instanceof Integer) {
            return jsonObject.getInt(key);
        }
        return null;
    }

}
