/*
 * Drives the related-videos feed for the player. It follows playlist events, loads a related feed
 * for the current item through FeedLoader, drops items already seen, and publishes the result to
 * registered PlaylistListeners and, through RelatedAnalytics, to the web player. start registers
 * for error and playlist events, and onPlaylist resets per-playlist state. onPlaylistItem records
 * the item, picks the feed URI and starts at most one load until the next reset. FeedLoader
 * answers with onFeedData and then onItems. The list is published as the new related playlist only
 * once the last playlist item is reached; before that it is only offered to AdvanceListeners.
 */
package app.nextup.model;

import app.config2.RelatedConfig;
import app.dispatch.PlaybackEventDispatcher;
import app.dispatch.PlaylistEventDispatcher;
import app.error.EventHandlerFactory;
import app.feed.item.PlaylistItem;
import app.json.JsonHelperFactory;
import app.json.PlaylistItemJsonHelper;
import app.nextup.event.RelatedItemEvent;
import app.nextup.event.RelatedPlaylistEvent;
import app.player.event.ErrorEvent;
import app.player.event.PlaylistEvent;
import app.player.event.PlaylistItemEvent;
import app.player.listener.AdPauseListener;
import app.player.listener.AdPlayListener;
import app.player.listener.ErrorListener;
import player.PlayerListenerRegistry;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;

import android.content.Context;

