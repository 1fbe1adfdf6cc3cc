package app.player3;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

import player2.ExoPlayerAdapter;
import player2.MetadataTracker;

import q0.b_2;

import playerlisteners.PlayerApi;
import playerlisteners.TimelineListener;

/**
 * PlayerEventForwarder implements this over an ExoPlayer, keeping one list per listener kind and a
 * single metadata slot.
 */
public interface PlaybackEventRegistry {
    void addAnalyticsListener(AnalyticsListener analyticsListener);

    void addCueListener(ExoPlayerAdapter exoPlayerAdapter);

    void addPlaybackParametersListener(ExoPlayerAdapter exoPlayerAdapter);

    void addPlayerListener(PlayerApi playerApi);

    void addTimelineListener(TimelineListener timelineListener);

    /**
     * Delivers cues to cue listeners directly, bypassing the player.
     */
    void dispatchCues(b_2 cues);

    void registerAnalyticsListener(AnalyticsListener analyticsListener);

    void removeCueListener(ExoPlayerAdapter exoPlayerAdapter);

    void removePlaybackParametersListener(ExoPlayerAdapter exoPlayerAdapter);

    void removePlayerListener(PlayerApi playerApi);

    void removeTimelineListener(ExoPlayerAdapter exoPlayerAdapter);

    void setMetadataListener(MetadataTracker metadataTracker);
}
