/*
 * Drives a media3 player through PlayerControl and turns its callbacks into player events. Calls
 * from the web layer (setSource, load, play, seek, volume) go through ExoPlaybackController, which
 * builds a PlayerControl. Callbacks for state, timeline, cues, errors and video size become events
 * on eventSink and the dispatchers. player2 exists only from onPlayerPrepared until releasePlayer,
 * and the live and DVR flags set in onTimelineChanged steer the position, duration and seek math.
 * Quality levels and the caption list are built once, on the first ready-and-playing state after
 * each prepare.
 */
package player2;

import settings.LabelProvider;
import settings.PlayerSettings;

import app.player.PlayerImpl;

import player.dispatch.SurfaceReleasable;
import player.dispatch.SurfaceRegistry;
import player.dispatch.UrlResolver;

import app.player.api.JsEventDispatcher;
import app.player.api.JsEventSink;
import app.player.api.JsPlayerState;
import app.player.api.PlayerStateStore;
import app.player.api.ProgressTimer;

import app.dispatch.CaptionEventDispatcher;
import app.dispatch.SeekEventDispatcher;

import player.analytics.MetadataCueManager;
import player.analytics.PlayerTracker;
import player.analytics.TimedMetadataHandler;

import handlers.EventHandlerFactory;
import handlers.MetadataEventHandler;
import handlers.QualityEventHandler;

import app.json.PlaylistItemJsonHelper;

import network.NetworkClient;

import tracks.Cue;
import app.track.CueConverter;
import app.track.Track;
import app.track.TrackKind;

import app.feed.item.PlaylistItem;

import player.tracks.TrackSelectionPresenter;

import media.metadata.Segment;

import player.events.CaptionEventType;

import app.event.parse.PlaybackEventSource;

import app.player.event.QualityChangeEvent;
import app.player.event.TracksEvent;

import text.SubtitleEvent;

import quality.QualityLevel;

import levels.QualityLevels;

import formats.CaptionFormats;

import model.SeekRange;

import seek.SeekEvent;
import seek.SeekRangeEvent;

import errors.ErrorInfo;
import errors.ErrorMapper;

import error.ErrorType;

import api.MediaSourceInfo;
import api.PlayerState;

import lifecycle.DestroyObserver;
import lifecycle.LifecycleEvent;
import lifecycle.PauseObserver;
import lifecycle.ResumeObserver;

import listeners.PlayerApi;
import listeners.PlayerPreparedListener;
import listeners.PlayerEventListener;
import listeners.PlayerLifecycle;
import listeners.PlayerEvents;

import bus.EventBus;

import app.player3.ExoPlaybackController;
import app.player3.PlayerControl;
import app.player3.PlayerFactory;
import app.player3.PlayerWrapper;
import app.player3.TrackSelectionController;

import app.util.DimensionUtils;
import app.util.ListUtils;

import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.dash.manifest.DashManifest;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.exoplayer.hls.HlsTrackMetadataEntry;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.source.BehindLiveWindowException;

import android.media.MediaCodec;
import android.os.Handler;
import android.util.Log;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes every callback interface it is registered for: player listeners in onPlayerPrepared,
 * lifecycle observers in the constructor, and the surface registry in load and play.
 */
public class ExoPlayerAdapter extends BasePlayerProvider implements SurfaceReleasable, DestroyObserver, PauseObserver, ResumeObserver, MediaSourceInfo.PlayerInitializedListener, PlayerEventListener, PlayerApi, PlayerPreparedListener, PlayerLifecycle, PlayerEvents {
    /**
     * Because this is null, the first audio group compared in onVideoSizeChanged always differs,
     * even when the id found is the empty string, so the audio track list is rebuilt once per
     * prepared source.
     */
    private static final String NO_GROUP = null;
    /**
     * Supplies the captions-off label used to seed the caption presenter, which also receives it
     * in onPlayerPrepared.
     */
    private final LabelProvider sourceInfo;
    private final PlaylistItemJsonHelper configParser;
    private final EventHandlerFactory errorTracker;
    private final PlayerStateStore playerConfig;
    private final Handler handler;
    private final QualityEventHandler cueController;
    private final PlayerFactory controls;
    /**
     * Receives onReset, onPlaying and onError2 from resetPlayback, the first playing ready state
     * and the final branch of onError.
     */
    private final PlayerListener listener;
    private final MetadataCueManager captionManager;
    /**
     * Gets a back-reference to this adapter in the constructor; onStateChanged switches it between
     * cancelled, slow and fast updates.
     */
    private final ProgressTimer wakeLockManager;
    private NetworkClient trackFactory;
    private MetadataEventHandler analytics;
    private TimedMetadataHandler mediaSourceHelper;
    private MetadataTracker eventListener;
    private PlayerTracker mediaListener;
    private CueConverter cueConverter;
    private SeekEventDispatcher eventBus;
    private CaptionEventDispatcher captionSink;
    private CaptionEventDispatcher secondaryCaptionSink;
    /**
     * Receives this adapter in load and play so its surface can later be released through
     * destroySurface.
     */
    private SurfaceRegistry sourceLoader;

    /**
     * Set in onPlayerInitialized; play, setSource and the seek-range events dereference it, so it
     * must be set before those run.
     */
    public PlayerImpl host;
    /**
     * Non-null only between onPlayerPrepared and releasePlayer; most getters return 0 or false
     * while it is null.
     */
    public PlayerControl player2;
    private PlaylistItem config2;
    private TrackSelectionController trackSelector;
    /**
     * Caption tracks from the item config with their files already resolved; handed to the
     * controller on every prepareSource.
     */
    private List captionTracks;

