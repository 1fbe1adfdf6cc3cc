/*
 * Turns remote playback progress and status changes into player events and page script calls. Each
 * progress update is converted to seconds and sent as a time event to two registries, with a
 * triggerTime script call and a seek range in between. Each status update is checked against the
 * last status seen, and only a change is acted on. Codes 2 to 4 set the PLAYING, PAUSED and
 * BUFFERING states, and code 1 either moves to the next playlist item, finishes the playlist or
 * sets IDLE. While the package-visible stopped flag is true, status changes are recorded but not
 * acted on.
 */
package app.cast;

import app.dispatch.EventRegistry;
import app.player.event.TimeUpdateEvent;
import app.player.model.MediaSourceInfo;
import app.player.model.PlayerState;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.json.JSONException;
import org.json.JSONObject;

import player.events.SeekEventType;

public final class CastMediaCallback extends RemoteMediaClient.Callback
        implements RemoteMediaClient.ProgressListener {
    boolean stopped;
    /**
     * Starts at 0, so the first status update with any nonzero code counts as a change and is
     * handled.
     */
    private int lastStatus = 0;

    private final MediaSourceInfo mediaSource;
    private final CastScriptBridge scriptBridge;
    private final EventRegistry eventSink;
    private final EventRegistry secondaryEventSink;
    private final Y7.b_2 castContext;
    private final RemoteMediaClient remoteMediaClient;
    private final RemoteMediaUtil mediaUtil;

    public CastMediaCallback(Y7.b_2 castContext, RemoteMediaClient remoteMediaClient, CastScriptBridge scriptBridge, EventRegistry eventSink, EventRegistry secondaryEventSink, RemoteMediaUtil mediaUtil, MediaSourceInfo mediaSource) {
        this.castContext = castContext;
        this.remoteMediaClient = remoteMediaClient;
        this.scriptBridge = scriptBridge;
        this.mediaUtil = mediaUtil;
        this.mediaSource = mediaSource;
        this.eventSink = eventSink;
        this.secondaryEventSink = secondaryEventSink;
        this.remoteMediaClient.C(this);
    }

    public final void unregister() {
        this.remoteMediaClient.S(this);
        this.remoteMediaClient.D(this);
    }

    @Override
    public final void onProgressUpdated(long progress, long total) {
        long streamStart = this.remoteMediaClient.d();
        long streamEnd = this.remoteMediaClient.c();
        // Both values are divided by 1000, so a progress of 90500 becomes 90.5 and a total of
        // 120000 becomes 120.0.
        double toTime = (double)progress / 1000.0;
        double duration = (double)total / 1000.0;
        this.eventSink.dispatch(SeekEventType.TIME, new TimeUpdateEvent(this.mediaSource, toTime, duration));
        JSONObject seekRange = new JSONObject();
        try {
            seekRange.put("start", streamStart);
            // A stream end of 0 is replaced by the duration in seconds.
            seekRange.put("end", streamEnd == 0L ? duration : (double)streamEnd);
        }
        catch (JSONException e) {
            // If a put fails, the error is printed and the script still runs with whatever keys
            // were already added to the seek range.
            e.printStackTrace();
        }
        // The same time event reaches eventSink before the page and secondaryEventSink after it.
        this.scriptBridge.runScript("triggerTime(" + toTime + "," + duration + "," + seekRange.toString() + ");");
        this.secondaryEventSink.dispatch(SeekEventType.TIME, new TimeUpdateEvent(this.mediaSource, toTime, duration));
    }

    @Override
    public final void onStatusUpdated() {
        super.onStatusUpdated();
        // This runs on every status update, before the check for a changed status.
        RemoteMediaUtil.pauseIfPlaying(this.remoteMediaClient.k());
        int status = this.remoteMediaClient.m();
        // Each status is handled only when it changes.
        if (this.lastStatus != status) {
            this.lastStatus = status;
            this.remoteMediaClient.D(this);
            // lastStatus is updated even while stopped, so a change seen then is not replayed
            // later.
            if (this.stopped) {
                return;
            }
            if (status == 1) {
                int currentPlaylistIndex;
                int endReason = this.remoteMediaClient.g();
                // Only end reason 1 advances the playlist; any other reason with status 1 just
                // sets IDLE.
                if (endReason == 1) {
                    this.scriptBridge.runScript("triggerComplete();");
                    currentPlaylistIndex = this.mediaSource.getPlaylistIndex() + 1;
                    // With 3 items and index 2, the next index 3 equals the size. A final time
                    // event at full duration then precedes triggerPlaylistComplete.
                    if (currentPlaylistIndex == this.mediaSource.getPlaylist().size()) {
                        long duration = this.remoteMediaClient.k().G().I();
                        this.onProgressUpdated(duration, duration);
                        this.scriptBridge.runScript("triggerPlaylistComplete();");
                    } else {
                        // With 3 items and a current index of 0, the script run is
                        // playlistItem(1);.
                        this.scriptBridge.runScript("playlistItem(" + currentPlaylistIndex + ");");
                    }
                } else {
                    this.scriptBridge.setState(PlayerState.IDLE);
                }
            } else if (status == 2) {
                this.scriptBridge.setState(PlayerState.PLAYING);
                // Progress callbacks every 100 ms start once playback begins.
                this.remoteMediaClient.addProgressListener(this, 100L);
                this.mediaSource.allowBackgroundAudio(true);
            } else if (status == 3) {
                this.scriptBridge.setState(PlayerState.PAUSED);
            } else if (status == 4) {
                // Any other status code is stored in lastStatus but changes no state.
                this.scriptBridge.setState(PlayerState.BUFFERING);
            }
        }
    }
}
