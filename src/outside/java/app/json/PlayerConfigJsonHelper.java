/*
 * Translates the player's setup JSON into a PlayerConfig and back. Parsing walks the top-level
 * keys in a fixed order and sets builder fields only for keys that are present. It hands the
 * nested sections (playlist, related, uiConfig, logoView, advertising) to the helpers supplied
 * through the constructor. The playlist step runs before related because the last playlist item's
 * media id is passed to the related parser. Serialising writes fixed settings and then each config
 * field, and asks the same helpers to encode the nested parts; parse failures come back as a null
 * result, not an exception.
 */
package app.json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ads.AdConfig;
import app.config2.LogoConfig;
import app.config2.PlayerConfig;
import app.config2.RelatedConfig;
import app.config2.UiConfig;
import app.feed.item.PlaylistItem;

public class PlayerConfigJsonHelper {

    /**
     * Nested-section helpers; each is used by both parseJson and toJson, so a replacement must
     * handle both directions.
     */
    private PlaylistItemJsonHelper playlistHelper;
    private AdvertisingConfigJsonHelper relatedHelper;
    private AdConfigParser advertisingHelper;
    private UiConfigJsonHelper uiConfigHelper;
    private LogoConfigJsonHelper logoHelper;

    public PlayerConfigJsonHelper(
        PlaylistItemJsonHelper playlistHelper,
        AdvertisingConfigJsonHelper relatedHelper,
        AdConfigParser advertisingHelper,
        UiConfigJsonHelper uiConfigHelper,
        LogoConfigJsonHelper logoHelper
    ) {
        this.playlistHelper = playlistHelper;
        this.relatedHelper = relatedHelper;
        this.advertisingHelper = advertisingHelper;
        this.uiConfigHelper = uiConfigHelper;
        this.logoHelper = logoHelper;
    }

