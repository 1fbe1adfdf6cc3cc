/*
 * Adapts the IMA VideoAdPlayer interface to a player made through PlayerFactory. loadAd resolves
 * the ad URL, releases whatever player is active and creates one for the ad, registering itself
 * for the player's events. Those state events become IMA onPlay, onResume, onPause and onEnded
 * callbacks. A position timer runs only while the player is ready and playing. The adLoaded flag
 * gates most callbacks to IMA, and newAdLoaded separates the first readiness of a new URL from
 * later ones. playAd and lifecycle resume start playback only when the host is resumed or the
 * content is live. release, stopAd and destroySurface all end in destroy.
 */
package ads.base;

import player.dispatch.SurfaceReleasable;
import player.dispatch.SurfaceRegistry;
import player.dispatch.UrlResolver;

import app.player.api.PlayerCommands;
import app.player.api.PlayerSnapshot;

import app.player3.PlayerControl;
import app.player3.PlayerFactory;

import timers.AdPositionTimer;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.media3.common.VideoSize;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import observers.LifecycleEvent;
import observers.PauseObserver;
import observers.ResumeObserver;
import listeners.PlayerApi;

import java.util.ArrayList;
import java.util.List;

/**
 * VideoAdPlayer implementation that plays IMA ads through the SDK's own player.
 * - release -> clears the media info and destroys the player
 * - stop -> destroys the player
 * - pause -> pause the player
 * - play -> play the player and register this surface
 * - destroy -> releases the player and resets the ad state
 */
public class ImaAdPlayer implements VideoAdPlayer, SurfaceReleasable, PauseObserver, ResumeObserver, PlayerApi {
    /**
     * List of VideoAdPlayerCallback instances (IMA Java SDK)
     */
    private final List<VideoAdPlayerCallback> callbacks = new ArrayList<>(1);
    /**
     * Used twice: observers are registered on it in the constructor, and resumeIfForeground reads
     * its current lifecycle state.
     */
    private final LifecycleEventDispatcher lifecycle;

    private final PlayerCommands playbackListener;
    private final PlayerSnapshot playerState;
    private final PlayerFactory playerController;
    private final UrlResolver urlProcessor;
    private String adUrl = "";
    private AdPositionTimer positionTimer;
    private AdMediaInfo mediaInfo;
    private ImaAdEventTracker eventTracker;
    /**
     * A value of -1 means unknown. getAdProgress stores the last position here, and loadAd passes
     * it as the start position of the next player until destroy resets it.
     */
    private long currentPositionMs = -1;
    private long durationMs = -1;
    /**
     * This boolean is used to track if an ad was loaded. It is set to true when
     * loadAd() or playAd() is called and set to false when destroy() is called.
     */
    private boolean adLoaded;
    /**
     * The player created for the current ad in loadAd(). Else it is null.
     */
    private PlayerControl mediaPlayer;
    /**
     * This boolean is used to track if the player is playing a new ad.
     */
    private boolean newAdLoaded = false;

    /**
     * playAd registers this object here so that destroySurface, and through it release, can be
     * called on it.
     */
    private SurfaceRegistry playbackQueue;

    public ImaAdPlayer(LifecycleEventDispatcher lifecycle, PlayerFactory playerController,
                       PlayerCommands playbackListener, PlayerSnapshot playerState, SurfaceRegistry playbackQueue,
                       UrlResolver urlProcessor) {
        this.lifecycle = lifecycle;
        this.playbackListener = playbackListener;
        this.playerState = playerState;
        this.playerController = playerController;
        this.playbackQueue = playbackQueue;
        this.urlProcessor = urlProcessor;

        lifecycle.addObserver(LifecycleEvent.ON_PAUSE, this);
        lifecycle.addObserver(LifecycleEvent.ON_RESUME, this);
    }

    /**
     * Nulling the field makes the next ready-and-playing state build a new timer instead of
     * restarting a cancelled one.
     */
    private void cancelPositionTimer() {
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
    }

    /**
     * Live content starts playback even when the host is not RESUMED. adLoaded is set even if no
     * player exists, and nothing happens if the dispatcher has no lifecycle.
     */
    private void resumeIfForeground() {
        if (lifecycle.getLifecycle() != null) {
            if (lifecycle.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED || playerState.isLive()) {
                adLoaded = true;
                if (mediaPlayer != null) {
                    mediaPlayer.setPlayWhenReady(true);
                }
            }
        }
    }

