/*
 * Reports playback of content and ads to comScore streaming analytics as a PlayKit plugin. onLoad
 * parses the config, creates the analytics object and subscribes to player and ad events, and
 * onUpdateMedia builds the content metadata map from the media entry and the config. PLAYING and
 * ad STARTED open a content or ad part; pause, end, error, skip and completion call stop. The
 * isPlayingAd and isPlayingVideo flags record which part is open so that onDestroy can stop it.
 * Every analytics call goes through a static wrapper that calls comScore only while its SDK is
 * enabled.
 */
package co.dorrilia.tmz.view.kaltura.plugins;

import android.content.Context;

import co.dorrilia.tmz.view.kaltura.CustomPKMediaEntry;

import com.comscore.streaming.ReducedRequirementsStreamingAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kaltura.playkit.MessageBus;
import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PKMediaConfig;
import com.kaltura.playkit.PKMediaEntry;
import com.kaltura.playkit.PKPlugin;
import com.kaltura.playkit.Player;
import com.kaltura.playkit.PlayerEvent;
import com.kaltura.playkit.plugins.ads.AdEvent;
import com.kaltura.playkit.plugins.ads.AdInfo;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class ComScorePlugin extends PKPlugin {

    /**
     * The plugin is looked up under the name "ComScoreAnalytics"; warmUp does nothing.
     */
    public static final Factory factory = new Factory() {
        @Override
        public String getName() {
            return "ComScoreAnalytics";
        }

        @Override
        public PKPlugin newInstance() {
            return new ComScorePlugin();
        }

        @Override
        public void warmUp(Context context) {

        }
    };

    /**
     * Null when the comScore SDK is disabled, because the init wrapper returns null then; the
     * other wrappers return before touching it in that case.
     */
    private ReducedRequirementsStreamingAnalytics streamingAnalytics;
    /**
     * Null if the config was neither a ComScoreConfig nor a JsonObject; getVideoMetadata reads it
     * on every media update, so a config of one of those two types must be supplied before media
     * is set.
     */
    private ComScoreConfig pluginConfig;
    /**
     * Replaced as a whole on each media update and passed as the metadata of every content part.
     */
    private HashMap<String, String> videoMetadata = new HashMap<>();
    /**
     * Replaced on each ad LOADED; a STARTED with no LOADED before it reports the empty map or the
     * previous ad's map.
     */
    private HashMap<String, String> adMetadata = new HashMap<>();

    private boolean isPlayingAd;
    private boolean isPlayingVideo;

    @Override
    protected void onLoad(Player player, Object config, MessageBus messageBus, Context context) {
        // The config is parsed before the listener is registered, so pluginConfig is already set
        // when the handlers run.
        pluginConfig = parseConfig(config);
        streamingAnalytics = safedk_ReducedRequirementsStreamingAnalytics_init_21621adb69ba6a85a1400a98871154d9();
        initEventsListener(messageBus);
    }

    @Override
    protected void onUpdateMedia(PKMediaConfig mediaConfig) {
        videoMetadata = getVideoMetadata(mediaConfig.getMediaEntry());
    }

    @Override
    protected void onUpdateConfig(Object config) {
        // Only the config changes; videoMetadata keeps the old config values until the next
        // onUpdateMedia.
        pluginConfig = parseConfig(config);
    }

    @Override
    public void onDestroy() {
        // Calls stop once even when both flags are set, then clears both flags so nothing is
        // reported as still open.
        if (isPlayingAd || isPlayingVideo) {
            safedk_ReducedRequirementsStreamingAnalytics_stop_c274c61786c2c649f85cb8f54dea12d9(streamingAnalytics);
            isPlayingAd = isPlayingVideo = false;
        }
        // Events arriving after destroy would find these maps and the analytics object null.
        videoMetadata = null;
        adMetadata = null;
        streamingAnalytics = null;
    }

    @Override
    protected void onApplicationPaused() {
    }

    @Override
    protected void onApplicationResumed() {
    }

    /**
     * Example: an entry with id "abc" and duration 30000 gives ns_st_ci "abc" and ns_st_cl
     * "30000", plus the fixed keys below.
     */
    private HashMap<String, String> getVideoMetadata(PKMediaEntry mediaEntry) {
        HashMap<String, String> metaDataMap = new HashMap<>();

        metaDataMap.put("ns_st_ci", mediaEntry.getId());
        metaDataMap.put("ns_st_cl", Long.toString(mediaEntry.getDuration()));
        metaDataMap.put("ns_st_pu", pluginConfig.getPublisherName());
        metaDataMap.put("ns_st_pr", mediaEntry.getName());
        // These three keys, and ns_st_ti below, are always sent as the "*null" placeholder unless
        // the entry's own metadata overrides them.
        metaDataMap.put("ns_st_ep", "*null");
        metaDataMap.put("ns_st_sn", "*null");
        metaDataMap.put("ns_st_en", "*null");

        // Genre and station come from the plain getters, so an unset value is stored as null and
        // not as "*null".
        metaDataMap.put("ns_st_ge", pluginConfig.getContentGenre());
        metaDataMap.put("ns_st_st", pluginConfig.getStationTitle());

        // These go through the substituting getters, so an empty value becomes "*null".
        metaDataMap.put("c3", pluginConfig.getC3());
        metaDataMap.put("c4", pluginConfig.getC4());
        metaDataMap.put("c6", pluginConfig.getC6());

        metaDataMap.put("ns_st_ti", "*null");
        metaDataMap.put("ns_st_ia", "0");
        metaDataMap.put("ns_st_ce", "1");

        // Runs last, so the entry's own ns_st_ keys overwrite any value set above.
        putMediaMetadata(metaDataMap, mediaEntry);

        return metaDataMap;
    }

    /**
     * Ad metadata carries only the clip length, converted from the ad duration to a decimal
     * string.
     */
    private HashMap<String, String> getAdMetadata(AdInfo adInfo) {
        HashMap<String, String> metaDataMap = new HashMap<>();

        metaDataMap.put("ns_st_cl", Long.toString(adInfo.getAdDuration()));

        return metaDataMap;
    }

    private void putMediaMetadata(HashMap<String, String> metaDataMap, PKMediaEntry mediaEntry) {

        // A plain PKMediaEntry adds nothing; only a CustomPKMediaEntry carries extra metadata.
        if (mediaEntry instanceof CustomPKMediaEntry) {

            CustomPKMediaEntry customMediaEntry = (CustomPKMediaEntry) mediaEntry;

            // Requires a non-null metadata map on a CustomPKMediaEntry; one built with the
            // no-argument constructor and never given a map has none.
            for (Map.Entry<String, String> entry : customMediaEntry.getMetadata().entrySet()) {

                // Example: metadata {"ns_st_ep": "12", "title": "x"} sets ns_st_ep to "12" and
                // skips "title".
                if (entry.getKey().startsWith("ns_st_")) {
                    metaDataMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    private void initEventsListener(MessageBus messageBus) {
        // One listener receives both player and ad event types and dispatches on the event's
        // class.
        messageBus.listen(new PKEvent.Listener() {
            @Override
            public void onEvent(PKEvent pkEvent) {
                if (pkEvent instanceof PlayerEvent) {
                    handlePlayerEvent((PlayerEvent) pkEvent);
                } else if (pkEvent instanceof AdEvent) {
                    handleAdEvent((AdEvent) pkEvent);
                }
            }
        }, PlayerEvent.Type.PLAYING
                , PlayerEvent.Type.PAUSE
                , PlayerEvent.Type.ENDED
                , PlayerEvent.Type.REPLAY
                , PlayerEvent.Type.ERROR
                , AdEvent.Type.LOADED
                , AdEvent.Type.STARTED
                , AdEvent.Type.SKIPPED
                , AdEvent.Type.COMPLETED
                , AdEvent.Type.ERROR);
    }

    private void handlePlayerEvent(PlayerEvent playerEvent) {
        switch (playerEvent.type) {
            case REPLAY:
                // Replaces the analytics object without stopping the old one and leaves both flags
                // as they were, so the next PLAYING starts its part on the new object.
                streamingAnalytics = safedk_ReducedRequirementsStreamingAnalytics_init_21621adb69ba6a85a1400a98871154d9();
                break;
            case PLAYING:
                // An open ad part is closed before the content part starts.
                if (isPlayingAd) {
                    safedk_ReducedRequirementsStreamingAnalytics_stop_c274c61786c2c649f85cb8f54dea12d9(streamingAnalytics);
                    isPlayingAd = false;
                }
                // Starts a content part with the current videoMetadata and type code 112.
                safedk_ReducedRequirementsStreamingAnalytics_playVideoContentPart_3badb2f25e4f2abbd1a33b3ac19455cc(streamingAnalytics, videoMetadata, 112);
                isPlayingVideo = true;
                break;
            // PAUSE, ENDED and ERROR all call stop, even when no content part is open, and leave
            // isPlayingAd unchanged.
            case PAUSE:
            case ENDED:
            case ERROR:
                safedk_ReducedRequirementsStreamingAnalytics_stop_c274c61786c2c649f85cb8f54dea12d9(streamingAnalytics);
                isPlayingVideo = false;
                break;
        }
    }

    private void handleAdEvent(AdEvent adEvent) {
        switch (adEvent.type) {
            case LOADED:
                // The cast relies on LOADED events arriving as AdLoadedEvent instances.
                AdInfo adInfo = ((AdEvent.AdLoadedEvent) adEvent).adInfo;
                adMetadata = getAdMetadata(adInfo);
                break;
            case STARTED:
                // Starts an ad part without stopping an open content part; isPlayingVideo stays
                // true until a PAUSE, ENDED or ERROR clears it.
                safedk_ReducedRequirementsStreamingAnalytics_playVideoAdvertisement_dcbf7df8a9c15a4a34ce3c6e9d454783(streamingAnalytics, adMetadata, 211);
                isPlayingAd = true;
                break;
            case SKIPPED:
            case COMPLETED:
            case ERROR:
                // The flag check makes a repeated SKIPPED, COMPLETED or ERROR call stop only once.
                if (isPlayingAd) {
                    safedk_ReducedRequirementsStreamingAnalytics_stop_c274c61786c2c649f85cb8f54dea12d9(streamingAnalytics);
                    isPlayingAd = false;
                }
                break;
        }
    }

    /**
     * Gson fills fields by name, so JSON keys must match the ComScoreConfig field names; any other
     * type gives null.
     */
    private static ComScoreConfig parseConfig(Object config) {
        if (config instanceof ComScoreConfig) {
            return (ComScoreConfig) config;
        } else if (config instanceof JsonObject) {
            return new Gson().fromJson(((JsonObject) config), ComScoreConfig.class);
        } else {
            return null;
        }
    }

    // The wrappers below run the comScore call only while its SDK is enabled, timing each call.
    public static ReducedRequirementsStreamingAnalytics safedk_ReducedRequirementsStreamingAnalytics_init_21621adb69ba6a85a1400a98871154d9() {
        Logger.d("comScoreApplicationTag|SafeDK: Call> Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;-><init>()V");
        if (!DexBridge.isSDKEnabled("com.comscore")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.comscore", "Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;-><init>()V");
        ReducedRequirementsStreamingAnalytics analytics = new ReducedRequirementsStreamingAnalytics();
        stats.stopMeasure("Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;-><init>()V");
        return analytics;
    }

    public static void safedk_ReducedRequirementsStreamingAnalytics_playVideoAdvertisement_dcbf7df8a9c15a4a34ce3c6e9d454783(ReducedRequirementsStreamingAnalytics analytics, Map metadata, int type) {
        Logger.d("comScoreApplicationTag|SafeDK: Call> Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;->playVideoAdvertisement(Ljava/util/Map;I)V");
        if (!DexBridge.isSDKEnabled("com.comscore")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.comscore", "Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;->playVideoAdvertisement(Ljava/util/Map;I)V");
        analytics.playVideoAdvertisement(metadata, type);
        stats.stopMeasure("Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;->playVideoAdvertisement(Ljava/util/Map;I)V");
    }

    public static void safedk_ReducedRequirementsStreamingAnalytics_playVideoContentPart_3badb2f25e4f2abbd1a33b3ac19455cc(ReducedRequirementsStreamingAnalytics analytics, Map metadata, int type) {
        Logger.d("comScoreApplicationTag|SafeDK: Call> Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;->playVideoContentPart(Ljava/util/Map;I)V");
        if (!DexBridge.isSDKEnabled("com.comscore")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.comscore", "Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;->playVideoContentPart(Ljava/util/Map;I)V");
        analytics.playVideoContentPart(metadata, type);
        stats.stopMeasure("Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;->playVideoContentPart(Ljava/util/Map;I)V");
    }

    /**
     * Called from several paths, some of which do not check the flags; when the SDK is disabled it
     * returns before touching analytics, which may then be null.
     */
    public static void safedk_ReducedRequirementsStreamingAnalytics_stop_c274c61786c2c649f85cb8f54dea12d9(ReducedRequirementsStreamingAnalytics analytics) {
        Logger.d("comScoreApplicationTag|SafeDK: Call> Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;->stop()V");
        if (!DexBridge.isSDKEnabled("com.comscore")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.comscore", "Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;->stop()V");
        analytics.stop();
        stats.stopMeasure("Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;->stop()V");
    }
}
