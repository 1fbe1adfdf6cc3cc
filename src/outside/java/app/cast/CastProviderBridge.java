/*
 * Exposes player controls to the page's JavaScript under the name "NativeCastProvider" and
 * forwards them to the client returned by getRemoteMediaClient. Commands are posted to
 * mainHandler, and getters hand their work to MainThreadRunner and return its value.
 * setCastMediaItem builds a MediaInfo with metadata, custom JSON and caption tracks, sends the
 * load request and calls onMediaLoaded once a status is present. onMediaLoaded creates a fresh
 * CastMediaCallback and CaptionTrackManager and installs a status listener that keeps the seek
 * range and the caption selection in step with the receiver. endCastSession undoes that setup and
 * schedules the remembered caption to be re-applied on the local player, with `loaded` gating
 * session-end and seek handling.
 */
package app.cast;

import app.json.MediaSourceJsonHelper;
import app.json.PlaylistItemJsonHelper;
import app.json.TextTrackParser;

import app.dispatch.AdEventDispatcher;
import app.dispatch.EventDispatcher;
import app.dispatch.EventRegistry;
import app.dispatch.PlaybackEventDispatcher;
import app.dispatch.SeekEventDispatcher;

import app.feed.item.MediaSource2;
import app.feed.item.PlaylistItem;

import app.player.api.ActionHandler;

import app.track.Track;
import app.track.TrackKind;

import app.util.MainThreadRunner;

import android.net.Uri;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import player.events.AdEventType;
import player.events.PlaybackEventType;

import Y7.b_2;
import Y7.e_2;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.h_2;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.player.event.ClientEvent;
import app.player.event.ClientChangeEvent;
import app.player.event.ItemSourceEvent;

import player.MediaSourceInfo;
import player.PlayerState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import listeners.AdBreakListener;
import listeners.AdBreakStartEvent;
import listeners.PlayEvent;

import ads.AdClient;

import events.SeekEvent;
import events.SeekRangeEvent;

import client.NetworkClient;

import media.MimeTypeResolver;

import range.SeekRange;

import X7.g_2;

import g8.a_2;

/**
 * JavaScript interface between the web player loaded in the WebView and the Google Cast SDK.
 *
 * <p>It allows the web-based player API to control Cast playback.
 */
