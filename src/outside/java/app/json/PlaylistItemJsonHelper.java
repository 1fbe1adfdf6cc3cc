/*
 * Converts playlist items to and from JSON, handing media sources, text tracks, stream settings,
 * time-range metadata and ad breaks to the five helpers passed in. Parsing reads the plain fields
 * directly, takes a Widevine DRM license request from the sources, and accepts the ad schedule as
 * an array, a keyed object or a VMAP string; everything then goes to the item builder. Writing
 * uses the same keys. The list methods map each element through the single-item methods.
 */
package app.json;

import ads.AdBreak;
import app.config2.DrmLicenseRequest;
import ima.ImaDaiSettings;
import playlist.MediaSource;
import app.feed.item.PlaylistItem;
import app.feed.item.TimeRange;
import app.track.Track;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistItemJsonHelper {

    private final MediaSourceJsonHelper sourceJsonHelper;
    private final TextTrackParser trackJsonHelper;
    private final StreamRequestParser imaDaiSettingsJsonHelper;
    private final CuePointParser externalMetadataJsonHelper;
    private final AdParser adScheduleJsonHelper;

    public PlaylistItemJsonHelper(StreamRequestParser imaDaiSettingsJsonHelper,
                                  MediaSourceJsonHelper sourceJsonHelper,
                                  TextTrackParser trackJsonHelper,
                                  CuePointParser externalMetadataJsonHelper,
                                  AdParser adScheduleJsonHelper) {
        this.imaDaiSettingsJsonHelper = imaDaiSettingsJsonHelper;
        this.sourceJsonHelper = sourceJsonHelper;
        this.trackJsonHelper = trackJsonHelper;
        this.externalMetadataJsonHelper = externalMetadataJsonHelper;
        this.adScheduleJsonHelper = adScheduleJsonHelper;
    }

    /**
     * A null array gives null. Any element that is not an object or fails to parse, for example a
     * Widevine source without a media id, is printed and skipped, so the result can be shorter
     * than the array.
     */
    public List<PlaylistItem> listFromJson(JSONArray array) {
        if (array == null) return null;
        List<PlaylistItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                list.add(parseJson(array.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public PlaylistItem parseJson(String input) throws JSONException {
        return parseJson(new JSONObject(input));
    }

    public JSONObject toJson(PlaylistItem item) {
        JSONObject jsonObject = new JSONObject();

        // A null item yields an empty object rather than null, unlike toJsonArray, which returns
        // null for a null list.
        if (item == null) return jsonObject;

        try {
            // putOpt leaves out null fields instead of writing JSON null.
            jsonObject.putOpt("title", item.mTitle);
            jsonObject.putOpt("description", item.mDescription);
            jsonObject.putOpt("file", item.mFile);
            jsonObject.putOpt("image", item.mImage);
            jsonObject.putOpt("mediaid", item.mMediaId);
            jsonObject.putOpt("feedid", item.mFeedId);
            jsonObject.putOpt("starttime", item.mStartTime);
            jsonObject.putOpt("duration", item.mDuration);
            jsonObject.putOpt("recommendations", item.mRecommendations);
            jsonObject.putOpt("userInfo", item.mUserInfo);
            // The DRM config is written as a one-entry sources array holding the item's file and
            // the Widevine license url, the same shape parseJson reads.
            if (item.getDrmConfig() != null) {
                JSONArray sources = new JSONArray();

                JSONObject source = new JSONObject();

                JSONObject drmObj = new JSONObject();

                JSONObject wvObj = new JSONObject();
                wvObj.put("url", item.getDrmConfig().getLicenseUri());
                // The key set id is held as bytes and written as UTF-8 text, matching how
                // parseJson encodes it; a null or empty id leaves the key out.
                if (item.getDrmConfig().getKeySetId() != null && item.getDrmConfig().getKeySetId().length != 0) {
                    wvObj.put("keySetId", new String(item.getDrmConfig().getKeySetId(), StandardCharsets.UTF_8));
                }
                drmObj.put("widevine", wvObj);
                source.put("drm", drmObj);
                source.put("file", item.getFile());

                sources.put(source);

                jsonObject.putOpt("sources", sources);
            }

            List<MediaSource> sources = item.mSources;
            // When the item also has a source list, it replaces the DRM-only array written above,
            // since both use the "sources" key.
            if (sources != null) {
                jsonObject.putOpt("sources", sourceJsonHelper.toJsonArray(sources));
            }

            List<Track> tracks = item.mTracks;
            if (tracks != null) {
                jsonObject.putOpt("tracks", trackJsonHelper.listToJson(tracks));
            }

            List<AdBreak> adSchedule = item.mAdSchedule;
            if (adSchedule != null) {
                jsonObject.putOpt("adschedule", adScheduleJsonHelper.toJsonArray(adSchedule));
            }

            String vmapUrlOrXML = item.mVmapUrlOrXML;
            // A VMAP url or XML string likewise overwrites any ad break array under "adschedule".
            if (vmapUrlOrXML != null) {
                jsonObject.putOpt("adschedule", vmapUrlOrXML);
            }

            if (item.mHttpHeaders != null) {
                jsonObject.put("httpheaders", new JSONObject(item.mHttpHeaders));
            }
            // Always written, and true exactly when a DRM callback is set; parseJson does not read
            // this key.
            jsonObject.put("useswidevine", item.mMediaDrmCallback != null);

            ImaDaiSettings imaDaiSettings = item.mImaDaiSettings;
            if (imaDaiSettings != null) {
                jsonObject.putOpt("imaDaiSettings", imaDaiSettingsJsonHelper.toJson(imaDaiSettings));
            }

            List<TimeRange> externalMetadata = item.mExternalMetadata;
            // An empty metadata list is left out, just like a null one.
            if (externalMetadata != null && externalMetadata.size() > 0) {
                jsonObject.putOpt("externalMetadata", externalMetadataJsonHelper.toJsonArray(item.mExternalMetadata));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public JSONArray toJsonArray(List<PlaylistItem> playlist) {
        if (playlist == null) return null;
        JSONArray array = new JSONArray();
        for (PlaylistItem playlistItem : playlist) {
            array.put(toJson(playlistItem));
        }
        return array;
    }

    public PlaylistItem parseJson(JSONObject input) throws JSONException {
        String title = input.optString("title", null);
        String description = input.optString("description", null);
        String file = input.optString("file", null);
        String image = input.optString("image", null);
        String mediaId = input.optString("mediaid", null);
        String feedId = input.optString("feedid", null);
        String recommendations = input.optString("recommendations", null);
        JSONObject userInfo = input.optJSONObject("userInfo");
        // A missing start time or duration defaults to 0.
        double startTime = input.optDouble("starttime", 0);
        int duration = input.optInt("duration", 0);
        List<Track> tracks = null;
        if (input.has("tracks")) {
            tracks = trackJsonHelper.listFromJson(input.getJSONArray("tracks"));
        }
        DrmLicenseRequest drmConfig = null;
        List<MediaSource> sources = null;
        // Sources are read twice: this loop only pulls out the DRM data, and the whole array is
        // still parsed into MediaSource objects below.
        if (input.has("sources")) {
            JSONArray sourcesArr = input.getJSONArray("sources");

            for (int i = 0; i < sourcesArr.length(); i++) {
                JSONObject sourceObj = sourcesArr.getJSONObject(i);
                if (sourceObj.has("drm")) {
                    JSONObject drmObj = sourceObj.getJSONObject("drm");
                    // When several sources carry Widevine data, the last one wins, and its "file"
                    // replaces the item's top-level file; a missing "file" in that source throws.
                    if (drmObj.has("widevine")) {
                        // DRM content without a media id aborts the whole item with JSONException.
                        if (mediaId == null || mediaId.isEmpty()) {
                            throw new JSONException("Media ID must not be null or empty when loading DRM content from Streamora Delivery API");
                        }
                        JSONObject wvObj = drmObj.getJSONObject("widevine");
                        String url = wvObj.optString("url");
                        // optString gives "" for a missing key set id, which is then stored as
                        // null rather than as empty bytes.
                        String keySetId = wvObj.optString("keySetId");
                        drmConfig = new DrmLicenseRequest.Builder()
                                .licenseUri(url)
                                .keySetId(keySetId.isEmpty() ? null : keySetId.getBytes(StandardCharsets.UTF_8))
                                .build();
                        file = sourceObj.getString("file");
                    }
                }
            }

            sources = sourceJsonHelper.listFromJson(sourcesArr);
        }

        List<TimeRange> externalMetadata = null;
        if (input.has("externalMetadata")) {
            externalMetadata = externalMetadataJsonHelper.listFromJson(input.getJSONArray("externalMetadata"));
        }

        List<AdBreak> adSchedule = null;
        String vmapUrlOrXML = null;

        // Either key starts an ad schedule, and the list is created even if it stays empty or a
        // VMAP string is used.
        if (input.has("adschedule") || input.has("schedule")) {
            adSchedule = new ArrayList<>();

            // "adschedule" wins over "schedule" for each shape on its own. So an "adschedule"
            // array together with a "schedule" object are both read: arr comes from the first key
            // and obj from the second, and their breaks are added array first.
            JSONArray arr = input.optJSONArray("adschedule");
            if (arr == null) {
                arr = input.optJSONArray("schedule");
            }

            JSONObject obj = input.optJSONObject("adschedule");
            if (obj == null){
                obj = input.optJSONObject("schedule");
            }

            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    adSchedule.add(adScheduleJsonHelper.parseJson(arr.getJSONObject(i)));
                }
            }

            if (obj != null) {
                Iterator<String> iterator = obj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Each value in a keyed schedule must itself be an object, or the whole item
                    // fails with JSONException.
                    adSchedule.add(adScheduleJsonHelper.parseJson(obj.getJSONObject(key)));
                }
            }

            // A VMAP URL or XML string is read only when the schedule is neither an object nor an
            // array.
            if (obj == null && arr == null) {
                vmapUrlOrXML = input.optString("adschedule", null);
                // Falls back to "schedule" when "adschedule" is absent.
                if (vmapUrlOrXML == null) {
                    vmapUrlOrXML = input.optString("schedule");
                }
            }
        }

        ImaDaiSettings imaDaiSettings = null;
        if (input.has("imaDaiSettings")) {
            imaDaiSettings = imaDaiSettingsJsonHelper.parseJson(input.getJSONObject("imaDaiSettings"));
        }

        Map<String, String> httpHeaders = null;
        // Header values are read with getString, and the map is null rather than empty when the
        // key is absent.
        if (input.has("httpheaders")) {
            httpHeaders = new HashMap<>();
            JSONObject arr = input.getJSONObject("httpheaders");
            Iterator<String> iterator = arr.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                httpHeaders.put(key, arr.getString(key));
            }
        }

        // The builder gets both the ad break list and the VMAP string: for a VMAP schedule the
        // list is empty, and for an array or object schedule the string is null.
        return new PlaylistItem.Builder()
                .title(title)
                .description(description)
                .file(file)
                .image(image)
                .mediaId(mediaId)
                .feedId(feedId)
                .sources(sources)
                .tracks(tracks)
                .adSchedule(adSchedule)
                .adSchedule(vmapUrlOrXML)
                .httpHeaders(httpHeaders)
                .recommendations(recommendations)
                .imaDaiSettings(imaDaiSettings)
                .startTime(startTime)
                .externalMetadata(externalMetadata)
                .duration(duration)
                .drmConfig(drmConfig)
                .userInfo(userInfo)
                .build();
    }
}
