/*
 * Turns an advertising configuration JSON object into one of five AdConfig types and writes those
 * types back out. The "client" name selects the ad client, and the shape of "tag" and "schedule"
 * selects between a tag form and a schedule form. Ad breaks go to AdParser, rules to
 * AdRulesParser, IMA SDK settings to the AdsConfigJsonHelper and DAI stream settings to
 * StreamRequestParser, all supplied through the constructor. toJson uses the same helpers and
 * dispatches on the runtime type of the config.
 */
package app.json;

import app.ads.AdBreak;
import app.ads.AdClient;
import app.ads.config.AdConfig;
import app.ads.config.AdSettings;
import app.ads.config.OmidConfig;
import app.ads.config.PlaylistAdConfig;
import app.ads.config.TagAdConfig;
import app.ads.ima.ImaAdConfig;
import app.ads.ima.ImaDaiAdConfig;
import app.ads.ima.ImaTagAdConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigParser {

  private final AdsConfigJsonHelper imaSettingsParser;

  private final AdRulesParser adRulesParser;

  private final StreamRequestParser streamRequestParser;

  private final AdParser adParser;

  public AdConfigParser(StreamRequestParser streamRequestParser, AdsConfigJsonHelper imaSettingsParser, AdParser adParser, AdRulesParser adRulesParser) {
    this.streamRequestParser = streamRequestParser;
    this.imaSettingsParser = imaSettingsParser;
    this.adParser = adParser;
    this.adRulesParser = adRulesParser;
  }

  /**
   * "schedule" may be an array of ad breaks or an object whose values are ad breaks; for the
   * object form the key names are dropped and entries follow the order of keys(). Any other value
   * leaves the list empty.
   */
  private List<AdBreak> parseSchedule(JSONObject jsonObject) throws JSONException {
    List<AdBreak> schedule = new ArrayList<>();
    JSONArray jsonArray = jsonObject.optJSONArray("schedule");
    JSONObject tagObject = jsonObject.optJSONObject("schedule");
    if (jsonArray != null) {
      schedule.addAll(adParser.listFromJson(jsonArray));
    } else if (tagObject != null) {
      Iterator<String> iterator = tagObject.keys();

      while (iterator.hasNext()) {
        String next = iterator.next();
        // getJSONObject throws when a value under a key is not an object, which aborts the whole
        // schedule.
        schedule.add(adParser.parseJson(tagObject.getJSONObject(next)));
      }
    }
    return schedule;
  }

  /**
   * Options absent from the JSON are passed to the builder as null, so the builder can tell unset
   * from false or zero; writeAdOptions omits the same nulls again.
   */
  private void parseAdOptions(JSONObject jsonObject, AdSettings.AdSettingsBuilder builder) throws JSONException {
    builder.cueText(jsonObject.optString("cuetext", null));
    builder.adPodMessage(jsonObject.optString("adpodmessage", null));
    builder.vpaidControls(jsonObject.has("vpaidcontrols") ? jsonObject.getBoolean("vpaidcontrols") : null);
    builder.requestTimeout(jsonObject.has("requestTimeout") ? jsonObject.getInt("requestTimeout") : null);
    builder.creativeTimeout(jsonObject.has("creativeTimeout") ? jsonObject.getInt("creativeTimeout") : null);
    builder.conditionalOptOut(jsonObject.has("conditionaladoptout") ? jsonObject.getBoolean("conditionaladoptout") : null);
    builder.adRules(jsonObject.has("rules") ? adRulesParser.parseJson(jsonObject.getJSONObject("rules")) : null);

    OmidConfig.OmidConfigBuilder omidBuilder = new OmidConfig.OmidConfigBuilder();

    if (jsonObject.has("allowedOmidVendors")) {
      JSONArray jsonArray = jsonObject.getJSONArray("allowedOmidVendors");

      List<String> allowedVendors = new ArrayList<>();

      for (int i = 0; i < jsonArray.length(); i++) {
        // The cast throws ClassCastException for any vendor entry that is not a JSON string.
        allowedVendors.add((String) jsonArray.get(i));
      }
      omidBuilder.allowedVendors(allowedVendors);
    }

    if (jsonObject.has("omidSupport")) {
      String omidSupport = jsonObject.getString("omidSupport");
      // Only "auto" and "enabled" turn OMID on; any other value turns it off, and an absent key
      // leaves the builder's default.
      omidBuilder.isOmidEnabled(omidSupport.equals("auto") || omidSupport.equals("enabled"));
    }

    builder.omidConfig(omidBuilder.build());

    // The message and skip fields are filled last, on the same builder.
    parseAdMessages(jsonObject, builder);
  }

  public AdConfig parseJson(String jsonString) throws JSONException {
    JSONObject jsonObject = new JSONObject(jsonString);
    return parseJson(jsonObject);
  }

  public JSONObject toJson(AdConfig adConfig) {
    JSONObject result = new JSONObject();
    try {
      // Tag and playlist configs get the full ad option set from writeAdOptions; the three IMA
      // types write only their tag, schedule or settings objects.
      if (adConfig instanceof PlaylistAdConfig) {
        PlaylistAdConfig config = (PlaylistAdConfig) adConfig;
        result.putOpt("schedule", adParser.toJsonArray(config.getSchedule()));
        writeAdOptions(config, result);
      } else if (adConfig instanceof TagAdConfig) {
        TagAdConfig config = (TagAdConfig) adConfig;
        // The tag is stored under "schedule" as a string, which parseJson reads back as the tag
        // form because mayBeTagScheme checks for a string schedule.
        result.putOpt("schedule", config.getTag());
        writeAdOptions(config, result);
      } else if (adConfig instanceof ImaAdConfig) {
        ImaAdConfig config = (ImaAdConfig) adConfig;
        result.putOpt("schedule", adParser.toJsonArray(config.getSchedule()));
        if (config.imaSdkSettings != null) {
          result.putOpt("imaSdkSettings", imaSettingsParser.toJson(config.imaSdkSettings));
        }
      } else if (adConfig instanceof ImaTagAdConfig) {
        ImaTagAdConfig config = (ImaTagAdConfig) adConfig;
        result.putOpt("tag", config.tag);
        if (config.imaSdkSettings != null) {
          result.putOpt("imaSdkSettings", imaSettingsParser.toJson(config.imaSdkSettings));
        }
      } else if (adConfig instanceof ImaDaiAdConfig) {
        ImaDaiAdConfig config = (ImaDaiAdConfig) adConfig;
        if (config.imaDaiSettings != null) {
          result.putOpt("imaDaiSettings", streamRequestParser.toJson(config.imaDaiSettings));
        }
        if (config.imaSdkSettings != null) {
          result.putOpt("imaSdkSettings", imaSettingsParser.toJson(config.imaSdkSettings));
        }
      }
      // Written for every type; a null adConfig fails here with NullPointerException, since each
      // instanceof test is false for null.
      result.put("client", adConfig.getAdClient().toString());

    } catch (JSONException e) {
      e.printStackTrace();
      // Unlike the other parsers here, a JSON failure discards the whole object and returns null.
      return null;
    }

    return result;
  }

  public AdConfig parseJson(JSONObject jsonObject) throws JSONException {
    String client = jsonObject.optString("client", null);
    // True when there is a "tag" key or when "schedule" is a plain string; an array or object
    // schedule with no tag means the schedule form.
    boolean mayBeTagScheme = jsonObject.has("tag") || (jsonObject.has("schedule") && jsonObject.get("schedule") instanceof String);
    AdClient adClient = null;
    try {
      adClient = AdClient.valueByName(client);
    } catch (IllegalArgumentException e) {
      // A client name that valueByName rejects with IllegalArgumentException yields a null config
      // instead of an exception.
      return null;
    }
    AdConfig.AdConfigBuilder adConfigBuilder = null;

    switch (adClient) {
      case VAST:
        if (mayBeTagScheme) {
          TagAdConfig.TagAdConfigBuilder builder = new TagAdConfig.TagAdConfigBuilder();
          adConfigBuilder = builder;
          parseAdOptions(jsonObject, builder);
          String tag = jsonObject.optString("tag", null);
          // A string "schedule" overrides "tag": with "tag":"a" and "schedule":"b" the tag becomes
          // "b".
          tag = jsonObject.has("schedule") && (jsonObject.get("schedule") instanceof String) ? jsonObject.getString("schedule") : tag;
          builder.tag(tag);
        } else {
          PlaylistAdConfig.PlaylistAdConfigBuilder builder = new PlaylistAdConfig.PlaylistAdConfigBuilder();
          adConfigBuilder = builder;
          parseAdOptions(jsonObject, builder);
          // With no "schedule" key the schedule is null rather than an empty list.
          builder.schedule(jsonObject.has("schedule") ? parseSchedule(jsonObject) : null);
        }
        break;
      case IMA:
        if (mayBeTagScheme) {
          ImaTagAdConfig.ImaTagAdConfigBuilder builder = new ImaTagAdConfig.ImaTagAdConfigBuilder();
          adConfigBuilder = builder;
          if (jsonObject.has("imaSdkSettings")) {
            builder.imaSdkSettings(imaSettingsParser.parseJson((jsonObject.getJSONObject("imaSdkSettings"))));
          }
          // Here "tag" wins over a string "schedule" when both are present.
          builder.tag = jsonObject.has("tag") ? jsonObject.optString("tag", null) : jsonObject.getString("schedule");
        } else {
          ImaAdConfig.ImaAdConfigBuilder builder = new ImaAdConfig.ImaAdConfigBuilder();
          adConfigBuilder = builder;
          if (jsonObject.has("imaSdkSettings")) {
            builder.imaSdkSettings(imaSettingsParser.parseJson((jsonObject.getJSONObject("imaSdkSettings"))));
          }
          builder.schedule = jsonObject.has("schedule") ? parseSchedule(jsonObject) : null;
        }
        break;
      case IMA_DAI:
        ImaDaiAdConfig.ImaDaiAdConfigBuilder builder = new ImaDaiAdConfig.ImaDaiAdConfigBuilder();
        adConfigBuilder = builder;
        // Each setting is parsed only if its key exists; StreamRequestParser can still return null
        // for DAI settings lacking an asset key or a video and CMS id pair.
        if (jsonObject.has("imaDaiSettings")) {
          builder.imaDaiSettings = streamRequestParser.parseJson(jsonObject.getJSONObject("imaDaiSettings"));
        }
        if (jsonObject.has("imaSdkSettings")) {
          builder.imaSdkSettings = imaSettingsParser.parseJson(jsonObject.getJSONObject("imaSdkSettings"));
        }
        break;
      default:
          // Reached for any AdClient constant not handled above.
          throw new RuntimeException("This should never happen, please determine why the AdvertisingConfig was null and write a bug story to fix it.");
    }

    return adConfigBuilder.build();
  }

  private static void parseAdMessages(JSONObject jsonObject, AdSettings.AdSettingsBuilder builder) throws JSONException {
    builder.adMessage(jsonObject.optString("admessage", null));
    builder.skipMessage(jsonObject.optString("skipmessage", null));
    builder.skipText(jsonObject.optString("skiptext", null));
    // A missing skipoffset gives null; a value getInt cannot read as an integer throws
    // JSONException.
    builder.skipOffset(jsonObject.has("skipoffset") ? jsonObject.getInt("skipoffset") : null);
  }

  private void writeAdOptions(AdSettings adSettings, JSONObject result) throws JSONException {
    result.putOpt("skiptext", adSettings.getSkipText());
    result.putOpt("skipmessage", adSettings.getSkipMessage());
    result.putOpt("skipoffset", adSettings.getSkipOffset());
    result.putOpt("admessage", adSettings.getAdMessage());
    result.putOpt("cuetext", adSettings.getCueText());
    result.putOpt("vpaidcontrols", adSettings.getVpaidControls());
    result.putOpt("adpodmessage", adSettings.getAdPodMessage());
    result.putOpt("requestTimeout", adSettings.getRequestTimeout());
    result.putOpt("creativeTimeout", adSettings.getCreativeTimeout());
    result.putOpt("conditionaladoptout", adSettings.getConditionalOptOut());
    // Null rules give a null object from AdRulesParser.toJson, which putOpt leaves out.
    result.putOpt("rules", adRulesParser.toJson(adSettings.getAdRules()));
    // Written as the fixed string "disabled", which parseAdOptions reads back as OMID off.
    result.putOpt("omidSupport", "disabled");
  }
}