public final class CastProviderBridge implements MediaSourceInfo.PlayerInitializedListener,
        AdBreakListener,
        AdBreakStartEvent,
        PlayEvent {

    // --- Core Dependencies ---
    private final b_2 castContext;
    /**
     * Runs script strings such as "loadComplete();" in the page and receives the PLAYING or PAUSED
     * state after each load.
     */
    private final CastScriptBridge scriptRunner;
    /**
     * Every remote call, retry and delayed task goes through this handler; the JavascriptInterface
     * methods are invoked by WebView on a background thread, so they post here instead of touching
     * the client themselves.
     */
    private final Handler mainHandler;
    private final PlaylistItemJsonHelper jsonParser;
    private final CaptionTrackConverter trackBuilder;

    // --- Event Dispatchers ---
    private final EventRegistry castQueue;
    private final EventRegistry webQueue;
    /**
     * Ad dispatcher; the constructor subscribes this object to AD_BREAK_START and AD_BREAK_END on
     * it.
     */
    private final EventRegistry eventBus;
    /**
     * Receives the SEEK_RANGE events built in sendSeekRange.
     */
    private final EventRegistry analytics;
    private final EventRegistry playbackEvents;

    // --- State Management ---
    private final NetworkClient trackSelector;
    /**
     * Its autostart flag picks PLAYING or PAUSED in onMediaLoaded and is also passed into the load
     * request.
     */
    private final ActionHandler playbackSettings;
    /**
     * Replaced on every onMediaLoaded and unregistered first, so only one callback forwards remote
     * updates; its `stopped` flag is raised by seek and cleared again by SeekTask.onSeekStatus.
     */
    private CastMediaCallback mediaCallback;
    // Caption track state for the current cast session
    private CaptionTrackManager trackState;
    /**
     * Stays null until onPlayerInitialized runs; the caption logic and the status listener skip
     * their player work while it is null.
     */
    private MediaSourceInfo player;

    // --- Position Tracking ---
    private long lastPosition = -1;
    /**
     * Holds only the newest seek; seek removes the previous one before posting, so several seeks
     * within 100 ms collapse into the last.
     */
    private Runnable seekTask;

    // --- Status Listener ---
    private h_2.a_2 statusListener;

    // ---  track state ---
    private long[] pendingTrackIds;
    /**
     * Starts at -1 so that the first remote selection the status listener resolves, even index 0,
     * differs and is pushed to trackState and trackSelector.
     */
    private int activeTrackIndex = -1;

    // --- Trackings ---
    private long[] activeTrackIds; // from last remote status
    /**
     * Pending follow-up from sendActiveTracks that re-sends the ids 500 ms later if the receiver
     * still disagrees; cancelled on session end.
     */
    private Runnable trackIdsTask;
    /**
     * Short-lived listener installed by listenForTracks; it removes itself once tracks appear, or
     * is removed after 5 seconds.
     */
    private h_2.a_2 trackStatusListener;

    // --- Captions ---
    private String pendingCaptionLabel;
    /**
     * Together with pendingCaptionLabel, the local caption captured in loadMedia before a load;
     * resolveCaptionTrackIds uses them as its third fallback and clears both once a remote track
     * matches.
     */
    private String pendingCaptionFile;
    /**
     * Caption that endCastSession remembers for restoring on the local player;
     * applyPendingCaptions and applyCaptions read it, and resetCaptionState clears it.
     */
    private String requestedCaptionLabel;
    private String requestedCaptionFile;
    /**
     * Number of applyPendingCaptions retries already scheduled; capped by CAPTION_SYNC_RETRIES.
     */
    private int captionCheckCount = 0;
    private static final int CAPTION_SYNC_RETRIES = 6;
    private Runnable captionCheckTask;
    /**
     * Number of applyCaptions retries already scheduled; capped by CAPTION_RETRIES and shared by
     * both the 500 ms and 1000 ms base delays.
     */
    private int captionApplyCount = 0;
    private static final int CAPTION_RETRIES = 10;
    private Runnable captionApplyTask;


    /**
     * Set to true at the end of onMediaLoaded's setup and back to false in endCastSession; while
     * false, seek and endCastSession return at once.
     */
    private boolean loaded = false;
    private boolean loadingCaptions = false;

    /**
     * Subscribes to ad-break and play events before the page can see the object, and defers
     * addJavascriptInterface to the main thread through attachBridge.
     */
    public CastProviderBridge(
            b_2 castContext,
            CastScriptBridge scriptRunner,
            Handler mainHandler,
            PlaylistItemJsonHelper jsonParser,
            CaptionTrackConverter trackBuilder,
            EventDispatcher castQueue,
            EventDispatcher webQueue,
            AdEventDispatcher eventBus,
            SeekEventDispatcher analytics,
            PlaybackEventDispatcher playbackEvents,
            NetworkClient trackSelector,
            WebView webView,
            ActionHandler playbackSettings
    ) {

        this.castContext = castContext;
        this.scriptRunner = scriptRunner;
        this.mainHandler = mainHandler;
        this.jsonParser = jsonParser;
        this.trackBuilder = trackBuilder;
        this.castQueue = castQueue;
        this.webQueue = webQueue;

        this.eventBus = eventBus;
        this.analytics = analytics;
        this.playbackEvents = playbackEvents;

        eventBus.addListener(AdEventType.AD_BREAK_START, this);
        eventBus.addListener(AdEventType.AD_BREAK_END, this);
        playbackEvents.addListener(PlaybackEventType.PLAY, this);

        this.trackSelector = trackSelector;
        this.playbackSettings = playbackSettings;

        // Register JavaScript interface on main thread
        mainHandler.post(() -> attachBridge(webView));
    }

    /**
     * Drops the sign of getPosition, so a live offset such as -30000 is reported to the page as
     * 30000.
     */
    @JavascriptInterface
    public long getCurrentTime() {
        return Math.abs(getPosition());
    }

    /**
     * Wraps getStreamDuration in MainThreadRunner with mainHandler and returns the value
     * awaitOnMainThread gives back; the other getters below follow the same pattern.
     */
    @JavascriptInterface
    public long getDuration() {
        return new MainThreadRunner<>(mainHandler, this::getStreamDuration)
                .awaitOnMainThread();
    }

    /**
     * The Integer from getItemCount is unboxed and widened to long for the page.
     */
    @JavascriptInterface
    public long getItems() {
        return new MainThreadRunner<>(mainHandler, this::getItemCount)
                .awaitOnMainThread();
    }

    @JavascriptInterface
    public long getPosition() {
        return new MainThreadRunner<>(mainHandler, this::getAdjustedPosition)
                .awaitOnMainThread();
    }

    /**
     * Returns the 0–100 scale produced by getVolumeLevel, not the receiver's raw value.
     */
    @JavascriptInterface
    public double getVolume() {
        return new MainThreadRunner<>(mainHandler, this::getVolumeLevel)
                .awaitOnMainThread();
    }

    @JavascriptInterface
    public boolean isMuted() {
        return new MainThreadRunner<>(mainHandler, this::readMuted)
                .awaitOnMainThread();
    }

    /**
     * Only posts the change; the page gets no result, and the command is dropped if the client is
     * missing or its o() check fails.
     */
    @JavascriptInterface
    public void mute(boolean mute) {
        mainHandler.post(() -> setRemoteMuted(mute));
    }

    @JavascriptInterface
    public void next() {
        mainHandler.post(this::queueNext);
    }

    /**
     * Session teardown runs on the main thread through endCastSession.
     */
    @JavascriptInterface
    public void onCastSessionEndedJS() {
        mainHandler.post(this::endCastSession);
    }

    @JavascriptInterface
    public void pause() {
        mainHandler.post(this::pausePlayback);
    }

    @JavascriptInterface
    public void play() {
        mainHandler.post(this::resumePlayback);
    }

    /**
     * Seeks to a position specified in seconds. This method accepts seconds
     * and internally converts to milliseconds.
     *
     * @param seconds The target position in seconds.
     */
    @JavascriptInterface
    public void seek(double seconds) {

        // Ignored until onMediaLoaded has run and after endCastSession, and also when no media
        // callback exists.
        if (!loaded) return;

        CastMediaCallback videoCast = mediaCallback;
        if (videoCast == null) return;

        mainHandler.removeCallbacks(seekTask);
        seekTask = new SeekTask(seconds);
        mainHandler.postDelayed(seekTask, 100);

        // Set synchronously on the calling thread, before the delayed SeekTask runs; onSeekStatus
        // lowers it again.
        videoCast.stopped = true;
    }

    /**
     * Loads a media item to the Cast device.
     *
     * @param jsonString The playlist item JSON
     * @param autostart  Whether to start playback immediately
     */
    @JavascriptInterface
    public void setCastMediaItem(String jsonString, int index, long position, boolean autostart) {
        // Reorders the arguments for loadMedia; position is multiplied by 1000 there before it
        // goes into the load request, so 12 becomes 12000.
        mainHandler.post(() -> loadMedia(jsonString, autostart, index, position));
    }

    @JavascriptInterface
    public void stop() {
        mainHandler.post(this::stopPlayback);
    }

    @JavascriptInterface
    public void volume(double volume) {
        mainHandler.post(() -> setVolume(volume));
    }


    // =========================================================================================
    //                                      Helper methods
    // =========================================================================================

    // Helper: MediaTracks of the loaded media if available, otherwise empty list
    private static List<MediaTrack> mediaTracksOf(h_2 client) {
        // Gives callers one emptiness check: an empty list comes back when the client has no i()
        // value or that value's F() is null.
        ArrayList<MediaTrack> out = new ArrayList<>();
        if (client.i() == null) return out;
        if (client.i().F() != null) return client.i().F();
        return out;
    }

    /**
     * Builds "start" from d() and "end" from c(), falling back to n() when c() is 0; for example
     * d()=0, c()=0, n()=90000 gives start 0 and end 90000.
     */
    private static Map<String, Long> progressBounds(h_2 client) {
        long start = client.d();
        long end = client.c();
        if (end == 0) end = client.n();
        Map<String, Long> m = new HashMap<>();
        m.put("start", start);
        m.put("end", end);
        return m;
    }





    private void postCaptionCheck() {
        // Posts applyPendingCaptions rather than calling it, so each retry runs as its own
        // main-thread message.
        mainHandler.post(this::applyPendingCaptions);
    }


    private void scheduleCaptionRetry() {
        // After six retries the whole caption restore is abandoned and both retry chains are
        // cleared.
        if (captionCheckCount >= CAPTION_SYNC_RETRIES) {
            resetCaptionState();
            return;
        }
        captionCheckCount++;
        if (captionCheckTask != null) {
            mainHandler.removeCallbacks(captionCheckTask);
        }
        captionCheckTask = this::postCaptionCheck;
        // Delay grows with the attempt: the first retry waits 1000 ms, the second 1500 ms, up to
        // 3500 ms on the sixth.
        long delayMs = 500L * (captionCheckCount + 1L);
        mainHandler.postDelayed(captionCheckTask, delayMs);
    }


    /**
     * Cancels both caption retry chains and forgets the requested caption; used when the retries
     * run out or when applyCaptions finds the caption already selected.
     */
    private void resetCaptionState() {
        if (captionCheckTask != null) {
            mainHandler.removeCallbacks(captionCheckTask);
            captionCheckTask = null;
        }
        if (captionApplyTask != null) {
            mainHandler.removeCallbacks(captionApplyTask);
            captionApplyTask = null;
        }
        requestedCaptionLabel = null;
        requestedCaptionFile = null;
        captionCheckCount = 0;
        captionApplyCount = 0;
        loadingCaptions = false;
    }


    /**
     * Retrieves the RemoteMediaClient from the Cast session.
     *
     * @return The RemoteMediaClient, or null if not available
     */
    private h_2 getRemoteMediaClient() {
        // Returns null when castContext has no current session, and every caller checks for that
        // null before using the client.
        e_2 castSession = castContext.d().c();
        return castSession != null ? castSession.s() : null;
    }

    private void applyPendingCaptions() {
        // The caption list comes from the local player, so nothing can be restored before
        // onPlayerInitialized.
        if (player == null) {
            return;
        }
        List<Track> tracks = player.getCaptionsList();
        if (tracks == null || tracks.isEmpty()) {
            // The local player may not have its caption list yet; wait and try again within the
            // retry budget.
            scheduleCaptionRetry();
            return;
        }
        String label = requestedCaptionLabel;
        String file = requestedCaptionFile;
        // Nothing was remembered at session end, so the chain stops here without scheduling more
        // work.
        if (label == null && file == null) {
            return;
        }
        int count = tracks.size();
        int index = CaptionTrackConverter.indexOfTrack(tracks, label, file);
        // A match is selected on the player, then applyCaptionsDelayed checks it later and
        // re-selects if the player reset it; no match means the list may still be filling, so
        // retry.
        if (index >= 0) {
            player.setCurrentCaptions(index);
            applyCaptionsDelayed(label, file);
        } else {
            scheduleCaptionRetry();
        }
    }

    /**
     * Gets the number of items in the current media queue.
     *
     * @return The item count
     */
    private Integer getItemCount() {
        h_2 client = getRemoteMediaClient();
        // Reports 0 items when there is no client.
        return client != null ? client.j().a() : 0;
    }

    /**
     * Gets the current playback position.
     *
     * <p>When the seekable range is used and spans more than 120, returns the
     * negative offset from the end of that range.</p>
     *
     * @return The adjusted playback position
     */
    private Long getAdjustedPosition() {
        h_2 client = getRemoteMediaClient();
        if (client == null) {
            return 0L;
        }
        long position = client.e();
        long duration = client.n();
        // The range path is used when d() is non-zero or n() is negative; e.g. start 1000, end
        // 601000, position 590000 gives a window of 600000, above 120, so the result is 590000 -
        // 601000 = -11000.
        if (client.d() != 0 || duration < 0) {
            Map<String, Long> bounds = progressBounds(client);
            long end = bounds.get("end");
            long start = bounds.get("start");
            long window = Math.abs(end - start);
            if (window > 120L) {
                // Return negative offset from the range end
                return position - end;
            }
        }
        return position;
    }

    /**
     * Plays the next item in the queue.
     */
    private void queueNext() {
        h_2 client = getRemoteMediaClient();
        // Each command below runs only when the client exists and its o() check passes; otherwise
        // it is dropped silently.
        if (client != null && client.o()) {
            client.A(null);
        }
    }

    /**
     * Gets the volume of the Cast device.
     *
     * @return The volume level
     */
    private Double getVolumeLevel() {
        h_2 client = getRemoteMediaClient();
        if (client != null) {
            com.google.android.gms.cast.h_2 mediaStatus = client.k();
            if (mediaStatus != null) {
                // Scales P() by 100, so 0.35 becomes 35.0, the inverse of setVolume; with no
                // client or status the answer is 100.
                return mediaStatus.P() * 100d;
            }
        }
        return 100d;
    }

    /**
     * Checks if the Cast device is currently muted.
     */
    private Boolean readMuted() {
        h_2 client = getRemoteMediaClient();
        if (client != null) {
            com.google.android.gms.cast.h_2 mediaStatus = client.k();
            if (mediaStatus != null) {
                // Without a client or status the page is told the device is not muted.
                return mediaStatus.S();
            }
        }
        return false;
    }

    /**
     * Stops media playback.
     */
    private void stopPlayback() {
        h_2 remoteMediaClient = getRemoteMediaClient();
        if (remoteMediaClient != null && remoteMediaClient.o()) {
            remoteMediaClient.P();
        }
    }

    /**
     * Pauses media playback.
     */
    private void pausePlayback() {
        h_2 remoteMediaClient = getRemoteMediaClient();
        if (remoteMediaClient != null && remoteMediaClient.o()) {
            remoteMediaClient.w();
        }
    }

    /**
     * Resumes media playback.
     */
    private void resumePlayback() {
        h_2 remoteMediaClient = getRemoteMediaClient();
        if (remoteMediaClient != null && remoteMediaClient.o()) {
            remoteMediaClient.y();
        }
    }

    /**
     * Cleans up when the Cast session ends.
     */
    private void endCastSession() {
        // Nothing to undo if no media was ever loaded in this session.
        if (!loaded) return;
        if (this.trackState != null && this.trackState.selectedCaption != null) {
            String l = this.trackState.selectedLabel;
            String f = this.trackState.selectedFile;
            // Copies the caption selected during casting into the requested fields, falling back
            // to the track's own label, and resets both counters so the restore gets a full retry
            // budget.
            this.requestedCaptionLabel = (l != null) ? l : this.trackState.selectedCaption.getLabel();
            this.requestedCaptionFile = f;
            this.captionCheckCount = 0;
            this.captionApplyCount = 0;
        }
        // Schedule re-applying the remembered caption on the local player.
        scheduleCaptionRetry();
        if (this.mediaCallback != null) {
            this.mediaCallback.unregister();
            this.mediaCallback = null;
        }
        if (this.trackIdsTask != null) {
            this.mainHandler.removeCallbacks(this.trackIdsTask);
            this.trackIdsTask = null;
        }
        // Cleared only after the caption selection has been copied out above.
        this.trackState = null;
        this.pendingTrackIds = null;
        this.activeTrackIds = null;
        this.activeTrackIndex = -1;
        // From here seek and another session-end call are ignored until a new load completes.
        this.loaded = false;
        if (this.statusListener != null) {
            // The listener can only be detached while a client is still reachable; the field is
            // cleared either way so a later onMediaLoaded installs a fresh one.
            h_2 s = getRemoteMediaClient();
            if (s != null) s.S(statusListener);
            this.statusListener = null;
        }
        if (this.trackStatusListener != null) {
            h_2 t = getRemoteMediaClient();
            if (t != null) t.S(trackStatusListener);
            this.trackStatusListener = null;
        }
        // A later load starts without a leftover pre-load caption.
        this.pendingCaptionLabel = null;
        this.pendingCaptionFile = null;
    }

    /** Called once the media is loaded on the Cast device. */
    /* package */ void onMediaLoaded(h_2 remoteMediaClient) {
        if (mediaCallback != null) {
            // Detaches the previous callback so two callbacks never forward updates from the same
            // client.
            mediaCallback.unregister();
        }

        if (statusListener != null) {
            // Removing the old listener here lets the null check further down install exactly one
            // new listener per load.
            remoteMediaClient.S(statusListener);
            statusListener = null;
        }

        mediaCallback = new CastMediaCallback(
                castContext,
                remoteMediaClient,
                scriptRunner,
                castQueue,
                webQueue,
                new RemoteMediaUtil(),
                player);

        // Caption state is rebuilt per load; the manager receives this object, the converter and
        // trackSelector.
        trackState = new CaptionTrackManager(this, trackBuilder, trackSelector);

        List<MediaTrack> remoteTracks = mediaTracksOf(remoteMediaClient);
        boolean hasRemoteTracks = remoteTracks != null && !remoteTracks.isEmpty();
        long[] activeTrackIds = new long[0];
        if (remoteMediaClient.k() != null && remoteMediaClient.k().p() != null) {
            // Uses the receiver's p() ids by default, but the ids chosen for the load request in
            // loadMedia take priority because the status may not reflect them yet.
            activeTrackIds = remoteMediaClient.k().p();
        }
        if (pendingTrackIds != null && pendingTrackIds.length > 0) {
            activeTrackIds = pendingTrackIds;
        }
        // Seed tracks immediately from remote if already available; else listen for metadata
        if (hasRemoteTracks) {
            trackState.setTracks(player, remoteTracks, activeTrackIds);
            // Cleared in both branches so ids from this load cannot leak into the next one.
            pendingTrackIds = null;
        } else {
            // Tracks are not known yet; listen for them
            listenForTracks(remoteMediaClient);
            pendingTrackIds = null;
        }

        // Tells the page the load finished before reporting the play state.
        scriptRunner.runScript("loadComplete();");

        if (playbackSettings.autostart) {
            scriptRunner.setState2(PlayerState.PLAYING);
        } else {
            scriptRunner.setState2(PlayerState.PAUSED);
        }

        MediaInfo info = remoteMediaClient.i();

        long start = 0;

        if (info != null && remoteMediaClient.k() != null) {
            // Progress is reported only when the current time or the I() value is positive, so a
            // fresh load at 0 sends nothing.
            start = remoteMediaClient.i().I();
            long currentTime = remoteMediaClient.e();
            if (currentTime > 0 || start > 0) {
                mediaCallback.onProgressUpdated(currentTime, start);
            }
        }

        // Set before seekTo; sendSeekRange skips positions under one second, so a start of 0
        // dispatches no range.
        loaded = true;
        seekTo(start);
        // Remembering the start lets the status listener react only when the I() value changes.
        lastPosition = start;

        if (statusListener == null) {
            statusListener = new h_2.a_2() {
                @Override
                public void onStatusUpdated() {
                    h_2 rc = getRemoteMediaClient();
                    if (rc == null || rc.i() == null) return;

                    long start = rc.i().I();
                    // Requires a new, positive I() value; e.g. lastPosition 5000 and I() 5000 does
                    // nothing, while I() 8000 refreshes the seek range, progress and tracks.
                    boolean positionChanged = lastPosition != start && start > 0;
                    if (positionChanged) {
                        lastPosition = start;
                        seekTo(start);
                        if (mediaCallback != null) {
                            long currentTime = rc.e();
                            mediaCallback.onProgressUpdated(currentTime, start);
                        }

                        if (trackState != null && player != null) {
                            List<MediaTrack> tracks = mediaTracksOf(rc);
                            long[] active = new long[0];
                            if (rc.k() != null && rc.k().p() != null) {
                                active = rc.k().p();
                            }
                            if (tracks != null && !tracks.isEmpty()) {
                                trackState.setTracks(player, tracks, active);
                            } else {
                                // Tracks are still unknown at this status; wait for them with the
                                // temporary listener.
                                listenForTracks(rc);
                            }
                        }
                    }

                    // Sync UI selection from remote active ids
                    if (trackState != null && rc.k() != null) {
                        long[] active = rc.k().p();
                        // Arrays.equals also treats two null arrays as equal, so an unchanged null
                        // status causes no work.
                        if (!Arrays.equals(active, CastProviderBridge.this.activeTrackIds)) {
                            CastProviderBridge.this.activeTrackIds = active;
                            // Defaults to 0, the no-caption index, when no active id is found in
                            // trackIdMap; otherwise the first active id found wins, e.g. map
                            // {1→101, 2→102} and active [102] give index 2.
                            int newIndex = 0;
                            if (trackState.trackIdMap != null && active != null) {
                                outer:
                                for (long id : active) {
                                    for (int i = 0; i < trackState.trackIdMap.size(); i++) {
                                        if (trackState.trackIdMap.valueAt(i) == id) {
                                            newIndex = trackState.trackIdMap.keyAt(i);
                                            break outer;
                                        }
                                    }
                                }
                            }
                            // Only a real change updates trackState and notifies trackSelector.
                            if (newIndex != activeTrackIndex) {
                                activeTrackIndex = newIndex;
                                trackState.setSelectedTrack(newIndex);
                                trackSelector.onCaptionIndexChanged(newIndex);
                            }
                        }
                    }

                }
            };
            // Registered on the client passed in, but each callback looks the client up again
            // through getRemoteMediaClient and stops if it is gone.
            remoteMediaClient.C(statusListener);
        }

    }

    private void attachBridge(WebView webView) {
        // The page reaches this object through the global name "NativeCastProvider"; the annotated
        // public methods are the ones it can call.
        webView.addJavascriptInterface(this, "NativeCastProvider");
    }

    private void listenForTracks(h_2 remoteMediaClient) {
        // Remove any previous listener
        if (trackStatusListener != null) {
            // Only one temporary track listener exists at a time; a newer call replaces the older
            // one.
            remoteMediaClient.S(trackStatusListener);
        }
        trackStatusListener = new h_2.a_2() {
            @Override
            public void onStatusUpdated() {
                List<MediaTrack> tracks = mediaTracksOf(remoteMediaClient);
                // Waits for the first status with tracks, then seeds trackState, pushes the
                // resolved caption id to the receiver and removes itself.
                if (tracks != null && !tracks.isEmpty()) {
                    long[] active = new long[0];
                    if (remoteMediaClient.k() != null) {
                        active = remoteMediaClient.k().p();
                    }
                    if (trackState != null) {
                        trackState.setTracks(player, tracks, active);
                    }
                    long[] captionIds = resolveCaptionTrackIds(tracks);
                    if (captionIds != null) {
                        Arrays.toString(captionIds);
                        remoteMediaClient.I(captionIds);
                    }
                    remoteMediaClient.S(this);
                    trackStatusListener = null;
                }
            }
        };
        remoteMediaClient.C(trackStatusListener);


        // Gives up after 5 seconds by removing whatever listener trackStatusListener then holds.
        mainHandler.postDelayed(() -> removeTrackListener(remoteMediaClient), 5000);
    }

    /**
     * Removes the temporary track listener.
     *
     * @param session The remote media client
     */
    private void removeTrackListener(h_2 session) {
        if (trackStatusListener != null) {
            session.S(trackStatusListener);
            trackStatusListener = null;
        }
    }

    private void loadMedia(String jsonString, boolean autostart, int index, long position) {

        PlaylistItem item = null;

        try {
            item = jsonParser.parseJson(jsonString);
        } catch (JSONException exception) {
            // A parse failure is only logged; item stays null and the method returns on the next
            // line.
            exception.printStackTrace();
        }

        if (item == null) return;

        h_2 remoteMediaClient = getRemoteMediaClient();
        // Without a client the request is dropped.
        if (remoteMediaClient == null) return;

        // Preserve any currently selected caption so we can re-apply after status refresh
        pendingCaptionLabel = null;
        pendingCaptionFile = null;
        // Index 0 does not count as a selection, so only a real caption (index above 0) is
        // remembered for the new load.
        if (player != null && player.getCurrentCaptions() > 0 && player.getCaptionsList() != null) {
            int activeIdx = player.getCurrentCaptions();
            List<Track> capt = player.getCaptionsList();
            if (activeIdx >= 0 && activeIdx < capt.size()) {
                Track cap = capt.get(activeIdx);
                if (cap != null) {
                    pendingCaptionLabel = cap.getLabel();
                    pendingCaptionFile = cap.getFile();
                }
            }
        }

        // With autostart and an existing status, no load request is sent; the media already on the
        // receiver is treated as loaded.
        if (autostart && remoteMediaClient.k() != null) {
            onMediaLoaded(remoteMediaClient);
            return;
        }

        String src = item.getFile();


        // The first source marked default overrides the item's file; if none is default, the
        // item's file is kept, and only if that is null does the first source's file apply.
        if (!item.getSources().isEmpty()) {
            List<MediaSource2> sources = item.getSources();
            for (int i = 0; i < sources.size(); i++) {
                MediaSource2 source = sources.get(i);
                if (source.getDefault()) {
                    src = source.getFile();
                    break;
                }
            }

            if (src == null) {
                src = sources.get(0).getFile();
            }
        }


        List<Track> captionItems;
        // Prefers the local player's caption list and falls back to the item's tracks when the
        // player is missing or its list is null or empty.
        if (this.player == null || (captionItems = this.player.getCaptionsList()) == null || captionItems.isEmpty()) {
            captionItems = item.getTracks();
        }
        String mimeType = MimeTypeResolver.getMimeType(Uri.parse(src));

        MediaInfo.a_2 builder = new MediaInfo.a_2(src)
                .b(mimeType)
                .f(1);


        g_2 metadata = new g_2();
        String item_title = item.getTitle();
        String item_image = item.getImage();
        String item_desc = item.getDescription();

        // Title, subtitle and image are only set when isUsable accepts them, which keeps
        // "undefined" from the page out of the metadata.
        if (isUsable(item_title)) {
            metadata.E("com.google.android.gms.cast.metadata.TITLE", item_title);
        }

        if (isUsable(item_desc)) {
            metadata.E("com.google.android.gms.cast.metadata.SUBTITLE", item_desc);
        }

        if (isUsable(item_image)) {
            metadata.p(new a_2(Uri.parse(item_image)));
        }

        // Stored so getItemIndex can read the playlist position back from the receiver's metadata.
        metadata.D("index", index);


        builder.e(metadata);


        // Custom data carries the item's own JSON plus DRM sources and caption tracks for the
        // receiver.
        JSONObject customData = buildLoadJson(item, captionItems);
        builder.c(customData);


        List<MediaTrack> tracks = trackBuilder.buildMediaTracks(item, captionItems);


        if (tracks != null && !tracks.isEmpty()) {
            builder.d(tracks);
        }

        MediaInfo mediaInfo = builder.a();
        mediaInfo.F();

        // Looks up the caption id among the tracks of the built MediaInfo, so the id matches what
        // the receiver will know.
        long[] selectedCaptionIds = resolveCaptionTrackIds(mediaInfo.F());


        com.google.android.gms.cast.f_2 playbackConfig =
                new com.google.android.gms.cast.f_2.a_2().a();


        com.google.android.gms.cast.d_2 additionalData =
                new com.google.android.gms.cast.d_2.a_2()
                        .h(playbackConfig)
                        .a();


        com.google.android.gms.cast.d_2.a_2 loadRequest = new com.google.android.gms.cast.d_2.a_2()
                .f(mediaInfo)
                .c(this.playbackSettings.autostart)
                .h(additionalData.E())
                .d(position * 1000L);

        if (selectedCaptionIds != null) {
            loadRequest.b(selectedCaptionIds);
            // Stored so onMediaLoaded applies these ids even before the receiver reports them.
            pendingTrackIds = selectedCaptionIds;
        }

        // Registered before the load is sent so the first status is not missed; it removes itself
        // on the first status where k() is non-null.
        remoteMediaClient.C(new h_2.a_2() {
            @Override
            public void onStatusUpdated() {
                // Finish loading once the remote media status is available
                if (remoteMediaClient.k() != null) {
                    remoteMediaClient.S(this);
                    onMediaLoaded(remoteMediaClient);
                }
            }
        });

        remoteMediaClient.v(loadRequest.a());
    }



    // =========================================================================================
    //                                      events
    // =========================================================================================

    /**
     * Called when ad break starts - pauses Cast playback.
     *
     * @param event The ad break event
     */
    @Override
    public void onAdBreakStart(ClientChangeEvent event) {
        // Only IMA ad breaks pause the receiver; breaks from other ad clients are ignored.
        if (event.getClient() != AdClient.IMA) return;
        pause();
    }

    /**
     * Called when ad break ends - resumes Cast playback.
     *
     * @param event The ad break event
     */
    @Override
    public void onAdBreakEnd(ClientEvent event) {
        // Mirrors onAdBreakStart; the resume goes through play() and is posted to the main thread.
        if (event.getClient() != AdClient.IMA) return;
        play();
    }

    @Override
    public void onPlayerInitialized(MediaSourceInfo player) {
        // Needed by the caption logic and passed to each new CastMediaCallback in onMediaLoaded.
        this.player = player;
    }

    @Override
    public void onPlay(ItemSourceEvent event) {
    }

    private void setRemoteMuted(boolean mute) {
        h_2 remoteMediaClient = getRemoteMediaClient();
        // Skipped when the client is missing or its o() check fails.
        if (remoteMediaClient != null && remoteMediaClient.o()) {
            // Set mute status
            remoteMediaClient.L(mute);
        }
    }

    /**
     * Does not move remote playback; it posts sendSeekRange, which dispatches a seek range event
     * for the local listeners.
     */
    public void seekTo(long position) {
        mainHandler.post(() -> sendSeekRange(position));
    }

    private long getStreamDuration() {
        h_2 remoteMediaClient = getRemoteMediaClient();

        if (remoteMediaClient != null) {

            long duration = remoteMediaClient.n();
            // A plain item (d() is 0 and n() is non-negative) reports n() as its duration.
            if (remoteMediaClient.d() == 0 && duration >= 0) {
                return duration;
            }
            Map<String, Long> positions = progressBounds(remoteMediaClient);

            final long start = positions.get("start");
            final long end = positions.get("end");

            duration = end - start;

            // Range case: start 1000 and end 601000 give 600000, returned as -600000; a span of
            // 120 or less gives -1. With no client the result is 0.
            if (Math.abs(duration) > 120L) {
                return -duration;
            } else {
                return -1;
            }
        }
        return 0;
    }

    private void sendSeekRange(long position) {

        // Converts to whole seconds and drops the sign: -125000 and 125000 both become 125, and
        // anything under 1000 becomes 0 and is skipped.
        long currentTime = Math.abs(position) / 1000L;

        if (currentTime == 0) return;

        // The range runs from 0 to the current time, and the same value is also passed as the
        // third argument.
        SeekRange seekRange = new SeekRange(0L, currentTime, currentTime);
        analytics.dispatch(SeekEvent.SEEK_RANGE, new SeekRangeEvent(player, seekRange));
    }



    /**
     * Verifies a caption selection made earlier: if the player already shows the index, the
     * restore is finished and all state is reset; otherwise the index is set again and checked
     * once more.
     */
    private void applyCaptions(String label, String file) {
        if (player != null) {
            List<Track> tracks = player.getCaptionsList();
            if (tracks == null || tracks.isEmpty()) {
                // The local list is not ready; retry on the slower 1000 ms base.
                retryCaptions(label, file, 1000L);
                return;
            }
            int count = tracks.size();
            int current = player.getCurrentCaptions();
            int index = CaptionTrackConverter.indexOfTrack(tracks, label, file);
            if (index >= 0) {

                if (player.getCurrentCaptions() == index) {
                    resetCaptionState();
                    return;
                }
                player.setCurrentCaptions(index);
                applyCaptionsDelayed(label, file);
            }
        }
    }

    private void applyCaptionsDelayed(String label, String file) {
        // Uses the 500 ms base; with the shared counter the waits are 1000, 1500, up to 5500 ms.
        retryCaptions(label, file, 500L);
    }

    private void retryCaptions(String label, String file, long baseDelayMs) {
        // Ten applies at most across both delay bases, after which all caption state is reset.
        if (captionApplyCount >= CAPTION_RETRIES) {
            resetCaptionState();
            return;
        }
        captionApplyCount++;
        if (captionApplyTask != null) {
            mainHandler.removeCallbacks(captionApplyTask);
        }
        // The waits grow with each attempt: with a 1000 ms base the first retry waits 2000 ms, the
        // second 3000 ms.
        long delayMs = baseDelayMs * (captionApplyCount + 1L);
        captionApplyTask = () -> applyCaptions(label, file);
        mainHandler.postDelayed(captionApplyTask, delayMs);
    }


    private void setVolume(double volume) {
        h_2 remoteMediaClient = getRemoteMediaClient();
        if (remoteMediaClient != null && remoteMediaClient.o()) {
            // Converts the page's 0–100 scale back to the receiver's scale: 35 becomes 0.35.
            remoteMediaClient.N(volume / 100f);
        }
    }

    public void onActiveTrackChanged(int index) {
        // Ignored when no media has been loaded in this session.
        if (trackState == null) {
            return;
        }
        // Keep local state in sync
        trackState.setSelectedTrack(index);
        // Index 0 means captions off, which lets sendActiveTracks send an empty id list.
        boolean disableCaptions = (index == 0);
        // Local state and trackSelector are updated at once; the remote update is posted to the
        // main thread.
        trackSelector.onCaptionIndexChanged(index);

        // Send the active track ids to the receiver
        mainHandler.post(() -> sendActiveTracks(disableCaptions));
    }

    /**
     * Sends the list of active caption track ids (none or one) to the receiver.
     * An empty list is only sent when captions are being disabled.
     */
    private void sendActiveTracks(boolean disableCaptions) {
        h_2 session = getRemoteMediaClient();
        if (session == null || !session.o()) {
            return;
        }

        // The id is taken from trackIdMap for trackState.selectedIndex; indices without a mapped
        // id add nothing.
        List<Long> ids = new ArrayList<>();

        // Add selected caption id only
        if (trackState != null && trackState.selectedIndex > 0
                && trackState.trackIdMap.indexOfKey(trackState.selectedIndex) >= 0) {
            Long cid = trackState.trackIdMap.get(trackState.selectedIndex);
            if (cid != null) ids.add(cid);
        }

        // Convert to primitive long[]
        long[] nextActive = new long[ids.size()];
        for (int i = 0; i < ids.size(); i++) nextActive[i] = ids.get(i);

        // Nothing selected and not disabling captions: skip send
        if (nextActive.length == 0 && !disableCaptions) {
            return;
        }

        // Compare with last remote-active ids to avoid unnecessary sends
        long[] current = new long[0];
        if (session.k() != null && session.k().p() != null) {
            current = session.k().p();
        }
        // If equal, nothing to do
        if (!disableCaptions && Arrays.equals(current, nextActive)) {
            Arrays.toString(nextActive);
            return;
        }

        // Apply now
        Arrays.toString(nextActive);
        session.I(nextActive);

        // Re-send shortly after if the remote state still differs
        if (trackIdsTask != null) {
            mainHandler.removeCallbacks(trackIdsTask);
        }
        // The delayed re-send keeps its own copy of the ids and replaces any earlier pending
        // re-send.
        final long[] toSend = nextActive.clone();
        trackIdsTask = () -> sendTrackIds(toSend);
        mainHandler.postDelayed(trackIdsTask, 500);
    }

    /**
     * Re-sends the ids only if the receiver still reports something different, then clears the
     * task field.
     */
    private void sendTrackIds(long[] desired) {
        h_2 session = getRemoteMediaClient();
        if (session != null && session.o() && session.k() != null) {
            long[] current = session.k().p();
            if (current == null) current = new long[0];
            if (!Arrays.equals(current, desired)) {
                session.I(desired);
            }
        }
        trackIdsTask = null;
    }

    public void setPlaybackRate(float rate) {
        h_2 remoteMediaClient = getRemoteMediaClient();
        if (remoteMediaClient != null) {
            // Unlike the page commands, this is not posted to mainHandler; onRateChanged receives
            // the result.
            remoteMediaClient.J(rate)
                    .b(status -> onRateChanged(rate, status));
        }
    }

    private void onRateChanged(float rate, com.google.android.gms.common.api.Status status) {
        // The page hears about the new rate only when status.B() holds.
        if (status.B()) {
            this.scriptRunner.runScript("triggerPlaybackRateChanged(" + rate + ");");
        }
    }

    /**
     * Resolve which MediaTrack id to activate for the captions selection.
     * Match strategy:
     * 1) Prefer index selected on the player via player.getCurrentCaptions()
     * 2) Fallback to CaptionTrackManager's current selection
     * 3) Fallback to pendingCaptionLabel/File captured pre-load
     * 4) Match by file URL, label or customData{label,file}
     * Returns null when no caption is selected or none matches.
     */
    private long[] resolveCaptionTrackIds(List<MediaTrack> tracks) {
        if (tracks == null || tracks.isEmpty()) return null;
        Track selected = null;
        // 1) Resolve from the player's current captions index first
        if (player != null && player.getCurrentCaptions() > 0 && player.getCaptionsList() != null) {
            int idx = player.getCurrentCaptions();
            List<app.track.Track> captions = player.getCaptionsList();
            if (idx >= 0 && idx < captions.size()) {
                selected = captions.get(idx);
            }
        }
        // 2) Fallback to Cast track state selection
        if (selected == null && trackState != null) {
            selected = trackState.selectedCaption;
        }
        // 3) Fallback to pending caption captured before load
        if (selected == null && (pendingCaptionLabel != null || pendingCaptionFile != null)) {
            // Builds a temporary Track so the pending label and file go through the same matching
            // below.
            selected = new Track.Builder()
                    .label(pendingCaptionLabel)
                    .file(pendingCaptionFile)
                    .kind(TrackKind.CAPTIONS)
                    .build();
        }
        if (selected == null) return null;

        // Match by file URL, label, or embedded captionJson
        for (MediaTrack mt : tracks) {
            if (mt == null) continue;
            boolean matchByFile  = selected.getFile()  != null && selected.getFile().equals(mt.p());
            boolean matchByLabel = selected.getLabel() != null && selected.getLabel().equals(mt.C());
            boolean matchByJson  = false;
            if (!matchByFile && !matchByLabel && mt.y() != null) {
                JSONObject cj = mt.y().optJSONObject("captionJson");
                if (cj != null) {
                    String cjLabel = cj.optString("label", null);
                    String cjFile  = cj.optString("file", null);
                    matchByJson = (cjLabel != null && selected.getLabel() != null && selected.getLabel().equals(cjLabel))
                            || (cjFile  != null && selected.getFile()  != null && selected.getFile().equals(cjFile));
                }
            }
            if (matchByFile || matchByLabel || matchByJson) {
                // A match uses up the pending caption so it is not applied again on a later load.
                pendingCaptionLabel = null;
                pendingCaptionFile = null;
                return new long[]{ mt.A() };
            }
        }
        return null;
    }

    private static JSONObject buildLoadJson(
            PlaylistItem item,
            List<Track> captions
    ) {
        JSONObject root;
        try {
            // Starts from the item's mUserInfo; if it does not parse as a JSON object, for example
            // when it is null and becomes "null", an empty object is used.
            root = new JSONObject(String.valueOf(item.mUserInfo));
        }  catch (JSONException e) {
            root = new JSONObject();
        }
        JSONArray sources = new JSONArray();
        MediaSourceJsonHelper sourceSerializer = new MediaSourceJsonHelper();
        if (item.mSources != null) {
            for (MediaSource2 s : item.getSources()) {
                // Only sources with DRM data are copied into "sources".
                if (s.getDrm() != null) {
                    sources.put(sourceSerializer.toJson(s));
                }
            }
            if (sources.length() > 0) {
                try { root.put("sources", sources); } catch (JSONException ignored) {}
            }
        }
        // Every non-null caption is serialized into "tracks"; the key is left out when none
        // remain.
        if (captions != null && !captions.isEmpty()) {
            TextTrackParser trackSerializer = new TextTrackParser();
            JSONArray tracks = new JSONArray();
            for (Track t : captions) {
                if (t == null) continue;
                tracks.put(trackSerializer.toJson(t));
            }
            if (tracks.length() > 0) {
                try { root.put("tracks", tracks); } catch (JSONException ignored) {}
            }
        }
        return root;
    }

    private static boolean isUsable(String value) {
        // Rejects null, empty and the literal "undefined" text.
        return value != null && !value.isEmpty() && !"undefined".equals(value);
    }



    /**
     * Gets the current playlist item index from Cast metadata.
     *
     * @return The current item index
     */
    public Integer getItemIndex() {
        h_2 remoteMediaClient = getRemoteMediaClient();
        if (remoteMediaClient != null) {
            com.google.android.gms.cast.g_2 status = remoteMediaClient.f();
            if (status != null) {
                MediaInfo remoteMediaInfo = status.B();
                if (remoteMediaInfo != null) {
                    g_2 metadata = remoteMediaInfo.G();
                    if (metadata != null) {
                        try {
                            // Returns the stored "index"; a missing client, status, media info or
                            // metadata, or any exception while reading, yields 0.
                            return metadata.y("index");
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Runnable for delayed seek operations.
     */
    final class SeekTask implements Runnable {

        private final double seconds;

        /**
         * Creates a new SeekTask.
         *
         * @param seconds The target position in seconds
         */
        public SeekTask(double seconds) {
            // Seconds as given to seek; run converts them to milliseconds, so 12.5 becomes 12500.
            this.seconds = seconds;
        }

        @Override
        public void run() {
            h_2 remoteMediaClient = getRemoteMediaClient();
            // Needs a client whose o() check passes; otherwise the seek is dropped and `stopped`
            // stays raised.
            if (remoteMediaClient != null && remoteMediaClient.o()) {
                long position = (long) (seconds * 1000L);
                remoteMediaClient.H(
                                new X7.h_2.a_2()
                                        .c(position)
                                        .d(1)
                                        .a()
                        )
                        .b(this::onSeekStatus);
            }
        }

        /**
         * Callback when seek operation completes.
         *
         * @param status The seek operation status
         */
        private void onSeekStatus(Status status) {
            // Lowers the flag set in seek whatever the outcome; triggerSeeked reaches the page
            // only when status.B() holds.
            if (mediaCallback != null) {
                mediaCallback.stopped = false;
            }

            if (status.B()) {
                scriptRunner.runScript("triggerSeeked();");
            }
        }
    }

}