import j3.n_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class RelatedFeedController implements ErrorListener, AdPauseListener, AdPlayListener, FeedListener {

    /**
     * Clients of the feed use this interface to get notified of new events
     */
    public interface PlaylistListener {
        /**
         * Called when a related playlist is published
         * @param event event with the new playlist
         */
        void onPlaylistChanged(RelatedPlaylistEvent event);

        /**
         * Called when the current item changes
         * @param event event with the new current item
         */
        void onItemChanged(RelatedItemEvent event);
    }

    /**
     * Also notified when a loaded related playlist becomes available
     */
    public interface AdvanceListener extends PlaylistListener {
        void onPlaylistAvailable(RelatedPlaylistEvent event);
    }

    /**
     * Replaced in the feed URI by the item's media ID, so "feeds/MEDIAID.json" with media ID
     * abc123 becomes "feeds/abc123.json".
     */
    private final String mediaIdPlaceholder = "MEDIAID";

    public final List listeners;
    /**
     * Replaced by the filtered list in onItems and on each publish.
     */
    public List relatedItems = new ArrayList();
    public PlaylistItem currentItem;
    public JSONObject feedData;
    public RelatedConfig playerItem;
    public RelatedAnalytics analytics;
    public String currentFile;
    public String origin;
    public boolean unusedFlag;

    /**
     * Identifies the feed shown. sendFeedShown regenerates it, sendClick reuses it, and hiding the
     * feed empties it.
     */
    private String feedId = "";
    private final Context context;
    private final PlaybackEventDispatcher errorEvents;
    private final PlaylistEventDispatcher playlistEvents;
    private EventHandlerFactory errorReporter;
    private FeedLoader feedLoader;
    private List playlist;
    /**
     * Media IDs of playlist items reached since the last reset, or their files when they have no
     * ID; filterSeen removes these from feeds.
     */
    private final Set seenMediaIds = new HashSet();
    private String mode;
    private String fallbackFile; // Related file from the config, used when an item has none
    /**
     * Set once the last playlist item is reached; it makes onItems publish instead of only
     * offering the list.
     */
    private boolean discoveryPending = false;
    /**
     * Set by loadFeed and cleared only by a playlist reset, which limits loading to one feed per
     * playlist.
     */
    private boolean loading = false;
    /**
     * Set by onItems; together with loading, it tells onPlaylistItem that a feed is already held.
     */
    private boolean feedReceived = false;
    private PlayerListenerRegistry requestQueue;
    private j3.o_2 feedQueue;
    public boolean skipNextPlaylist = false;
    public int selectedIndex = -1;

    /**
     * Runs relatedItems through filtering and publishing again, for when the last item is reached
     * after the feed has arrived.
     */
    public final void republish() {
        publishPlaylist(relatedItems);
    }

    public final void sendClick(
            final String ui,
            final int page,
            final List playlist,
            final PlaylistItem pressedItem,
            final boolean visible) {

        // Uses the mode and feedId left by the latest sendFeedShown, so a click is tied to the
        // feed last shown.
        analytics.sendFeedClick(mode, origin, ui, page, playlist, pressedItem, visible, feedData, currentFile, feedId);
    }

    public final void sendFeedShown(
            final String auto,
            final String ui,
            final int page,
            final List playlist,
            final boolean visible,
            final int timer) {

        mode = auto;
        // A new 12-character ID for each shown feed, which later clicks report until the feed is
        // shown again or hidden.
        feedId = RelatedUtils.generateId();
        analytics.sendFeedShown(mode, origin, ui, page, playlist, visible, feedData, currentFile, feedId, timer);
    }

    public RelatedFeedController(
            final Context context,
            final PlaybackEventDispatcher playerEvents,
            final PlaylistEventDispatcher playlistEvents,
            final EventHandlerFactory errorHandler,
            final RelatedAnalytics analytics,
            final PlayerListenerRegistry requestQueue) {

        this.context = context;
        this.errorEvents = playerEvents;
        this.playlistEvents = playlistEvents;
        this.errorReporter = errorHandler;
        this.analytics = analytics;
        listeners = new ArrayList();
        // origin switches to "discovery" when a related playlist is published, and back to
        // "playlist" when the next playlist item becomes current.
        origin = "playlist";
        this.requestQueue = requestQueue;
        // The loader reports its errors through the same errorReporter and calls back onFeedData
        // and onItems on this controller.
        feedLoader = new FeedLoader(this, this.errorReporter);
    }

    public final void addListener(final PlaylistListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(final PlaylistListener listener) {
        listeners.remove(listener);
    }

    public final void sendVisibility(final boolean visible, final String visibility) {
        // Autoplay is reported only when a config is set and its onComplete is "autoplay". Hiding
        // clears feedId, so a click before the next sendFeedShown carries an empty ID.
        boolean playAuto = playerItem != null && playerItem.getOnComplete().equals("autoplay");
        if (!visible) {
            feedId = "";
        }
        analytics.sendVisibility(visibility, relatedItems, feedData, currentFile, visible, playAuto);
    }

    public final void start(final RelatedConfig playerItemParam) {
        // Sets the config that onPlaylistItem falls back to and registers for events. currentFile
        // and fallbackFile both start as the config file.
        analytics.notifyReady();
        playerItem = playerItemParam;
        currentFile = fallbackFile = playerItem.getFile();
        // onError removes these same three registrations, so after a player error only a new start
        // brings events back.
        errorEvents.removeListener(PlaybackEventType.ERROR, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST, this);
        errorEvents.addListener(PlaybackEventType.ERROR, this);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST, this);
        discoveryPending = false;
    }

    @Override
    public final void onError(final ErrorEvent event) {
        // Any player error stops this controller from following error and playlist events.
        errorEvents.removeListener(PlaybackEventType.ERROR, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST, this);
    }

    @Override
    public final void onPlaylist(final PlaylistEvent event) {
        // onPlaylistItem reads playlist.size(), so it needs a playlist event first.
        playlist = event.getPlaylist();
        /* A single-item playlist is skipped once while the flag is set */
        if (skipNextPlaylist && playlist != null && playlist.size() == 1) {
            skipNextPlaylist = false;
        } else {
            seenMediaIds.clear();
            relatedItems.clear();
            loading = false;
            feedReceived = false;
            discoveryPending = false;
        }
    }

    @Override
    public final void onPlaylistItem(final PlaylistItemEvent event) {
        // The current item counts as seen, by media ID or else by file, even when no feed is
        // loaded afterwards.
        if (event.getPlaylistItem().getMediaId() != null) {
            seenMediaIds.add(event.getPlaylistItem().getMediaId());
        } else {
            seenMediaIds.add(event.getPlaylistItem().getFile());
        }
        String relatedFile;
        if (event.getPlaylistItem().getRecommendations() == null && playerItem == null) {
            return;
        }
        // The item's recommendations URI wins, and the config file is the fallback. An empty
        // recommendations string is kept here and handled by the fallback branch further down.
        relatedFile = event.getPlaylistItem().getRecommendations();
        if (relatedFile == null) {
            relatedFile = playerItem.getFile();
        }
        String itemMediaId = event.getPlaylistItem().getMediaId();
        // The replacement needs a media ID; without one, the placeholder stays in the URI.
        if (relatedFile != null && relatedFile.contains(mediaIdPlaceholder) && itemMediaId != null) {
            relatedFile = relatedFile.replace(mediaIdPlaceholder, itemMediaId);
        }
        int playlistLength = playlist.size();
        // On the last item, a feed already received is republished now. discoveryPending makes the
        // next onItems publish.
        if (event.getIndex() == playlistLength - 1) { // We are on the last item of the playlist
            // For a playlist of 3 items, index 2 is the last one: discoveryPending is set, and a
            // feed that has already arrived is published at once. Otherwise onItems publishes the
            // feed when it arrives.
            discoveryPending = true;
            if (loading && feedReceived) {
                republish();
            }
        } else {
            // Not the last item: the next playlist item becomes the current one
            try {
                // Any exception while taking the next item or notifying listeners is caught and
                // dropped. The remaining listeners may then go unnotified, but the feed load below
                // still runs.
                currentItem = (PlaylistItem) playlist.get(event.getIndex() + 1);
                origin = "playlist";
                RelatedItemEvent event2 = new RelatedItemEvent(currentItem, origin);
                for (PlaylistListener listener : (List<PlaylistListener>) listeners) {
                    listener.onItemChanged(event2);
                }
            } catch (Exception e) {
            }
        }
        if (!loading) {
            if (relatedFile != null && !relatedFile.isEmpty()) { // Load the feed from the item's related URI, else from the fallback
                loadFeed(RelatedUtils.normalizeUrl(relatedFile));
            } else if (fallbackFile != null && !fallbackFile.isEmpty()) {
                loadFeed(RelatedUtils.normalizeUrl(fallbackFile));
            } else {
                // Only a warning is raised. loading stays false, so the next playlist item tries
                // again.
                feedLoader.errorReporter.reportWarning("Related file URI unavailable");
            }
        }
    }

    @Override
    public final void onFeedData(final JSONObject feedData) {
        // Kept for analytics payloads and the "playlist" event; FeedLoader sets it before onItems.
        this.feedData = feedData;
    }

    @Override
    public final void onItems(List items) {
        feedReceived = true;
        // Before the last item, the filtered list is stored and offered only to AdvanceListeners.
        // The current item does not change and nothing is sent to the web player.
        if (discoveryPending) {
            publishPlaylist(items);
        } else {
            if (relatedItems != null) {
                relatedItems.clear();
            }
            relatedItems.addAll(items);
            items = filterSeen(items);
            relatedItems = items;
            RelatedPlaylistEvent event = new RelatedPlaylistEvent(items);
            for (PlaylistListener listener : (List<PlaylistListener>) listeners) {
                if (listener instanceof AdvanceListener) {
                    ((AdvanceListener) listener).onPlaylistAvailable(event);
                }
            }
        }
    }

    private void loadFeed(final String uri) {
        // currentFile follows the URI actually requested, so analytics report the feed that was
        // loaded.
        currentFile = uri;
        loading = true;
        // One request queue is created on the first load and reused.
        if (feedQueue == null) {
            feedQueue = PlayerListenerRegistry.newRequestQueue(context);
        }
        j3.o_2 requestQueue = feedQueue;
        // URIs whose segment after the last dot contains ".xml" go to the XML request and SAX
        // parser; all others are requested as JSON.
        if (RelatedUtils.isXmlUrl(uri)) {
            n_2 request = feedLoader.createXmlRequest(uri);
            request.setShouldRetryConnectionErrors(true);
            requestQueue.a(request);
        } else {
            n_2 request2 = feedLoader.createJsonRequest(uri);
            request2.setShouldRetryConnectionErrors(true);
            requestQueue.a(request2);
        }
    }

    private void publishPlaylist(List items) {
        items = filterSeen(items);
        relatedItems = items;
        if (items != null && items.size() > 0) {
            // The first unseen item becomes current, with origin "discovery".
            currentItem = (PlaylistItem) relatedItems.get(0);
            origin = "discovery";
            RelatedItemEvent itemEvent = new RelatedItemEvent(currentItem, origin);
            RelatedPlaylistEvent playlistEvent = new RelatedPlaylistEvent(relatedItems);
            List playlistCopy = relatedItems;
            JSONObject feedDataCopy = feedData;
            JSONObject playlistData = new JSONObject();
            PlaylistItemJsonHelper playlistItemJsonHelper = JsonHelperFactory.providePlaylistItemJsonHelperInstance();
            try {
                playlistData.put("playlist", playlistItemJsonHelper.toJsonArray(playlistCopy));
                playlistData.put("feedData", feedDataCopy);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The web player gets the list and feed data under "playlist", with no relatedFile
            // because the file passed is null. Each listener then hears the playlist change before
            // the item change.
            analytics.bridge.trigger("playlist", RelatedAnalytics.buildPlayJson(playlistData, null));
            for (PlaylistListener listener : (List<PlaylistListener>) listeners) {
                listener.onPlaylistChanged(playlistEvent);
                listener.onItemChanged(itemEvent);
            }
            return;
        }
        // A null or empty feed is reported as an empty related playlist (302602).
        feedLoader.reportEmpty();
    }

    /**
     * Keeps items whose media ID, or file when the ID is null, is not in seenMediaIds. With seen
     * {a, b}, the feed [a, c] gives [c]. The feed [a, b] filters to nothing, so the seen set is
     * cleared and [a, b] is returned whole, which lets an exhausted feed play again. Null input or
     * an empty seen set returns the list unchanged.
     */
    private List filterSeen(final List feedItems) {
        if (feedItems != null && !seenMediaIds.isEmpty()) {
            List filtered = new ArrayList();
            for (PlaylistItem item : (List<PlaylistItem>) feedItems) {
                if (!(item.getMediaId() == null || seenMediaIds.contains(item.getMediaId())) || (item.getMediaId() == null && !seenMediaIds.contains(item.getFile()))) {
                    filtered.add(item);
                }
            }
            if (filtered.isEmpty()) {
                seenMediaIds.clear();
                return feedItems;
            } else {
                return filtered;
            }
        }
        return feedItems;
    }
}