    /**
     * Read and written only through the synchronized accessors below.
     */
    private boolean suspended;
    private boolean muted = false;
    /**
     * Latched: onStateChanged only ever sets it true, and onPause clears it, so it remembers that
     * playback was wanted once.
     */
    private boolean playWhenReady = true;
    /**
     * Set while the app is paused; play checks it to decide whether playback may start now or must
     * be queued for onResume.
     */
    private boolean inBackground;
    /**
     * Reset by load so that the next ready state sends sendItemLoaded again, exactly once per
     * load.
     */
    private boolean ready;
    private boolean isDvr;
    private boolean isLive;
    private boolean atLiveEdge;
    /**
     * Set by seek and cleared by reportSeekPosition, so one seek produces at most one seeked
     * event.
     */
    private boolean positionDirty;
    private boolean seekToLiveEdge;
    private boolean isAdPlayback;
    private float volume = 1.0f;
    /**
     * -1 means no start position was given; stop sets 0 and onError stores the last known position
     * before rebuilding.
     */
    private long startPosition = -1;
    private int playlistIndex = 0;
    private SeekRange seekRange;
    /**
     * -25000 doubles as an unset marker: onTimelineChanged replaces it with the default live
     * position only while it still holds that value, and releasePlayer restores it.
     */
    private long liveStartPosition = -25000;
    private long windowDuration;
    private int subtitleTrackIndex = -1;
    private TrackSelectionPresenter audioTrackState;
    /**
     * Counts rebuilds done in onError for decoder failures; it stops them after 3 and is reset to
     * 0 once playback reaches a playing ready state.
     */
    private int errorRetryCount = 0;
    private String audioGroup = NO_GROUP;
    private float playbackRate = 1.0f;
    /**
     * Holds play retries blocked by background state; onResume posts only the last one and drops
     * the rest.
     */
    private List pendingActions = new ArrayList<>();
    
    /**
     * Registers the adapter for pause, resume and destroy, and gives the progress timer its
     * back-reference. A null seekToLiveEdge is treated as true.
     */
    public ExoPlayerAdapter(PlayerSettings playerSettings,
            LifecycleEventDispatcher lifecycle,
            Handler handler,
            ExoPlaybackController controls,
            PlayerStateStore playerConfig,
            QualityEventHandler cueController,
            EventBus playerListener,
            TimedMetadataHandler mediaSourceHelper,
            MetadataEventHandler analytics,
            EventHandlerFactory errorTracker,
            PlaylistItemJsonHelper configParser,
            PlayerTracker mediaListener,
            Boolean seekToLiveEdge,
            NetworkClient trackFactory,
            CueConverter cueConverter,
            CaptionEventDispatcher captionSink,
            CaptionEventDispatcher secondaryCaptionSink,
            ProgressTimer wakeLockManager,
            JsEventDispatcher eventSink,
            UrlResolver config,
            AdPlayer sourceLoader,
            SeekEventDispatcher eventBus,
            MetadataCueManager captionManager) {
        super(eventSink, config);
        this.playerConfig = playerConfig;
        this.sourceInfo = playerSettings;
        this.handler = handler;
        this.controls = controls;
        this.cueController = cueController;
        this.listener = playerListener;
        this.mediaSourceHelper = mediaSourceHelper;
        this.analytics = analytics;
        this.errorTracker = errorTracker;
        this.configParser = configParser;
        this.mediaListener = mediaListener;
        if (seekToLiveEdge == null) {
            this.seekToLiveEdge = true;
        } else {
            this.seekToLiveEdge = seekToLiveEdge.booleanValue();
        }
        this.trackFactory = trackFactory;
        this.cueConverter = cueConverter;
        this.captionSink = captionSink;
        this.secondaryCaptionSink = secondaryCaptionSink;
        this.eventBus = eventBus;
        this.captionManager = captionManager;
        this.wakeLockManager = wakeLockManager;
        lifecycle.addObserver(LifecycleEvent.ON_PAUSE, this);
        lifecycle.addObserver(LifecycleEvent.ON_RESUME, this);
        lifecycle.addObserver(LifecycleEvent.ON_DESTROY, this);
        wakeLockManager.player = this;
        this.sourceLoader = sourceLoader;
    }

    /**
     * Converts a requested position in seconds to a player position in ms. Negative input counts
     * back from the end. Non-DVR example: duration 600000 and -30 s gives 600000 - 30000 = 570000.
     * Positive input is capped at the duration.
     */
    private long computeSeekPosition(float positionInSeconds) {
        long position = (long) (positionInSeconds * 1000.0f);
        long duration = getDurationMs();
        // getDurationMs is negative for DVR, so the window length comes from windowDuration and
        // falls back to the absolute duration when that is unset.
        if (this.isDvr) {
            if (position < 0) {
                long windowLength = this.windowDuration;
                if (windowLength <= 0) {
                    windowLength = Math.abs(duration);
                }
                // Example: windowDuration 300000 and -60 s gives min(240000, 300000) = 240000;
                // -400 s would give -100000, clamped to 0.
                return Math.max(0, Math.min(windowLength + position, windowLength));
            } else if (position <= 0 || position >= 60000) {
                return Math.min(position, this.windowDuration);
            } else {
                return this.windowDuration;
            }
        } else if (position < 0) {
            return duration + position;
        } else {
            return Math.min(position, duration);
        }
    }

    /**
     * Starts a new player build from the current source URL, type, start position, item config,
     * rate and caption tracks, after announcing LOADING. The adapter is registered as callback
     * before preparePlayer is called.
     */
    private void prepareSource(boolean autoPlay) {
        String sourceUrl = getSourceUrl();
        int sourceType = getSourceType();
        long position = this.startPosition;
        this.eventSink.sendState(getProviderId(), JsPlayerState.LOADING);
        this.controls.registerCallback(this);
        this.controls.preparePlayer(sourceUrl, autoPlay, position, true, sourceType, this.config2, this.playbackRate, this.captionTracks, isSuspended());
    }

