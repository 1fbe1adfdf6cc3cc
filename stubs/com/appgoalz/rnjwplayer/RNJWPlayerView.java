package com.appgoalz.rnjwplayer;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.longtailvideo.jwplayer.configuration.SkinConfig;
import com.longtailvideo.jwplayer.events.AdPauseEvent;
import com.longtailvideo.jwplayer.events.AdPlayEvent;
import com.longtailvideo.jwplayer.events.BeforePlayEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.events.SeekEvent;
import com.longtailvideo.jwplayer.events.SeekedEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

/**
 * Stand-in for react-native-jw-media-player's RNJWPlayerView (the library is source only, on npm):
 * the React Native view that holds the player (mPlayer) and listens to it. What the app's
 * JWPlayerView overrides (playlist, item building, player view setup, ready and first frame) is
 * left abstract; the library's forwarding of the other player events to JavaScript is not rebuilt,
 * so those callbacks do nothing here.
 */
public abstract class RNJWPlayerView extends LinearLayout implements VideoPlayerEvents.OnReadyListener,
        VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPauseListener, VideoPlayerEvents.OnCompleteListener,
        VideoPlayerEvents.OnIdleListener, VideoPlayerEvents.OnErrorListener, VideoPlayerEvents.OnSetupErrorListener,
        VideoPlayerEvents.OnBufferListener, VideoPlayerEvents.OnTimeListener, VideoPlayerEvents.OnPlaylistListener,
        VideoPlayerEvents.OnPlaylistItemListener, VideoPlayerEvents.OnPlaylistCompleteListener,
        VideoPlayerEvents.OnFirstFrameListener, VideoPlayerEvents.OnControlsListener,
        VideoPlayerEvents.OnControlBarVisibilityListener, VideoPlayerEvents.OnDisplayClickListener,
        VideoPlayerEvents.OnFullscreenListener, VideoPlayerEvents.OnSeekListener, VideoPlayerEvents.OnSeekedListener,
        VideoPlayerEvents.OnBeforePlayListener, VideoPlayerEvents.OnBeforeCompleteListener,
        VideoPlayerEvents.OnAdPlayListener, VideoPlayerEvents.OnAdPauseListener {

    public RNJWPlayer mPlayer;
    private final ThemedReactContext reactContext;
    private final ReactApplicationContext appContext;

    public RNJWPlayerView(ThemedReactContext reactContext, ReactApplicationContext appContext) {
        super(reactContext);
        this.reactContext = reactContext;
        this.appContext = appContext;
    }

    public abstract PlaylistItem getPlaylistItem(ReadableMap item);

    public abstract void setPlaylist(ReadableArray playlist);

    public abstract void setupPlayerView(Boolean isAutostart);

    public ThemedReactContext getReactContext() {
        return reactContext;
    }

    public ReactApplicationContext getAppContext() {
        return appContext;
    }

    /** The activity that React Native's host is showing. */
    public Activity getActivity() {
        return reactContext.getCurrentActivity();
    }

    /** The stand-in player draws no skin, so a custom style gives the default skin. */
    public SkinConfig getCustomSkinConfig(String style) {
        return new SkinConfig.Builder().build();
    }

    /** Takes the player out of the view and lets it go. */
    public void destroyPlayer() {
        if (mPlayer != null) {
            removeView(mPlayer);
            mPlayer = null;
        }
    }

    @Override public void onBeforePlay(BeforePlayEvent beforePlayEvent) { }
    @Override public void onPlay(PlayEvent playEvent) { }
    @Override public void onSeek(SeekEvent seekEvent) { }
    @Override public void onSeeked(SeekedEvent seekedEvent) { }
    @Override public void onPlaylistItem(PlaylistItemEvent playlistItemEvent) { }
    @Override public void onFullscreen(FullscreenEvent fullscreenEvent) { }
    @Override public void onAdPlay(AdPlayEvent adPlayEvent) { }
    @Override public void onAdPause(AdPauseEvent adPauseEvent) { }
}
