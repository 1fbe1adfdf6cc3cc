// Part of the stand-in for Kaltura PlayKit (Kaltura PlayKit is not served): the player that
// PlayKitManager.loadPlayer returns. It decodes nothing; it keeps a player's state and clock.
// prepare goes LOADING, then READY when the entry has a source with a URL (else an ERROR event);
// play reports PLAY and PLAYING and runs the position from the start position with the clock;
// PLAYHEAD_UPDATED follows while playing, and ENDED when the position reaches the entry's
// duration (an entry without a duration, such as a live one, plays on). pause, seekTo and replay
// act on the same clock. Events reach listeners through the message bus on the main looper.
package com.kaltura.playkit;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.kaltura.playkit.plugins.ads.AdController;

import java.util.ArrayList;
import java.util.Map;

final class LocalPlayer implements Player {

    private static final long PLAYHEAD_PERIOD_MS = 100;

    private final Map<String, PKPlugin> plugins;
    private final MessageBus messageBus = new MessageBus();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout view;
    private final Settings settings = new Settings() {
        @Override
        public Settings setAllowCrossProtocolRedirect(boolean allow) {
            crossProtocolRedirect = allow;
            return this;
        }
    };
    private final Runnable playheadTick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long position = getCurrentPosition();
            messageBus.post(new PlayerEvent.PlayheadUpdated(position, durationMs));
            if (durationMs > 0 && position >= durationMs) {
                positionMs = durationMs;
                playing = false;
                ended = true;
                messageBus.post(new PlayerEvent(PlayerEvent.Type.ENDED));
            } else {
                handler.postDelayed(this, PLAYHEAD_PERIOD_MS);
            }
        }
    };

    private boolean crossProtocolRedirect;
    private PlayerState state = PlayerState.IDLE;
    private long durationMs;
    private long positionMs;
    private long playingSinceMs;
    private boolean playing;
    private boolean ended;
    private boolean destroyed;

    LocalPlayer(Context context, Map<String, PKPlugin> plugins, PKPluginConfigs configs) {
        this.plugins = plugins;
        this.view = new FrameLayout(context);
        this.view.setBackgroundColor(Color.BLACK);
        for (Map.Entry<String, PKPlugin> plugin : plugins.entrySet()) {
            plugin.getValue().onLoad(this, configs.getPluginConfig(plugin.getKey()), messageBus, context);
        }
    }

    @Override
    public Settings getSettings() {
        return settings;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void prepare(PKMediaConfig mediaConfig) {
        if (destroyed) {
            return;
        }
        stopClock();
        ended = false;
        setState(PlayerState.LOADING);
        for (PKPlugin plugin : new ArrayList<>(plugins.values())) {
            plugin.onUpdateMedia(mediaConfig);
        }
        PKMediaEntry entry = mediaConfig == null ? null : mediaConfig.getMediaEntry();
        if (!hasPlayableSource(entry)) {
            setState(PlayerState.IDLE);
            messageBus.post(new PlayerEvent.Error(new PKError(PKPlayerErrorType.SOURCE_ERROR,
                    "The media entry has no source with a URL", null)));
            return;
        }
        durationMs = Math.max(0, entry.getDuration());
        positionMs = clamp(mediaConfig.getStartPosition());
        setState(PlayerState.READY);
    }

    @Override
    public void play() {
        if (destroyed || state != PlayerState.READY || playing || ended) {
            return;
        }
        playing = true;
        playingSinceMs = SystemClock.elapsedRealtime();
        messageBus.post(new PlayerEvent(PlayerEvent.Type.PLAY));
        messageBus.post(new PlayerEvent(PlayerEvent.Type.PLAYING));
        handler.postDelayed(playheadTick, PLAYHEAD_PERIOD_MS);
    }

    @Override
    public void pause() {
        if (!playing) {
            return;
        }
        stopClock();
        messageBus.post(new PlayerEvent(PlayerEvent.Type.PAUSE));
    }

    @Override
    public void replay() {
        if (destroyed || state != PlayerState.READY) {
            return;
        }
        messageBus.post(new PlayerEvent(PlayerEvent.Type.REPLAY));
        stopClock();
        ended = false;
        positionMs = 0;
        play();
    }

    @Override
    public void seekTo(long position) {
        if (destroyed || state != PlayerState.READY) {
            return;
        }
        positionMs = clamp(position);
        playingSinceMs = SystemClock.elapsedRealtime();
        if (durationMs == 0 || positionMs < durationMs) {
            ended = false;
        }
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return positionMs;
        }
        return clamp(positionMs + SystemClock.elapsedRealtime() - playingSinceMs);
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        stopClock();
        destroyed = true;
        state = PlayerState.IDLE;
        for (PKPlugin plugin : new ArrayList<>(plugins.values())) {
            plugin.onDestroy();
        }
        messageBus.clear();
    }

    @Override
    public void onApplicationPaused() {
        pause();
        for (PKPlugin plugin : new ArrayList<>(plugins.values())) {
            plugin.onApplicationPaused();
        }
    }

    @Override
    public void onApplicationResumed() {
        for (PKPlugin plugin : new ArrayList<>(plugins.values())) {
            plugin.onApplicationResumed();
        }
    }

    @Override
    public void updatePluginConfig(String pluginName, Object config) {
        PKPlugin plugin = plugins.get(pluginName);
        if (plugin != null) {
            plugin.onUpdateConfig(config);
        }
    }

    @Override
    public AdController getAdController() {
        for (PKPlugin plugin : plugins.values()) {
            if (plugin instanceof AdController) {
                return (AdController) plugin;
            }
        }
        return new AdController() {
            @Override
            public void skipAd() {
            }
        };
    }

    @Override
    public void addEventListener(PKEvent.Listener listener, Enum... events) {
        messageBus.listen(listener, events);
    }

    @Override
    public void addStateChangeListener(PKEvent.Listener listener) {
        messageBus.listen(listener, PlayerEvent.Type.STATE_CHANGED);
    }

    private void setState(PlayerState newState) {
        PlayerState oldState = state;
        state = newState;
        messageBus.post(new PlayerEvent.StateChanged(newState, oldState));
    }

    private void stopClock() {
        if (playing) {
            positionMs = getCurrentPosition();
            playing = false;
        }
        handler.removeCallbacks(playheadTick);
    }

    private long clamp(long position) {
        long clamped = Math.max(0, position);
        return durationMs > 0 ? Math.min(clamped, durationMs) : clamped;
    }

    private static boolean hasPlayableSource(PKMediaEntry entry) {
        if (entry == null || entry.getSources() == null) {
            return false;
        }
        for (PKMediaSource source : entry.getSources()) {
            if (source != null && source.getUrl() != null && !source.getUrl().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
