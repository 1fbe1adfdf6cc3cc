package app.player3;

import app.feed.item.PlaylistItem;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

import player2.ExoPlayerAdapter;

import java.util.List;

import playerlisteners.PlayerPreparedListener;

public interface PlayerFactory {
    void addAnalyticsListener(AnalyticsListener analyticsListener);

    /**
     * Everything the player starts with goes in at creation: autostart, start position, live flag,
     * media type, item, rate, tracks and mute state.
     */
    PlayerControl createPlayer(String url, boolean autoStart, long startPosition, boolean isLive, int mediaType, PlaylistItem playlistItem, float playbackRate, List tracks, boolean muted);

    PlayerControl getPlayer();

    String getUserAgent();

    void setBackgroundPlayback(boolean enabled);

    void setPlayerListener(ExoPlayerAdapter exoPlayerAdapter);

    void setPreparedListener(PlayerPreparedListener playerPreparedListener);

    void destroy();

    void reset();

    void stop();
}