    /**
     * Clears the live and DVR state before releasing, so a rebuilt source is classified afresh by
     * the next timeline. releaseResources is false only when play rebuilds a missing player.
     */
    private void releasePlayer(boolean releaseResources) {
        this.isDvr = false;
        this.isLive = false;
        this.windowDuration = 0;
        this.liveStartPosition = -25000L;
        this.atLiveEdge = false;
        this.controls.release(releaseResources);
        this.controls.unregisterCallback(this);
        // Detaches the listeners onPlayerPrepared attached, then drops player2 so that getters
        // fall back to their no-player values.
        PlayerControl playerControl = this.player2;
        if (playerControl != null) {
            playerControl.getListeners().removeMetadataOutput(this);
            this.player2.getListeners().removeAnalyticsListener(this);
            this.player2.getListeners().removeTextOutput(this);
            this.player2.getListeners().removeAnalyticsListener(this.eventListener);
            this.player2.getListeners().removeStateListener(this);
            this.player2.getListeners().setEventTracker(null);
            this.player2 = null;
        }
        this.subtitleTrackIndex = -1;
        // Resetting the group makes the next onVideoSizeChanged rebuild the audio track list for
        // the new player.
        this.audioGroup = NO_GROUP;
    }

    /**
     * Synchronized on the adapter's monitor, like the position and duration getters, so the flag
     * is read consistently from other threads.
     */
    private synchronized void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    private synchronized boolean isSuspended() {
        return this.suspended;
    }

    /**
     * Sends the position in seconds after a seek, once it completes. For DVR this is the negative
     * offset from getPositionMs, e.g. -20000 ms is sent as -20.0.
     */
    private void reportSeekPosition() {
        if (this.positionDirty) {
            this.positionDirty = false;
            double positionMs = (double) getPositionMs();
            this.eventSink.sendSeeked(getProviderId(), positionMs / 1000.0d);
        }
    }

    private void resetPlayback() {
        this.listener.onReset();
    }

