package app.player3;

import player2.ExoPlayerAdapter;
import player2.MetadataTracker;

import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import playerlisteners.CueListener;
import playerlisteners.MetadataListener;
import playerlisteners.PlaybackParamsListener;
import playerlisteners.PlayerApi;
import playerlisteners.TimelineListener;

import q0.b_2;

/**
 * Registers itself on the ExoPlayer and forwards only some Player.Listener callbacks to per-kind
 * listener lists. The callbacks with empty bodies are received and dropped.
 */
public final class PlayerEventForwarder implements Player.Listener, PlaybackEventRegistry {

    private final ExoPlayer player;
    /**
     * Copy-on-write lists let listeners add or remove themselves during a dispatch. Each loop
     * iterates the snapshot taken when it began, so such changes apply from the next event.
     */
    private final CopyOnWriteArrayList playerListeners = new CopyOnWriteArrayList < > ();
    private final CopyOnWriteArrayList playbackParamListeners = new CopyOnWriteArrayList < > ();
    private final CopyOnWriteArrayList cueListeners = new CopyOnWriteArrayList < > ();
    private final CopyOnWriteArrayList timelineListeners = new CopyOnWriteArrayList < > ();
    /**
     * This is a single slot, not a list: each setMetadataListener call replaces the previous
     * tracker. While it is null, metadata is dropped.
     */
    private MetadataListener metadataListener;

    PlayerEventForwarder(ExoPlayer player, EventLogger eventLogger) {
            super();
            this.player = player;
            // The event logger is attached directly to the player, not through these lists.
            // Nothing in this class removes either listener.
            player.addListener(this);
            player.addListener(eventLogger);
            return;
        }


    @Override
    public final void addAnalyticsListener(AnalyticsListener listener) {
            // This is the same call as registerAnalyticsListener. Using both for one listener
            // registers it with the player twice.
            this.player.addAnalyticsListener(listener);
            return;
        }


    @Override
    public final void addCueListener(ExoPlayerAdapter adapter) {
            // Lists accept duplicates, so an adapter added twice receives each event twice. remove
            // drops only the first occurrence.
            this.cueListeners.add(adapter);
            return;
        }


    @Override
    public final void addPlaybackParametersListener(ExoPlayerAdapter adapter) {
            this.playbackParamListeners.add(adapter);
            return;
        }


    @Override
    public final void addPlayerListener(PlayerApi listener) {
            this.playerListeners.add(listener);
            return;
        }


    @Override
    public final void addTimelineListener(TimelineListener listener) {
            this.timelineListeners.add(listener);
            return;
        }


    @Override
    public final void dispatchCues(b_2 cues) {
            // Lets callers push cues to the same listeners the player's onCues reaches, without
            // going through the player.
            Iterator iterator = this.cueListeners.iterator();
            while (iterator.hasNext()) {
                ((CueListener) iterator.next()).onCues(cues);
            }
            return;
        }


    @Override
    public final void onCues(b_2 cues) {
            Iterator iterator = this.cueListeners.iterator();
            while (iterator.hasNext()) {
                ((CueListener) iterator.next()).onCues(cues);
            }
            return;
        }


    @Override
    public final void onLoadingChanged(boolean isLoading) {
            return;
        }


    @Override
    public final void onMetadata(Metadata metadata) {
            // The field is read once into a local so the null check and the call see the same
            // tracker.
            MetadataListener listener = this.metadataListener;
            if (listener != null) {
                listener.onMetadata(metadata);
            }
            return;
        }


    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters parameters) {
            Iterator iterator = this.playbackParamListeners.iterator();
            while (iterator.hasNext()) {
                ((PlaybackParamsListener) iterator.next()).onPlaybackParameters(parameters);
            }
            return;
        }


    @Override
    public final void onPlayerError(PlaybackException error) {
            Iterator iterator = this.playerListeners.iterator();
            while (iterator.hasNext()) {
                ((PlayerApi) iterator.next()).onError(error);
            }
            return;
        }


    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Iterator iterator = this.playerListeners.iterator();
            while (iterator.hasNext()) {
                ((PlayerApi) iterator.next()).onStateChanged(playWhenReady, playbackState);
            }
            return;
        }


    @Override
    public final void onPositionDiscontinuity(int reason) {
            return;
        }


    @Override
    public final void onRenderedFirstFrame() {
            Iterator iterator = this.playerListeners.iterator();
            while (iterator.hasNext()) {
                ((PlayerApi) iterator.next()).onFirstFrameRendered();
            }
            return;
        }


    @Override
    public final void onRepeatModeChanged(int repeatMode) {
            return;
        }


    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            return;
        }


    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
            Iterator iterator = this.timelineListeners.iterator();
            while (iterator.hasNext()) {
                ((TimelineListener) iterator.next()).onTimeline(timeline, this.player.getCurrentManifest(), reason);
            }
            return;
        }


    @Override
    public final void onTracksChanged(Tracks tracks) {
            return;
        }


    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
            Iterator iterator = this.playerListeners.iterator();
            while (iterator.hasNext()) {
                ((PlayerApi) iterator.next()).onVideoSizeChanged(videoSize);
            }
            return;
        }


    @Override
    public final void registerAnalyticsListener(AnalyticsListener listener) {
            this.player.addAnalyticsListener(listener);
            return;
        }


    @Override
    public final void removeCueListener(ExoPlayerAdapter adapter) {
            this.cueListeners.remove(adapter);
            return;
        }


    @Override
    public final void removePlaybackParametersListener(ExoPlayerAdapter adapter) {
            this.playbackParamListeners.remove(adapter);
            return;
        }


    @Override
    public final void removePlayerListener(PlayerApi listener) {
            this.playerListeners.remove(listener);
            return;
        }


    @Override
    public final void removeTimelineListener(ExoPlayerAdapter adapter) {
            this.timelineListeners.remove(adapter);
            return;
        }


    @Override
    public final void setMetadataListener(MetadataTracker tracker) {
            this.metadataListener = tracker;
            return;
        }
}
