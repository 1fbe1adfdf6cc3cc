/*
 * Converts a logo configuration between a JSON object and a LogoConfig built through its builder,
 * in both directions, and a null input gives a null result either way.
 */
package app.json;

import org.json.JSONException;
import org.json.JSONObject;

import app.config2.LogoConfig;

public class LogoConfigJsonHelper {

    public LogoConfig parseJson(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        // imageFile and webLink are required: getString throws JSONException when either is
        // missing, and the exception reaches the caller.
        String file = json.getString("imageFile");
        // fades defaults to false when absent, while margin and position stay null rather than
        // taking a default.
        boolean fades = json.has("fades") && json.getBoolean("fades");
        Integer margin = json.has("margin") ? json.getInt("margin") : null;
        String position = json.has("position") ? json.getString("position") : null;
        String webLink = json.getString("webLink");

        return new LogoConfig.Builder()
                .imageFile(file)
                .fades(fades)
                .margin(margin)
                .position(position)
                .webLink(webLink)
                .build();
    }

    public JSONObject toJson(LogoConfig logoConfig) {
        if (logoConfig == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so an unset margin or position is left out of the object
            // rather than written as JSON null.
            json.putOpt("imageFile", logoConfig.getImageFile());
            json.putOpt("fades", logoConfig.isFades());
            json.putOpt("margin", logoConfig.getMargin());
            json.putOpt("position", logoConfig.getPosition());
            json.putOpt("webLink", logoConfig.getWebLink());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }


}
