/*
 * Wraps a JSON object's "file" value in a Token; a null object gives a Token holding null, and a
 * missing key gives an empty string.
 */
package app.json;

import app.feed.item.Token;

import org.json.JSONObject;

public final class FileSourceParser {
    public static Token parseSource(JSONObject jsonObject) {
        if (jsonObject == null) return new Token(null);

        String file = jsonObject.optString("file");
        return new Token(file);
    }
}