    @Override
    public void addCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        callbacks.add(videoAdPlayerCallback);
    }

    /**
     * The player is released only while it is still the factory's active one; otherwise the
     * reference is kept. Clearing adUrl makes the next loadAd treat any non-empty resolved URL as
     * new.
     */
    public void destroy() {
        cancelPositionTimer();
        if (mediaPlayer != null) {
            if (playerController.getActivePlayer() == mediaPlayer) {
                playerController.releasePlayer(true);
                mediaPlayer = null;
            }
        }

        currentPositionMs = -1;
        durationMs = -1;
        adLoaded = false;
        adUrl = "";
    }

    @Override
    public void destroySurface() {
        release();
    }

    @Override
    public VideoProgressUpdate getAdProgress() {
        // For example, position 5000 and duration 30000 give VideoProgressUpdate(5000, 30000) and
        // also store both fields. A duration of -1 yields VIDEO_TIME_NOT_READY.
        VideoProgressUpdate update =
                (adLoaded && mediaPlayer != null && mediaPlayer.getDuration() != -1) ?
                        new VideoProgressUpdate(
                                currentPositionMs = mediaPlayer.getCurrentPosition(),
                                durationMs = mediaPlayer.getDuration()) :
                        VideoProgressUpdate.VIDEO_TIME_NOT_READY;

        // Progress is pushed to every callback as well as returned, including the not-ready case,
        // and mediaInfo may then be null.
        for (VideoAdPlayerCallback callback : callbacks) {
            callback.onAdProgress(mediaInfo, update);
        }

        return update;
    }

    @Override
    public int getVolume() {
        // Player volume runs from 0 to 1, so 0.5 becomes 50; with no player the result is 0.
        float playerVolumePercent = mediaPlayer != null ? mediaPlayer.getVolume() : 0;
        return (int) (playerVolumePercent * 100);
    }

    @Override
    public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
        String adUrl = adMediaInfo.getUrl();
        String jwplayerUrl = urlProcessor.resolveUrl(adUrl);

        mediaInfo = adMediaInfo;
        adLoaded = false;

        //Sets the new ad loaded indicator if the mediaItem URL has changed.
        newAdLoaded = !jwplayerUrl.equals(this.adUrl);
        this.adUrl = jwplayerUrl;

        adLoaded = true;

        // Whatever player is active, content or a previous ad, is released before the ad player is
        // created.
        if (playerController.getActivePlayer() != null) {
            playerController.releasePlayer(true);
        }

        mediaPlayer = playerController.createPlayer(this.adUrl, false, currentPositionMs, false, -1, null, 1.0f, null, false);
        if (mediaPlayer != null) {
            // The host's mute state is applied before this object starts listening to the new
            // player.
            muteAd(playerState.isMuted());
            mediaPlayer.getEventListeners().addListener(this);
        }
    }

    public void muteAd(boolean muted) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(muted ? 0.0f : 1.0f);
            // Only 0 or 100 can result, because the player is set to full volume or silence.
            int volumePercent = (muted ? 0 : 1) * 100;
            if (adLoaded) {
                for (VideoAdPlayerCallback callback : callbacks) {
                    callback.onVolumeChanged(mediaInfo, volumePercent);
                }
            }
        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        // The stack trace is printed in every case, but IMA hears of the error only while an ad is
        // loaded.
        if (adLoaded) {
            for (VideoAdPlayerCallback callback : callbacks) {
                callback.onError(mediaInfo);
            }
        }
    }

    @Override
    public void onFirstFrameRendered() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
        if (!adLoaded) {
            return;
        }

        resumeIfForeground();
    }

    @Override
    public void onStateChanged(boolean playbackReady, int playbackState) {
        // The cases match the Media3 state values noted beside them. Other values, such as 1
        // (idle), change nothing.
        switch (playbackState) {
            case 2:
                //STATE_BUFFERING
                cancelPositionTimer();
                break;
            case 3:
                //STATE_READY
                if (playbackReady) {
                    // The first ready-and-playing state after a URL change sends onPlay and resets
                    // the command sink. Later ones send onResume.
                    if (newAdLoaded) {
                        //Reset the new ad loaded indicator
                        newAdLoaded = false;
                        if (adLoaded) {
                            for (VideoAdPlayerCallback callback : callbacks) {
                                callback.onPlay(mediaInfo);
                            }
                            playbackListener.reset();
                        }
                    } else {
                        if (adLoaded) {
                            for (VideoAdPlayerCallback callback : callbacks) {
                                callback.onResume(mediaInfo);
                            }
                        }
                    }
                    // The timer takes eventTracker when it is built, so a tracker set afterwards
                    // only reaches timers built later.
                    if (positionTimer == null) {
                        Log.e("IMADBG", "creating position worker with mMediaPlayer = " + mediaPlayer);
                        positionTimer = new AdPositionTimer(mediaPlayer, eventTracker);
                    }
                    positionTimer.start();
                } else {
                    // Ready but not playing counts as a pause, and progress polling stops.
                    if (adLoaded) {
                        for (VideoAdPlayerCallback callback : callbacks) {
                            callback.onPause(mediaInfo);
                        }
                    }
                    cancelPositionTimer();
                }
                break;
            case 4:
                //STATE_ENDED
                cancelPositionTimer();
                if (adLoaded) {
                    for (VideoAdPlayerCallback callback : callbacks) {
                        callback.onEnded(mediaInfo);
                    }
                }
                break;
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public void pauseAd(AdMediaInfo adMediaInfo) {
        // A null argument keeps the previously stored media info.
        if (adMediaInfo != null) {
            mediaInfo = adMediaInfo;
        }
        if (mediaPlayer != null && adUrl != null && !adUrl.isEmpty()) {
            // The pause is applied only while the factory's active URL is still this ad's URL;
            // otherwise the call does nothing.
            if (TextUtils.equals(adUrl, playerController.getActiveUrl())) {
                mediaPlayer.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void playAd(AdMediaInfo adMediaInfo) {
        // No player is created here; playback relies on the player built earlier in loadAd.
        adLoaded = true;
        mediaInfo = adMediaInfo;

        resumeIfForeground();

        playbackQueue.registerSurface(this);
    }

    @Override
    public void release() {
        // Unlike stopAd, this also drops the media info and the new-ad flag before destroy runs.
        mediaInfo = null;
        newAdLoaded = false;
        destroy();
    }

    @Override
    public void removeCallback(VideoAdPlayerCallback videoAdPlayerCallback) {
        callbacks.remove(videoAdPlayerCallback);
    }

    public void resumeAd() {
        resumeIfForeground();
    }

    /**
     * Allows for an event tracker to be set.
     *
     * @param tracker The event tracker.
     */
    public void setImaEventTracker(ImaAdEventTracker tracker) {
        eventTracker = tracker;
    }

    @Override
    public void stopAd(AdMediaInfo adMediaInfo) {
        // The given media info is kept, so callbacks sent after the stop still carry it.
        mediaInfo = adMediaInfo;
        destroy();
    }
}