    /**
     * Derives the seek range and the live and DVR flags from the first window. A window whose e()
     * value is above the minimum sentinel yields a real range; otherwise the range collapses to
     * 0..0.
     */
    @Override
    public final void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        if (!timeline.isEmpty()) {
            Timeline.Window window = new Timeline.Window();
            timeline.getWindow(0, window);
            if (window.e() > -9223372036854775807L) {
                this.windowDuration = window.c();
                // The range end comes from c() when g() is true and from e() otherwise; both are
                // divided by 1000 while the duration comes from c().
                this.seekRange = new SeekRange(0, (window.g() ? window.c() : window.e()) / 1000, window.c() / 1000);
                if (!isSuspended()) {
                    this.eventSink.sendSeekableRange(getProviderId(), this.seekRange.getStart(), this.seekRange.getEnd());
                }
                boolean live = false;
                // A source counts as live when its HLS playlist has no end tag, its DASH manifest
                // is dynamic, or g() is true on the window.
                boolean dynamicManifest = manifest instanceof HlsManifest ? !((HlsManifest) manifest).mediaPlaylist.hasEndTag : manifest instanceof DashManifest ? ((DashManifest) manifest).dynamic : false;
                if (dynamicManifest || window.g()) {
                    live = true;
                }
                this.isLive = live;
                // DVR means live with a window longer than 120000 ms; shorter live windows are
                // treated as plain live, with a fixed -1000 duration.
                this.isDvr = this.isLive && this.windowDuration > 120000;
                this.atLiveEdge = false;
                // Only the first timeline after a release seeds the live start position, so later
                // timeline updates do not override a position set by seek.
                if (this.isDvr && this.liveStartPosition == -25000) {
                    this.liveStartPosition = this.seekRange.getDefaultLivePosition() * 1000;
                }
                // Ads and suspended items still update the stored range but do not publish it on
                // the seek-range bus; play republishes it later.
                if (this.isAdPlayback || isSuspended()) {
                    return;
                }
                this.eventBus.dispatch(SeekEvent.SEEK_RANGE, new SeekRangeEvent(this.host, this.seekRange));
                return;
            } else if (getSourceType() == 3) {
                this.isLive = true;
                this.isDvr = false;
            }
            this.seekRange = new SeekRange(0, 0, 0);
            if (isSuspended()) {
                return;
            }
            this.eventSink.sendSeekableRange(getProviderId(), 0.0d, 0.0d);
            this.eventBus.dispatch(SeekEvent.SEEK_RANGE, new SeekRangeEvent(this.host, this.seekRange));
        }
    }

    @Override
    public final void onCues(SubtitleEvent subtitleEvent) {
        List<Cue> convertCues = this.cueConverter.convertCues(subtitleEvent.cues);
        this.captionSink.dispatch(CaptionEventType.CAPTION_TEXT, new TracksEvent(this.host, convertCues));
        this.secondaryCaptionSink.dispatch(CaptionEventType.CAPTION_TEXT, new TracksEvent(this.host, convertCues));
        ListUtils.clearList(subtitleEvent.cues);
    }

    @Override
    public final PlayerFactory getView() {
        return this.controls;
    }

    @Override
    public final synchronized void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        if (playbackParameters == null) {
            setPlaybackRate(1.0f);
        } else {
            this.playbackRate = playbackParameters.speed;
            this.eventSink.sendPlaybackRate(getProviderId(), this.playbackRate);
        }
    }

    @Override
    public void destroy() {
        releasePlayer(true);
        this.wakeLockManager.cancelUpdates();
    }

    @Override
    public void destroySurface() {
        this.controls.releaseSurface();
    }

    @Override
    public final long getBufferedPositionMs() {
        PlayerControl playerControl = this.player2;
        if (playerControl != null) {
            return playerControl.getBufferedPosition();
        }
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        PlayerControl playerControl = this.player2;
        if (playerControl != null) {
            return playerControl.getBufferPercentage();
        }
        return 0;
    }

    @Override
    public final synchronized long getDurationMs() {
        PlayerControl playerControl = this.player2;
        long duration = 0;
        if (playerControl != null) {
            if (this.isLive && !this.isDvr) {
                duration = -1000;
            } else if (this.isDvr) {
                duration = -1 * playerControl.getDuration();
            } else {
                duration = playerControl.getDuration();
            }
        }
        return duration;
    }

    @Override
    public void init(String itemJson, String providerId, int playlistIndex) {
        this.config2 = null;
        try {
            JSONObject json = new JSONObject(itemJson);
            this.config2 = this.configParser.parseJson(json);
            this.isAdPlayback = json.has("adType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.providerId = providerId;
        this.playlistIndex = playlistIndex;
    }

    @Override
    public boolean isAudioFile() {
        if (this.player2 == null) {
            return false;
        }
        List audioTracks = this.player2.getTracks(1);
        List videoTracks = this.player2.getTracks(0);
        List textTracks = this.player2.getTracks(2);
        if (audioTracks.isEmpty() || !videoTracks.isEmpty() || !textTracks.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public final synchronized long getPositionMs() {
        if (this.player2 == null) {
            return 0;
        }
        if (this.isDvr) {
            long liveOffset = this.player2.getLiveOffset();
            long currentPosition = this.player2.getCurrentPosition();
            long durationMs = getDurationMs();
            boolean useEdgeOffset = this.player2.getPlayWhenReady();
            if (useEdgeOffset && !this.atLiveEdge) {
                this.atLiveEdge = true;
            }
            if (liveOffset < 47000) {
                useEdgeOffset = true;
            } else if (liveOffset >= 52000) {
                useEdgeOffset = false;
            }
            if (useEdgeOffset) {
                return -20000;
            }
            return -(liveOffset - 40000);
        } else if (!this.isLive) {
            return this.player2.getCurrentPosition();
        } else {
            return this.liveStartPosition;
        }
    }

    @Override
    public final synchronized long getCurrentPositionMs() {
        PlayerControl playerControl = this.player2;
        if (playerControl != null) {
            return playerControl.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public void load() {
        this.eventSink.sendState(getProviderId(), JsPlayerState.LOADING);
        // Suspended items skip the reset and surface registration; play does both when it
        // unsuspends.
        if (!isSuspended()) {
            resetPlayback();
            this.sourceLoader.registerSurface(this);
        }
        this.ready = false;
        this.positionDirty = false;
        releasePlayer(true);
        prepareSource(false);
    }

    @Override
    public void mute(boolean muteEnabled) {
        PlayerControl playerControl = this.player2;
        if (playerControl != null) {
            this.muted = muteEnabled;
            if (muteEnabled) {
                this.volume = playerControl.getVolume();
                this.player2.setVolume(0.0f);
                return;
            }
            playerControl.setVolume(this.volume);
        }
    }

    @Override
    public void onDestroy() {
        destroy();
    }

    @Override
    public void onError(Exception exc) {
        exc.printStackTrace();
        if (this.errorRetryCount < 3) {
            boolean secureDecoderRequired = false;
            // Type 1 carries a renderer exception; the cause chain is searched for a decoder
            // initialization failure, and its secure-decoder flag decides the retry.
            if (((exc instanceof ExoPlaybackException) && ((ExoPlaybackException) exc).type == 1) && ((ExoPlaybackException) exc).getRendererException() != null) {
                Throwable rendererException = ((ExoPlaybackException) exc).getRendererException();
                while (true) {
                    if (rendererException == null) {
                        break;
                    }
                    if (rendererException instanceof MediaCodecRenderer.DecoderInitializationException) {
                        secureDecoderRequired = ((MediaCodecRenderer.DecoderInitializationException) rendererException).secureDecoderRequired;
                        break;
                    }
                    rendererException = rendererException.getCause();
                }
            }
            boolean codecError = false;
            // Type 2 carries an unexpected exception; any MediaCodec.CodecException in its cause
            // chain also triggers a retry.
            if ((exc instanceof ExoPlaybackException) && ((ExoPlaybackException) exc).type == 2 && ((ExoPlaybackException) exc).getUnexpectedException() != null) {
                Throwable unexpectedException = ((ExoPlaybackException) exc).getUnexpectedException();
                while (true) {
                    if (unexpectedException == null) {
                        break;
                    } else if (unexpectedException instanceof MediaCodec.CodecException) {
                        codecError = true;
                        break;
                    } else {
                        unexpectedException = unexpectedException.getCause();
                    }
                }
            }
            if (secureDecoderRequired || codecError) {
                this.errorRetryCount++;
                // The stored position is in seconds and is converted to ms. It is saved into
                // startPosition after releasePlayer, so prepareSource resumes from it.
                long position = (long) this.playerConfig.position * 1000L;
                releasePlayer(true);
                this.startPosition = position;
                prepareSource(false);
                return;
            }
        }
        boolean behindLiveWindow = false;
        // Type 0 carries a source exception; a BehindLiveWindowException anywhere in its chain
        // means the live window moved past the player.
        if ((exc instanceof ExoPlaybackException) && ((ExoPlaybackException) exc).type == 0 && ((ExoPlaybackException) exc).getSourceException() != null) {
            Throwable sourceException = ((ExoPlaybackException) exc).getSourceException();
            while (true) {
                if (sourceException == null) {
                    break;
                } else if (sourceException instanceof BehindLiveWindowException) {
                    behindLiveWindow = true;
                    break;
                } else {
                    sourceException = sourceException.getCause();
                }
            }
        }
        if (behindLiveWindow) {
            // This branch uses player2 directly, so it assumes a prepared player. The seek to the
            // default position happens before the release and rebuild.
            this.player2.seekToDefaultPosition();
            releasePlayer(true);
            prepareSource(true);
            return;
        }
        ErrorInfo errorInfo = ErrorMapper.map(exc);
        JsEventSink jsEventSink = this.eventSink;
        String providerId = getProviderId();
        ErrorType errorType = errorInfo.type;
        int code = errorInfo.code;
        PlaybackEventSource eventSource = this.errorTracker.eventSource;
        // The exception is stored under the current error id before that id is sent, then the id
        // is incremented, so each reported error maps to its own exception.
        eventSource.errors.put(eventSource.nextErrorId, exc);
        jsEventSink.sendError(providerId, errorType, code, eventSource.nextErrorId++);
        this.listener.onError2(exc);
    }

    @Override
    public void onFirstFrameRendered() {
    }

    @Override
    public void onPause() {
        this.playWhenReady = false;
        this.inBackground = true;
    }

    @Override
    public void onPlayerInitialized(MediaSourceInfo mediaSourceInfo) {
        this.host = (PlayerImpl) mediaSourceInfo;
    }

    @Override
    public void onPlayerPrepared(PlayerControl playerControl) {
        this.player2 = playerControl;
        // The timed metadata handler is reset and rebound only when the player is a PlayerWrapper.
        if (this.player2 instanceof PlayerWrapper) {
            TimedMetadataHandler metadataHandler = this.mediaSourceHelper;
            PlayerWrapper playerWrapper = (PlayerWrapper) this.player2;
            metadataHandler.reset();
            metadataHandler.playerWrapper = playerWrapper;
        }
        this.eventListener = new MetadataTracker(this.player2, this.eventSink, this.analytics, this.mediaListener, getProviderId(), this.host, this.captionManager);
        this.player2.getListeners().addAnalyticsListener(this);
        this.player2.getListeners().addMetadataOutput(this);
        this.player2.getListeners().addMetadataOutput(this.mediaSourceHelper);
        this.player2.getListeners().addTextOutput(this);
        this.player2.getListeners().setEventTracker(this.eventListener);
        this.player2.getListeners().addAnalyticsListener(this.eventListener);
        this.player2.getListeners().addStateListener(this);
        String label = this.sourceInfo.getCaptionsOffLabel();
        List items;

        // keep the caption label that was active before the player was rebuilt
        if (this.audioTrackState != null) {
            items = this.audioTrackState.currentAudioTracks;
            int index = this.audioTrackState.indexTrack;
            if (index >= 0 && index < items.size()) {
                String trackLabel = ((Track) items.get(index)).getLabel();
                if (trackLabel != null) {
                    label = trackLabel;
                }
            }
        }
        // Moves the outgoing presenter back to its first entry before it is replaced.
        if (this.audioTrackState != null && this.audioTrackState.indexTrack > 0) {
            this.audioTrackState.setTrack(0);
        }
        this.audioTrackState = new TrackSelectionPresenter(this.sourceInfo, this.player2, this.errorTracker, this.trackFactory, label);
        this.trackSelector = new TrackSelectionController(this.player2, this.eventSink, getProviderId(), this.audioTrackState, this.sourceInfo, this.handler);
        QualityEventHandler qualityEventHandler = this.cueController;
        if (qualityEventHandler != null) {
            // Gives the quality handler the new controller; a null handler is allowed.
            qualityEventHandler.trackSelector = this.trackSelector;
        }
        mute(this.playerConfig.muted);
        this.eventSink.sendStartTimers(getProviderId());
    }

    @Override
    public void onResume() {
        this.inBackground = false;
        if (!this.pendingActions.isEmpty()) {
            List list = this.pendingActions;
            this.handler.post((Runnable) list.get(list.size() - 1));
            this.pendingActions.clear();
        }
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        boolean wantsPlay;
        PlayerControl playerControl = this.player2;
        int currentState = playerControl == null ? 1 : playerControl.getPlaybackState();
        if (!playWhenReady) {
            // Progress updates stop while paused; DVR keeps slow updates running, likely because
            // the DVR offset changes even while paused.
            this.wakeLockManager.cancelUpdates();
            if (this.isDvr) {
                this.wakeLockManager.startSlowUpdates();
            }
        }
        // Fast updates run only while the player is ready and set to play.
        if (currentState == 3 && playerControl.getPlayWhenReady()) {
            this.wakeLockManager.startFastUpdates();
        }
        if (playbackState == 3) {
            reportSeekPosition();
            PlayerState playerState = this.playerConfig.state;
            // The paused state is sent only when the stored state is paused or buffering and the
            // callback does not want playback.
            if ((playerState == PlayerState.PAUSED || playerState == PlayerState.BUFFERING) && !playWhenReady) {
                this.eventSink.sendState(getProviderId(), JsPlayerState.PAUSED);
            }
            if (!this.ready) {
                this.ready = true;
                this.eventSink.sendItemLoaded(getProviderId());
            }
            if (playWhenReady) {
                this.errorRetryCount = 0;
                // Cues held back until playback starts are dispatched now in their stored order,
                // and the list is emptied so they are not sent twice.
                MetadataCueManager metadataCueManager = this.captionManager;
                metadataCueManager.ready = true;
                for (Segment segment : (List<Segment>) metadataCueManager.deferredCues) {
                    metadataCueManager.dispatchCue(segment);
                }
                metadataCueManager.deferredCues.clear();
                this.listener.onPlaying();
                TrackSelectionController trackSelectionController = this.trackSelector;
                PlayerControl currentPlayer = this.player2;
                // The controller is rebound to the current player before the one-time track setup,
                // which runs again only after onPlayerPrepared builds a new controller.
                trackSelectionController.player2 = currentPlayer;
                if (!trackSelectionController.initialized) {
                    List videoTracks = currentPlayer.getTracks(0);
                    List audioTracks = currentPlayer.getTracks(1);
                    List textTracks = currentPlayer.getTracks(2);
                    if (videoTracks.size() > 0 || audioTracks.size() > 0) {
                        if (!videoTracks.isEmpty()) {
                            List levels = new ArrayList<>();
                            // An Auto entry is added only when there is more than one video track
                            // to choose between.
                            if (videoTracks.size() > 1) {
                                levels.add(new QualityLevel.Builder().label(trackSelectionController.autoLabel).build());
                            }
                            for (int index = 0; index < videoTracks.size(); index++) {
                                Format format = (Format) videoTracks.get(index);
                                // trick-play renditions are not offered as quality levels
                                if ((format.roleFlags & 0x4000) == 0) {
                                    levels.add(new QualityLevel.Builder().width(format.width).height(format.height).bitrate(DimensionUtils.getSize(format)).playlistPosition(index).build());
                                }
                            }
                            Collections.sort(levels);
                            // Sorted, then reversed, so levels run in the reverse of
                            // QualityLevel's natural order. Each level's trackIndex is then
                            // rewritten to its position in that order, while playlistPosition
                            // keeps the player's track index.
                            Collections.reverse(levels);
                            trackSelectionController.qualityLevels.clear();
                            for (int index = 0; index < levels.size(); index++) {
                                trackSelectionController.qualityLevels.add(new QualityLevel.Builder((QualityLevel) levels.get(index)).trackIndex(index).build());
                            }
                            trackSelectionController.selectedIndexes[0] = trackSelectionController.player2.getSelectedTrackIndex(0);
                            LinkedList qualityLevels = trackSelectionController.qualityLevels;
                            trackSelectionController.eventSink.sendQualityLevels(trackSelectionController.providerId, trackSelectionController.qualityLevelHelper.toJsonArray(qualityLevels));
                            int selected = trackSelectionController.selectedIndexes[0];
                            // A selected index out of range, or a negative one, falls back to the
                            // all-zero level named "0"; streams without video take the same
                            // fallback.
                            if (selected >= 0) {
                                if (selected < videoTracks.size()) {
                                    trackSelectionController.selectQualityLevel(true, trackSelectionController.findQualityLevel((Format) videoTracks.get(trackSelectionController.selectedIndexes[0])), "initial choice");
                                } else {
                                    Log.e("TrackSelector", "Expected ExoPlayer initial track was not available. Defaulting");
                                    trackSelectionController.selectQualityLevel(true, QualityLevels.create(0, 0, 0, "0"), "initial choice");
                                }
                            } else {
                                trackSelectionController.selectQualityLevel(true, QualityLevels.create(0, 0, 0, "0"), "initial choice");
                            }
                        } else {
                            trackSelectionController.selectQualityLevel(true, QualityLevels.create(0, 0, 0, "0"), "initial choice");
                        }
                        // Audio-only streams get their audio tracks listed here, starting from
                        // index 0.
                        if (videoTracks.size() == 0) {
                            trackSelectionController.indexTrack = 0;
                            trackSelectionController.setTracks(audioTracks);
                        }
                        // Builds the caption list in the presenter. Tracks that are already
                        // listed, or that are included in the manifest, are skipped.
                        TrackSelectionPresenter presenter = trackSelectionController.trackSelectionPresenter;
                        presenter.player.resetTextTrackSelection();
                        String offLabel = presenter.labels.getCaptionsOffLabel();
                        String unknownLabel = presenter.labels.getUnknownLabel();
                        String preferredLabel = presenter.preferredLabel;
                        // A preferred label other than the off label picks the track by label;
                        // otherwise the track marked default is picked. With several matches the
                        // last one wins.
                        boolean hasPreferredLabel = preferredLabel != null && !preferredLabel.equals(offLabel);
                        int defaultCount = 0;
                        for (int index = 0; index < textTracks.size(); index++) {
                            Format format = (Format) textTracks.get(index);
                            Track track = CaptionFormats.toTrack(format, unknownLabel);
                            if (track != null && !presenter.currentAudioTracks.contains(track) && !track.isIncludedInManifest()) {
                                boolean isDefault = track.isDefault();
                                boolean labelMatches = presenter.preferredLabel.equals(track.getLabel());
                                if (CaptionFormats.isForced(format)) {
                                    presenter.forcedFormatIndex = index;
                                }
                                if (isDefault) {
                                    defaultCount++;
                                }
                                // the first entry lets the viewer switch captions off
                                if (presenter.currentAudioTracks.isEmpty()) {
                                    presenter.currentAudioTracks.add(new Track.Builder().file("off").kind(TrackKind.CAPTIONS).label(offLabel).isDefault(false).build());
                                }
                                presenter.currentAudioTracks.add(track);
                                int trackIndex = presenter.currentAudioTracks.size() - 1;
                                presenter.trackIndexMap.put(trackIndex, index);
                                if (hasPreferredLabel && labelMatches || !hasPreferredLabel && isDefault) {
                                    presenter.indexTrack = trackIndex;
                                    presenter.selectedFormatIndex = index;
                                }
                            }
                        }
                        // A selection is applied only when some track was marked default; more
                        // than one default also raises a warning with the given code.
                        if (defaultCount > 0) {
                            presenter.setTrack(presenter.indexTrack);
                        }
                        if (defaultCount > 1) {
                            presenter.errorReporter.reportWarning("More than 1 default caption track was specified. Only 1 or 0 default caption tracks may be specified to avoid this ambiguity.",
                                    386603);
                        }
                        // The list is sent only when it holds a real track beside the off entry.
                        if (presenter.currentAudioTracks.size() > 1) {
                            List captions = presenter.currentAudioTracks;
                            int captionIndex = presenter.indexTrack;
                            presenter.captionsListener.sendCaptionsList(captions, captionIndex);
                        }
                        presenter.player.selectTrack(2, presenter.selectedFormatIndex);
                        if (presenter.selectedFormatIndex != -1) {
                            presenter.player.enableTextTrack();
                        }
                        trackSelectionController.initialized = true;
                    }
                }
                this.eventSink.sendState(getProviderId(), JsPlayerState.PLAYING);
            }
            // Once play is wanted it stays latched, even on ready callbacks that do not want play.
            if (playWhenReady || this.playWhenReady) {
                wantsPlay = true;
            } else {
                wantsPlay = false;
            }
            this.playWhenReady = wantsPlay;
        } else if (playbackState == 2 && this.playWhenReady && !isSuspended()) {
            this.eventSink.sendState(getProviderId(), JsPlayerState.BUFFERING);
        } else if (playbackState == 4) {
            reportSeekPosition();
            this.eventSink.sendState(getProviderId(), JsPlayerState.COMPLETE);
            this.captionManager.onComplete();
            this.wakeLockManager.cancelUpdates();
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        PlayerControl playerControl = this.player2;
        if (playerControl instanceof PlayerWrapper) {
            PlayerWrapper playerWrapper = (PlayerWrapper) playerControl;
            List tracks = playerWrapper.getTracks(0);
            int selectedTrackIndex = playerWrapper.getSelectedTrackIndex(0);
            Format videoFormat = playerWrapper.player.getVideoFormat();
            String audioGroupId = "";
            // The labelled break stops at the first variant that names an audio group; with none
            // the id stays the empty string.
            findGroup:
            if (videoFormat != null) {
                Metadata metadata = videoFormat.metadata;
                if (metadata != null && metadata.length() > 0) {
                    for (int i = 0; i < videoFormat.metadata.length(); i++) {
                        if (videoFormat.metadata.get(i) instanceof HlsTrackMetadataEntry) {
                            HlsTrackMetadataEntry hlsTrackMetadataEntry = (HlsTrackMetadataEntry) videoFormat.metadata.get(i);
                            for (HlsTrackMetadataEntry.VariantInfo next : hlsTrackMetadataEntry.variantInfos) {
                                if (next.audioGroupId != null) {
                                    audioGroupId = next.audioGroupId;
                                    break findGroup;
                                }
                            }
                        }
                    }
                }
            }
            if (!audioGroupId.equals(this.audioGroup)) {
                this.audioGroup = audioGroupId;
                TrackSelectionController trackSelectionController = this.trackSelector;
                List audioTracks = trackSelectionController.player2.getTracks(1);
                trackSelectionController.indexTrack = 0;
                // No group and some audio tracks lists all of them. Otherwise only formats whose
                // HLS metadata names this group are kept, plus formats without metadata. Formats
                // with empty, non-null metadata are dropped.
                if (audioGroupId.isEmpty() && audioTracks.size() > 0) {
                    trackSelectionController.setTracks(audioTracks);
                } else {
                    ArrayList arrayList = new ArrayList();
                    Iterator iterator = audioTracks.iterator();
                    while (iterator.hasNext()) {
                        Format format = (Format) iterator.next();
                        if (format.metadata == null || format.metadata.length() <= 0) {
                            if (format.metadata == null) {
                                arrayList.add(format);
                            }
                        } else {
                            int index = 0;
                            while (true) {
                                if (index >= format.metadata.length()) {
                                    break;
                                } else if (format.metadata.get(index) instanceof HlsTrackMetadataEntry) {
                                    String groupId = ((HlsTrackMetadataEntry) format.metadata.get(index)).groupId;
                                    if (groupId != null && groupId.equals(audioGroupId)) {
                                        arrayList.add(format);
                                    }
                                    index++;
                                } else {
                                    index++;
                                }
                            }
                        }
                    }
                    trackSelectionController.setTracks(arrayList);
                }
            }
            int trackIndex = 0;
            while (trackIndex < tracks.size()) {
                Format format = (Format) tracks.get(trackIndex);
                // A track matching the playing format's width, height and DimensionUtils.getSize,
                // at a position other than the selected index, becomes the wrapper's video track.
                // Only the first such match is handled.
                if (selectedTrackIndex != trackIndex && videoFormat != null && format.height == videoFormat.height && format.width == videoFormat.width && DimensionUtils.getSize(format) == DimensionUtils.getSize(videoFormat)) {
                    playerWrapper.videoTrackIndex = trackIndex;
                    QualityLevel qualityLevel = this.trackSelector.findQualityLevel(videoFormat);
                    if (qualityLevel != null) {
                        this.trackSelector.selectQualityLevel(true, qualityLevel, QualityChangeEvent.QualityChangeReason.AUTO.name());
                    }
                    return;
                }
                trackIndex++;
            }
        }
    }

    @Override
    public void pause() {
        PlayerControl playerControl = this.player2;
        if (playerControl != null) {
            playerControl.setPlayWhenReady(false);
            this.eventSink.sendState(getProviderId(), JsPlayerState.PAUSED);
        }
    }

    @Override
    public void play() {
        this.sourceLoader.registerSurface(this);
        this.controls.onPlayRequested();
        if (isSuspended()) {
            resetPlayback();
            setSuspended(false);
        }
        if (this.seekRange != null && !this.isAdPlayback) {
            this.eventSink.sendSeekableRange(getProviderId(), this.seekRange.getStart(), this.seekRange.getEnd());
            this.eventBus.dispatch(SeekEvent.SEEK_RANGE, new SeekRangeEvent(this.host, this.seekRange));
        }
        boolean canPlay = true;
        // Backgrounded playback is blocked unless the host allows background audio or is in
        // picture-in-picture. A blocked call still prepares or resumes the player, just without
        // starting it.
        if (this.inBackground && !this.host.allowsBackgroundAudio() && !this.host.isInPictureInPictureMode()) {
            canPlay = false;
        }
        if (this.player2 != null) {
            this.controls.resumeRendering();
            this.player2.setPlayWhenReady(canPlay);
        } else {
            this.controls.resumeRendering();
            releasePlayer(false);
            prepareSource(canPlay);
        }
        if (!canPlay) {
            // replayed once the app returns to the foreground
            this.pendingActions.add(new Runnable() {
                public void run() {
                    play();
                }
            });
        }
    }

    @Override
    public void seek(float positionSeconds) {
        this.positionDirty = true;
        long computeSeekPosition = computeSeekPosition(positionSeconds);
        long computeSeekPosition2 = this.isDvr ? this.windowDuration : computeSeekPosition(this.liveStartPosition / ((long) 1000));
        if (this.player2 != null && computeSeekPosition < Long.MAX_VALUE) {
            if (this.isDvr && positionSeconds > 0.0f && Math.abs(computeSeekPosition - computeSeekPosition2) < 1000 && this.seekToLiveEdge) {
                this.liveStartPosition = this.windowDuration;
                this.eventSink.sendSeeking(getProviderId());
                this.player2.seekToLiveEdge();
                return;
            }
            this.eventSink.sendSeeking(getProviderId());
            // The absolute value is sent to the player and also stored as liveStartPosition, which
            // plain live streams then report from getPositionMs.
            long abs = Math.abs(computeSeekPosition);
            this.player2.seekTo(abs);
            this.liveStartPosition = abs;
        }
    }

    @Override
    public void setCurrentAudioTrack(int index) {
        this.trackSelector.setCurrentTrack(1, index);
    }

    @Override
    public void setCurrentQuality(int index) {
        this.trackSelector.setCurrentTrack(0, index);
    }

    @Override
    public void setPlaybackRate(float rate) {
        PlayerControl playerControl = this.player2;
        if (playerControl != null) {
            playerControl.setPlaybackSpeed(rate);
        }
    }

    @Override
    public void setSource(String url, String type, String itemJson, float startSeconds, boolean suspended, float rate) {
        super.setSource(url, type, itemJson, startSeconds, suspended, rate);
        this.audioGroup = NO_GROUP;
        boolean ready = false;
        int intValue = this.host.getConfig() != null ? this.host.getConfig().getPlaylistIndex().intValue() : 0;
        MetadataCueManager metadataCueManager = this.captionManager;
        if (suspended && this.playlistIndex == intValue) {
            ready = true;
        }
        metadataCueManager.ready = ready;
        setSourceUrl(this.config.resolve(url));
        this.playbackRate = rate;
        // -1 keeps the no-start marker; otherwise seconds become ms through an int cast, e.g. 12.5
        // gives 12500. Java's float-to-int narrowing saturates very large values at
        // Integer.MAX_VALUE.
        this.startPosition = startSeconds != -1.0f ? (long) ((int) (1000.0f * startSeconds)) : -1;
        this.config2 = null;
        try {
            this.config2 = this.configParser.parseJson(itemJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only caption-kind tracks are kept, with their files resolved. On a parse failure
        // captionTracks keeps the previous item's list.
        if (this.config2 != null) {
            ArrayList arrayList = new ArrayList();
            for (Track track : this.config2.getTracks()) {
                if (track.getKind() == TrackKind.CAPTIONS) {
                    arrayList.add(new Track.Builder(track).file(this.config.resolve(track.getFile())).build());
                }
            }
            this.captionTracks = arrayList;
        }
        setSuspended(suspended);
    }

    @Override
    public void setSubtitlesTrack(int index) {
        TrackSelectionController trackSelectionController = this.trackSelector;
        if (trackSelectionController != null) {
            trackSelectionController.setCurrentTrack(2, index);
        }
        // The index is recorded even when no controller exists yet.
        this.subtitleTrackIndex = index;
    }

    @Override
    public void stop() {
        releasePlayer(true);
        this.startPosition = 0;
    }

    @Override
    public void volume(float volume) {
        PlayerControl playerControl = this.player2;
        if (playerControl != null) {
            this.volume = volume;
            if (!this.muted) {
                playerControl.setVolume(volume);
            }
            this.eventSink.sendVolume(getProviderId(), volume);
        }
    }

    /**
     * Callbacks fired by resetPlayback, by the first playing ready state and by errors that are
     * not retried.
     */
    public interface PlayerListener {
        void onError2(Exception exc);

        void onPlaying();

        void onReset();
    }

    /**
     * Like isAudioFile, but text tracks do not disqualify a stream.
     */
    public final boolean hasAudioOnly() {
        PlayerControl playerControl = this.player2;
        if (playerControl == null) {
            return false;
        }
        List audioTracks = playerControl.getTracks(1);
        List videoTracks = this.player2.getTracks(0);
        if (audioTracks.isEmpty() || !videoTracks.isEmpty()) {
            return false;
        }
        return true;
    }
}
