/*
 * Builds the JSON payload for each related-feed analytics event and hands it to an EventCallback
 * as trigger(eventName, json). The callback is set from the PlayerBridge passed to the
 * constructor. Every payload passes through buildPlayJson, which adds relatedFile and onclick. A
 * JSONException while filling a payload is printed, and the partly filled payload is still sent.
 */
package app.nextup.model;

import app.feed.item.PlaylistItem;
import app.json.JsonHelperFactory;
import app.json.PlaylistItemJsonHelper;
import app.player3.EventCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RelatedAnalytics {
    /**
     * Public so RelatedFeedController can trigger its "playlist" event directly.
     */
    public EventCallback bridge;

    public RelatedAnalytics(final PlayerBridge playerBridge) {
        bridge = playerBridge;
    }

    public final void notifyReady() {
        bridge.notifyReady();
    }

    public final void sendPlay(
            final int timer,
            final PlaylistItem item,
            final int index,
            final JSONObject feedData,
            final String file) {

        // Sent as "play". auto is always true and method always "manual", whatever started the
        // play.
        PlaylistItemJsonHelper playlistItemJsonHelper = JsonHelperFactory.providePlaylistItemJsonHelperInstance();

        JSONObject data = new JSONObject();
        try {
            data.put("item", playlistItemJsonHelper.toJson(item));
            data.put("feedData", feedData);
            data.put("auto", true);
            data.put("autoplaytimer", timer);
            data.put("position", index);
            data.put("method", "manual");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        bridge.trigger("play", buildPlayJson(data, file));
    }

    public final void sendFeedClick(
            final String auto,
            final String origin,
            final String feedShownId,
            final int itemsShown,
            final List<PlaylistItem> playlist,
            final PlaylistItem pressedItem,
            final boolean visible,
            final JSONObject feedData,
            final String file,
            final String id) {

        JSONObject data = new JSONObject();
        PlaylistItemJsonHelper playlistItemJsonHelper = JsonHelperFactory.providePlaylistItemJsonHelperInstance();

        try {
            // Keys and parameter names differ: mode gets origin, reason gets auto, ui gets
            // feedShownId, page gets itemsShown, and feedShownId gets id. RelatedFeedController
            // passes its mode as auto, its ui as feedShownId and its generated feedId as id.
            data.put("mode", origin);
            data.put("feedData", feedData);
            data.put("feedShownId", id);
            data.put("itemsShown", playlistItemJsonHelper.toJsonArray(playlist));
            data.put("page", itemsShown);
            data.put("reason", auto);
            data.put("ui", feedShownId);
            data.put("viewable", visible);

            data.put("target", playlistItemJsonHelper.toJson(pressedItem));
            // The index is 1-based, so the third item gives 3. An item missing from the playlist
            // gives 0, because indexOf returns -1.
            data.put("index", playlist.indexOf(pressedItem) + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        bridge.trigger("feedClick", buildPlayJson(data, file));
    }

    public final void sendFeedShown(
            final String auto,
            final String origin,
            final String feedShownId,
            final int itemsShown,
            final List<PlaylistItem> playlist,
            final boolean visible,
            final JSONObject feedData,
            final String file,
            final String id,
            final int timer) {

        JSONObject data = new JSONObject();
        PlaylistItemJsonHelper playlistItemJsonHelper = JsonHelperFactory.providePlaylistItemJsonHelperInstance();

        try {
            data.put("mode", origin);
            data.put("feedData", feedData);
            data.put("feedShownId", id);
            data.put("itemsShown", playlistItemJsonHelper.toJsonArray(playlist));
            data.put("page", itemsShown);
            // Same key mapping as sendFeedClick, with autoTimer in place of target and index.
            data.put("reason", auto);
            data.put("autoTimer", timer);
            data.put("ui", feedShownId);
            data.put("viewable", visible);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        bridge.trigger("feedShown", buildPlayJson(data, file));
    }

    public final void sendAutoAdvance(
            final String origin,
            final String feedShownId,
            final List<PlaylistItem> playlist,
            final PlaylistItem next,
            final JSONObject feedData,
            final String file,
            final String id) {

        JSONObject data = new JSONObject();
        PlaylistItemJsonHelper playlistItemJsonHelper = JsonHelperFactory.providePlaylistItemJsonHelperInstance();

        try {
            data.put("mode", origin);
            data.put("feedData", feedData);
            data.put("feedShownId", id);
            data.put("itemsShown", playlistItemJsonHelper.toJsonArray(playlist));
            data.put("ui", feedShownId);
            // target is left out when there is no next item.
            if (next != null) {
                data.put("target", playlistItemJsonHelper.toJson(next));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        bridge.trigger("feedAutoAdvance", buildPlayJson(data, file));
    }

    public final void sendVisibility(
            final String visibility,
            final List<PlaylistItem> playlist,
            final JSONObject feedData,
            final String file,
            final boolean visible,
            final boolean autoplay) {

        JSONObject data = new JSONObject();
        try {
            // visible and method are always sent. The feed URI, item list, autoplay flag and feed
            // data are added only when opening, and the event is named "open" or "close" to match.
            data.put("visible", visible);
            data.put("method", visibility);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (visible) {
            PlaylistItemJsonHelper playlistItemJsonHelper = JsonHelperFactory.providePlaylistItemJsonHelperInstance();

            try {
                data.put("feed", file);
                data.put("items", playlistItemJsonHelper.toJsonArray(playlist));
                data.put("autoplay", autoplay);
                data.put("feedData", feedData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        String eventJson = buildPlayJson(data, file);
        bridge.trigger(visible ? "open" : "close", eventJson);
    }

    /**
     * Changes the given object in place and returns it as a string. relatedFile is left out for a
     * null file, which RelatedFeedController relies on for its "playlist" event; onclick is always
     * "play".
     */
    static String buildPlayJson(final JSONObject json, final String file) {
        try {
            if (file != null) {
                json.put("relatedFile", file);
            }
            json.put("onclick", "play");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

}
