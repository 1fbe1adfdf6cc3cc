/*
 * Converts ad rules between AdRules and JSON with four optional fields: startOn, frequency,
 * timeBetweenAds and startOnSeek. Absent keys reach the builder as null, and toJson omits null
 * fields through putOpt, so a missing field stays missing on a round trip.
 */
package app.json;

import app.ads.config.AdRules;
import app.util.AdJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRulesParser {

    public AdRules parseJson(String jsonString) throws JSONException {
        if (jsonString == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(jsonString);
        return parseJson(jsonObject);
    }

    public JSONObject toJson(AdRules adRules) {
        if (adRules == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        try {
            result.putOpt("startOn", adRules.getStartOn());
            result.putOpt("frequency", adRules.getFrequency());
            result.putOpt("timeBetweenAds", adRules.getTimeBetweenAds());
            result.putOpt("startOnSeek", adRules.getStartOnSeek());
        } catch (JSONException e) {
            // The exception is logged and the partly built object returned.
            e.printStackTrace();
        }
        return result;
    }

    public AdRules parseJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        AdRules.AdRulesBuilder builder = new AdRules.AdRulesBuilder();
        builder.startOn(jsonObject.has("startOn") ? jsonObject.getInt("startOn") : null);
        // frequency is read through AdJsonParser.getInteger, whereas startOn and timeBetweenAds
        // use getInt, which throws JSONException for a value it cannot read as an integer.
        builder.frequency(jsonObject.has("frequency") ? AdJsonParser.getInteger(jsonObject, "frequency") : null);
        builder.timeBetweenAds(jsonObject.has("timeBetweenAds") ? jsonObject.getInt("timeBetweenAds") : null);
        String startOnSeek = jsonObject.has("startOnSeek") ? jsonObject.getString("startOnSeek") : null;
        builder.startOnSeek(startOnSeek);
        return builder.build();
    }
}