    /**
     * Malformed JSON text yields null after the stack trace is printed, the same result as a
     * failure inside the object parser.
     */
    public PlayerConfig parseJson(String jsonString) {
        PlayerConfig playerConfig = null;
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            playerConfig = parseJson(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return playerConfig;
    }

    public PlayerConfig parseJson(JSONObject jsonObj) {
        PlayerConfig playerConfig = null;
        // Any JSONException thrown by a getter or helper below abandons the whole config and
        // returns null, not a partly filled one.
        try {
            PlayerConfig.Builder builder = new PlayerConfig.Builder();

            if (jsonObj.has("pid")) {
                builder.playerId(jsonObj.getString("pid"));
            }

            if (jsonObj.has("mute")) {
                builder.mute(jsonObj.getBoolean("mute"));
            }

            if (jsonObj.has("useTextureView")) {
                builder.useTextureView(jsonObj.optBoolean("useTextureView", false));
            }

            if (jsonObj.has("autostart")) {
                builder.autostart(jsonObj.getBoolean("autostart"));
            }

            if (jsonObj.has("nextupoffset")) {
                String nextUpOffsetStr = jsonObj.getString("nextupoffset");
                // A value containing '%' is a percentage: "75%" takes the text before the sign,
                // parses 75 and sets nextUpOffsetPercentage; otherwise the value is read as a
                // plain integer offset. A prefix that is not a number, such as "x%", throws
                // NumberFormatException, which the JSONException handler does not catch.
                if (nextUpOffsetStr.contains("%")) {
                    int nextUpOffset = Integer.parseInt(nextUpOffsetStr.substring(0, nextUpOffsetStr.indexOf("%")));
                    builder.nextUpOffsetPercentage(nextUpOffset);
                } else {
                    builder.nextUpOffset(jsonObj.getInt("nextupoffset"));
                }
            }

            if (jsonObj.has("repeat")) {
                builder.repeat(jsonObj.getBoolean("repeat"));
            }

            if (jsonObj.has("allowCrossProtocolRedirectsSupport")) {
                builder.allowCrossProtocolRedirects(jsonObj.getBoolean("allowCrossProtocolRedirectsSupport"));
            }

            if (jsonObj.has("displaytitle")) {
                builder.displayTitle(jsonObj.getBoolean("displaytitle"));
            }

            if (jsonObj.has("displaydescription")) {
                builder.displayDescription(jsonObj.getBoolean("displaydescription"));
            }

            if (jsonObj.has("stretching")) {
                builder.stretching(jsonObj.optString("stretching", null));
            }

            if (jsonObj.has("thumbnailPreview")) {
                // The fallback 103 applies only when the key exists but holds no usable number.
                builder.thumbnailPreview(jsonObj.optInt("thumbnailPreview", 103) );
            }

            if (jsonObj.has("preload")) {
                // Only the exact string "none" disables preloading; any other value turns it on,
                // and a missing key leaves the builder's default.
                builder.preload("none".equals(jsonObj.optString("preload", "auto")) ? false : true);
            }

            String lastMediaId = null;
            if (jsonObj.has("playlist")) {
                // playlist may be a URL string or an array of items; anything else makes
                // getJSONArray throw, and the whole parse returns null.
                if (jsonObj.get("playlist") instanceof String) {
                    builder.playlistUrl(jsonObj.getString("playlist"));
                } else {
                    List<PlaylistItem> playlist = playlistHelper.listFromJson(jsonObj.getJSONArray("playlist"));
                    if (playlist.size() > 0) {
                        // Only an inline array sets lastMediaId, so a URL playlist or a one-item
                        // playlist built from sources or file passes null to the related parser.
                        lastMediaId = playlist.get(playlist.size() - 1).getMediaId();
                    }
                    builder.playlist(playlist);
                }
            }

            // Without a playlist key, top-level sources together with image, title and description
            // are wrapped into a one-item array and parsed like a normal playlist; put does not
            // store a null optString result, so missing fields stay absent from the item.
            if (jsonObj.has("sources") && !jsonObj.has("playlist")) {
                JSONObject item = new JSONObject();
                item.put("sources", jsonObj.getJSONArray("sources"));
                item.put("image", jsonObj.optString("image", null));
                item.put("title", jsonObj.optString("title", null));
                item.put("description", jsonObj.optString("description", null));
                JSONArray array = new JSONArray();
                array.put(item);
                builder.playlist(
                        playlistHelper.listFromJson(array)
                );
            }

            // Same wrapping for a single top-level file; this block runs after the sources block,
            // so when both keys exist the builder receives the file-based playlist last.
            if (jsonObj.has("file") && !jsonObj.has("playlist")) {
                JSONObject item = new JSONObject();
                item.put("file", jsonObj.getString("file"));
                item.put("image", jsonObj.optString("image", null));
                item.put("title", jsonObj.optString("title", null));
                item.put("description", jsonObj.optString("description", null));
                JSONArray array = new JSONArray();
                array.put(item);
                builder.playlist(
                        playlistHelper.listFromJson(array)
                );
            }

            if (jsonObj.has("playlistIndex")) {
                builder.playlistIndex(jsonObj.getInt("playlistIndex"));
            }

            if (jsonObj.has("related")) {
                builder.relatedConfig(
                    relatedHelper.parseJson(
                        jsonObj.getJSONObject("related"),
                        lastMediaId
                    )
                );
            }

            if (jsonObj.has("uiConfig")) {
                builder.uiConfig(
                    uiConfigHelper.parseJson(
                        jsonObj.getJSONObject("uiConfig")
                    )
                );
            }

            if (jsonObj.has("logoView")) {
                builder.logoConfig(
                    logoHelper.parseJson(
                        jsonObj.getJSONObject("logoView")
                    )
                );
            }

            // optJSONObject returns null both when advertising is absent and when it is not an
            // object, so a non-object value is ignored rather than failing the parse.
            JSONObject advertisingObj = jsonObj.optJSONObject("advertising");
            if (advertisingObj != null ) {
                builder.advertisingConfig(advertisingHelper.parseJson(advertisingObj));
            }

            List<Float> playbackRates = null;

            if (jsonObj.has("playbackRates")) {
                playbackRates = parseFloatArray(jsonObj.getJSONArray("playbackRates"));
            }

            boolean playbackRateControls = true;
            // playbackRateControls is either a switch or, when not a Boolean, an array of rates
            // that replaces any playbackRates list read above.
            if (jsonObj.has("playbackRateControls")) {
                if (jsonObj.get("playbackRateControls") instanceof Boolean) {
                    playbackRateControls = jsonObj.getBoolean("playbackRateControls");
                } else {
                    playbackRates = parseFloatArray(jsonObj.getJSONArray("playbackRateControls"));
                }
            }
            // Rates reach the builder only if a list was found and controls are on: playbackRates
            // [0.5, 1, 2] with playbackRateControls false sets no rates, while with no controls
            // key the three values are copied into a double array.
            if (playbackRates != null && playbackRateControls) {
                double[] arr = new double[playbackRates.size()];
                for (int i = 0; i < playbackRates.size(); i++) {
                    arr[i] = playbackRates.get(i);
                }
                builder.playbackRates(arr);
            }

            playerConfig = builder.build();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return playerConfig;
    }

    public JSONObject toJson(PlayerConfig config) {
        JSONObject json = new JSONObject();
        try {
            // These constant settings are written on every call, whatever the config holds.
            json.put("mobileSdk", true);
            json.put("backgroundLoading", true);
            json.put("base", ".");
            json.put("sdkplatform", "1");
            json.put("height", "100%");
            json.put("width", "100%");
            json.put("cookies", false);

            json.putOpt("pid", config.mPlayerId);
            json.putOpt("mute", config.mMute);
            json.putOpt("autostart", config.mAutostart);

            Integer nextUpOffsetPercentage = config.mNextUpOffsetPercentage;
            // The percentage form wins when set and is written back as a string, 75 becoming
            // "75%", the same shape the parser recognises.
            if (nextUpOffsetPercentage == null) {
                json.putOpt("nextupoffset", config.mNextUpOffset);
            } else {
                json.putOpt("nextupoffset", String.valueOf(nextUpOffsetPercentage) + "%");
            }

            json.putOpt("repeat", config.mRepeat);
            json.putOpt("displaytitle", config.mDisplayTitle);
            json.putOpt("displaydescription", config.mDisplayDescription);
            json.putOpt("stretching", config.mStretching);
            json.putOpt("thumbnailPreview", config.mThumbnailPreview);
            Boolean preload = config.mPreload;
            // A null preload flag is written as "auto", matching the parser, which treats every
            // value except "none" as true.
            String preloadStr = (preload == null || preload) ? "auto" : "none";
            json.put("preload", preloadStr);
            json.putOpt("playlist", playlistHelper.toJsonArray(config.mPlaylist));
            // A playlist URL overwrites the array written just above under the same key, so a
            // config holding both serialises only the URL.
            if (config.mPlaylistUrl != null) {
                json.putOpt("playlist", config.mPlaylistUrl);
            }
            json.putOpt("playlistIndex", config.mPlaylistIndex);
            json.put("useTextureView", config.useTextureView());

            //playbackRates
            if (config.mPlaybackRates != null) {
                JSONArray array = new JSONArray();
                for (double playbackRate : config.mPlaybackRates) {
                    array.put(playbackRate);
                }

                json.putOpt("playbackRates", array);
            }

            //related config
            RelatedConfig relatedConfig = config.mRelatedConfig;
            if (relatedConfig != null) {
                JSONObject relatedJson = relatedHelper.toJson(relatedConfig);
                // Related and uiConfig sections are omitted when their helper produces an empty
                // object, which keeps empty sections out of the output.
                if (relatedJson.length() > 0) {
                    json.putOpt("related", relatedJson);
                }
            }

            //uiConfig
            UiConfig uiConfig = config.mUiConfig;
            if (uiConfig != null) {
                JSONObject uiConfigJson = uiConfigHelper.toJson(uiConfig);
                if (uiConfigJson.length() > 0) {
                    json.putOpt("uiConfig", uiConfigJson);
                }
            }

            //logoConfig
            LogoConfig logoConfig = config.mLogoConfig;
            if (logoConfig != null) {
                json.putOpt("logoView", logoHelper.toJson(logoConfig));
            }

            //advertisingConfig
            AdConfig advertisingConfig = config.mAdvertisingConfig;
            // putOpt with a null value writes nothing, so a config without advertising has no
            // advertising key.
            json.putOpt("advertising",
                advertisingConfig == null ? null : advertisingHelper.toJson(advertisingConfig));

            //allowCrossProtocolRedirects
            Boolean allowCrossProtocolRedirects = config.mAllowCrossProtocolRedirects;
            json.putOpt("allowCrossProtocolRedirectsSupport", allowCrossProtocolRedirects);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Keeps, in order, only the elements parsed as Double or Integer that fall within 0.25 to 4
     * inclusive: [0.1, 0.5, "2", 8] gives [0.5], and an array with no qualifying values gives an
     * empty list, not null.
     */
    private static List<Float> parseFloatArray(JSONArray jsonArray) throws JSONException {
        List<Float> floats = new ArrayList<Float>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object valueObject = jsonArray.get(i);
            if (valueObject instanceof Double || valueObject instanceof Integer) {
                float value = (float) jsonArray.getDouble(i);
                if (value <= 4f && value >= 0.25f) {
                    floats.add((float) jsonArray.getDouble(i));
                }
            }
        }
        return floats;
    }

}
