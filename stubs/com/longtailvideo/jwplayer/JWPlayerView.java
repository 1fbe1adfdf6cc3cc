package com.longtailvideo.jwplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.events.AdPauseEvent;
import com.longtailvideo.jwplayer.events.AdPlayEvent;
import com.longtailvideo.jwplayer.events.BeforePlayEvent;
import com.longtailvideo.jwplayer.events.CustomButtonClickEvent;
import com.longtailvideo.jwplayer.events.FirstFrameEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.PlaylistItemEvent;
import com.longtailvideo.jwplayer.events.ReadyEvent;
import com.longtailvideo.jwplayer.events.SeekEvent;
import com.longtailvideo.jwplayer.events.SeekedEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.*;
import com.longtailvideo.jwplayer.fullscreen.FullscreenHandler;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Stand-in for the JW Player SDK's player view (not served). It decodes and draws nothing: it keeps
 * its playlist, item index, position, play state, fullscreen and ad state, and calls its listeners
 * as a player does. It is ready once set up (posted to the main thread), an item's first frame
 * follows its first play, the position moves only by the item's start time and by seeks, and the
 * custom buttons are views in the player.
 */
public class JWPlayerView extends FrameLayout {

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final PlayerConfig config;
    private final Map<Class<?>, Set<Object>> listeners = new HashMap<>();
    private final List<PlaylistItem> playlist = new ArrayList<>();
    private int index;
    private double position;
    private boolean playing;
    private boolean itemStarted;
    private boolean fullscreen;
    private boolean adPlaying;
    private boolean adPaused;
    private String adTag;
    private FullscreenHandler fullscreenHandler;
    private PlaylistItemCallbackListener playlistItemCallback;

    public JWPlayerView(Context context, PlayerConfig config) {
        super(context);
        this.config = config;
        mainThread.post(() -> fire(OnReadyListener.class, l -> l.onReady(new ReadyEvent())));
    }

    /** There is no license service, so the stand-in plays without checking the key. */
    public static void setLicenseKey(Context context, String key) {
    }

    public PlayerConfig getConfig() { return config; }
    public List<PlaylistItem> getPlaylist() { return playlist; }
    public int getPlaylistIndex() { return index; }
    public double getPosition() { return position; }
    public boolean getFullscreen() { return fullscreen; }

    /** Replaces the playlist and goes to its first item. */
    public void load(List<PlaylistItem> items) {
        playlist.clear();
        playlist.addAll(items);
        playing = false;
        goTo(0);
    }

    public void play() {
        if (playlist.isEmpty() || playing) {
            return;
        }
        boolean first = !itemStarted;
        itemStarted = true;
        if (first) {
            fire(OnBeforePlayListener.class, l -> l.onBeforePlay(new BeforePlayEvent()));
        }
        playing = true;
        fire(OnPlayListener.class, l -> l.onPlay(new PlayEvent()));
        if (first) {
            mainThread.post(() -> fire(OnFirstFrameListener.class, l -> l.onFirstFrame(new FirstFrameEvent())));
        }
    }

    public void seek(double to) {
        fire(OnSeekListener.class, l -> l.onSeek(new SeekEvent()));
        position = to;
        fire(OnSeekedListener.class, l -> l.onSeeked(new SeekedEvent()));
    }

    /** Moves to the next item once the playlist item callback, if any, has decided on it. */
    public void next() {
        int nextIndex = index + 1;
        if (nextIndex >= playlist.size()) {
            return;
        }
        if (playlistItemCallback == null) {
            goTo(nextIndex);
            return;
        }
        playlistItemCallback.onBeforeNextPlaylistItem(new PlaylistItemCallbackListener.PlaylistItemDecision() {
            @Override public void continuePlayback() {
                goTo(nextIndex);
            }

            @Override public void modify(PlaylistItem item) {
                playlist.set(nextIndex, item);
                goTo(nextIndex);
            }
        }, playlist.get(nextIndex), nextIndex);
    }

    private void goTo(int itemIndex) {
        boolean wasPlaying = playing;
        index = itemIndex;
        position = playlist.isEmpty() ? 0 : playlist.get(itemIndex).getStartTime();
        playing = false;
        itemStarted = false;
        fire(OnPlaylistItemListener.class, l -> l.onPlaylistItem(new PlaylistItemEvent()));
        if (wasPlaying) {
            play();
        }
    }

    /** Enters or leaves fullscreen, asking the fullscreen handler to move the player. */
    public void setFullscreen(boolean state) {
        if (state == fullscreen) {
            return;
        }
        fullscreen = state;
        if (fullscreenHandler != null) {
            if (state) {
                fullscreenHandler.onFullscreenRequested();
            } else {
                fullscreenHandler.onFullscreenExitRequested();
            }
        }
        fire(OnFullscreenListener.class, l -> l.onFullscreen(new FullscreenEvent()));
    }

    public void setFullscreenHandler(FullscreenHandler handler) {
        fullscreenHandler = handler;
    }

    public void playAd(AdSource source, String tag) {
        adPlaying = true;
        adPaused = false;
        adTag = tag;
        fire(OnAdPlayListener.class, l -> l.onAdPlay(new AdPlayEvent(tag)));
    }

    /** Pauses or resumes the ad that is playing; with no ad it does nothing. */
    public void pauseAd(boolean pause) {
        if (!adPlaying || pause == adPaused) {
            return;
        }
        adPaused = pause;
        if (pause) {
            fire(OnAdPauseListener.class, l -> l.onAdPause(new AdPauseEvent()));
        } else {
            fire(OnAdPlayListener.class, l -> l.onAdPlay(new AdPlayEvent(adTag)));
        }
    }

    /** Adds a button to the player, tagged with its id, that tells the listener when clicked. */
    public void addButton(String img, String tooltip, OnCustomButtonClickListener listener, String buttonId,
                          String className) {
        Button button = new Button(getContext());
        button.setTag(buttonId);
        button.setContentDescription(tooltip);
        button.setOnClickListener(v -> listener.onCustomButtonClick(new CustomButtonClickEvent()));
        addView(button);
    }

    public void setPlaylistItemCallbackListener(PlaylistItemCallbackListener l) { playlistItemCallback = l; }
    public void removePlaylistItemCallbackListener() { playlistItemCallback = null; }

    public void addOnReadyListener(OnReadyListener l) { listen(OnReadyListener.class, l); }
    public void addOnPlayListener(OnPlayListener l) { listen(OnPlayListener.class, l); }
    public void addOnPauseListener(OnPauseListener l) { listen(OnPauseListener.class, l); }
    public void addOnCompleteListener(OnCompleteListener l) { listen(OnCompleteListener.class, l); }
    public void addOnIdleListener(OnIdleListener l) { listen(OnIdleListener.class, l); }
    public void addOnErrorListener(OnErrorListener l) { listen(OnErrorListener.class, l); }
    public void addOnSetupErrorListener(OnSetupErrorListener l) { listen(OnSetupErrorListener.class, l); }
    public void addOnBufferListener(OnBufferListener l) { listen(OnBufferListener.class, l); }
    public void addOnTimeListener(OnTimeListener l) { listen(OnTimeListener.class, l); }
    public void addOnPlaylistListener(OnPlaylistListener l) { listen(OnPlaylistListener.class, l); }
    public void addOnPlaylistItemListener(OnPlaylistItemListener l) { listen(OnPlaylistItemListener.class, l); }
    public void addOnPlaylistCompleteListener(OnPlaylistCompleteListener l) { listen(OnPlaylistCompleteListener.class, l); }
    public void addOnFirstFrameListener(OnFirstFrameListener l) { listen(OnFirstFrameListener.class, l); }
    public void removeOnFirstFrameListener(OnFirstFrameListener l) { listeners(OnFirstFrameListener.class).remove(l); }
    public void addOnControlsListener(OnControlsListener l) { listen(OnControlsListener.class, l); }
    public void addOnControlBarVisibilityListener(OnControlBarVisibilityListener l) { listen(OnControlBarVisibilityListener.class, l); }
    public void addOnDisplayClickListener(OnDisplayClickListener l) { listen(OnDisplayClickListener.class, l); }
    public void addOnFullscreenListener(OnFullscreenListener l) { listen(OnFullscreenListener.class, l); }
    public void addOnSeekListener(OnSeekListener l) { listen(OnSeekListener.class, l); }
    public void addOnSeekedListener(OnSeekedListener l) { listen(OnSeekedListener.class, l); }
    public void addOnBeforePlayListener(OnBeforePlayListener l) { listen(OnBeforePlayListener.class, l); }
    public void addOnBeforeCompleteListener(OnBeforeCompleteListener l) { listen(OnBeforeCompleteListener.class, l); }
    public void addOnAdPlayListener(OnAdPlayListener l) { listen(OnAdPlayListener.class, l); }
    public void addOnAdPauseListener(OnAdPauseListener l) { listen(OnAdPauseListener.class, l); }

    /** The listeners of one kind, in the order added; a listener added twice is kept once. */
    private Set<Object> listeners(Class<?> type) {
        return listeners.computeIfAbsent(type, t -> new LinkedHashSet<>());
    }

    private void listen(Class<?> type, Object listener) {
        listeners(type).add(listener);
    }

    private <T> void fire(Class<T> type, Consumer<T> call) {
        for (Object listener : new ArrayList<>(listeners(type))) {
            call.accept(type.cast(listener));
        }
    }
}
