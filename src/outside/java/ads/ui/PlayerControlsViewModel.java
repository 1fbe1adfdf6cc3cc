/*
 * Turns setup, playback, playlist, seek, ad-break, fullscreen and cast events into A_2 holders
 * that decide which control widgets appear, and drives the visibility of the controls layer.
 * attachToPlayer resets the holders and registers this object on each dispatcher. detachFromPlayer
 * removes the same registrations, and release drops the references. Private flags such as
 * inAdBreak, pendingInitialPlay, resumeOnInteraction, isLiveStream and hasError carry state from
 * one event to the next. For example, onReady arms pendingInitialPlay, so the first onPlay reveals
 * the layer. Visibility decisions combine the player model's state with the suppression flags
 * checked in shouldShowUi and isAdOrLive.
 */
package ads.ui;

import androidx.lifecycle.A_2;
import androidx.lifecycle.x_2;

import ui.controls.ControlsAutoHider;
import ui.controls.ControlsManager.CastingListener;
import ui.controls.ControlsManager.MediaControlsFactory;

import app.dispatch.ControlsEventDispatcher;
import app.dispatch.PlaybackEventDispatcher;
import app.dispatch.FullscreenBus;
import app.dispatch.SeekEventListener;
import app.dispatch.AdEventDispatcher;
import app.dispatch.CastEventDispatcher;
import app.dispatch.PlaylistEventDispatcher;
import app.dispatch.SetupEventDispatcher;

import app.util.ValueUtils;

import app.jwplayer.bridge.PlayerControls;

import app.player.api.PlayerController;
import app.player.api.PlayerStateStore;

import app.config2.PlayerConfig;

import app.player.event.ClientEvent;
import app.player.event.ClientChangeEvent;
import app.player.event.LoadStateEvent;
import app.player.event.CastEvent;
import app.player.event.ErrorEvent;
import app.player.event.FullscreenEvent;
import app.player.event.ItemDetailEvent;
import app.player.event.PlaylistItemEvent;
import app.player.event.ProgressEvent;
import app.player.event.PositionOffsetEvent;
import app.player.event.PositionEvent;
import app.player.event.CodedMessageEvent;
import app.player.event.TimeUpdateEvent;
import app.player.event.ItemSourceEvent;
import app.player.event.AdStartEvent;
import app.player.event.PlaylistEvent;

import player.listeners.AdBreakListener;
import player.listeners.AdBreakStartEvent;
import player.listeners.AdCompleteListener;
import player.listeners.AdPauseListener;
import player.listeners.AdPlayListener;
import player.listeners.BufferEvent;
import player.listeners.CaptionsChangedListener;
import player.listeners.CastListener2;
import player.listeners.ErrorListener;
import player.listeners.FullscreenListener;
import player.listeners.LevelsChangedListener;
import player.listeners.PauseEvent;
import player.listeners.PlayEvent;
import player.listeners.PlaylistCompleteEvent;
import player.listeners.ReadyEvent;
import player.listeners.SeekEvent;

import playback.PlayerState;
import playback.ResumeReason;

import ui.state.OrientationController;

import player.events.AdEventType;
import player.events.CastEventType;
import player.events.FullscreenEventType;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.SeekEventType;
import player.events.SetupEventType;

import pip.PipHandler;

import app.player3.IndexCallback;

/**
 * The same instance is handed to each dispatcher in attachToPlayer as the listener for that
 * dispatcher's event types.
 */
public class PlayerControlsViewModel
        extends AdUiLayerViewModel
        implements AdBreakListener, AdBreakStartEvent, CastListener2, BufferEvent, ErrorListener, FullscreenListener, PauseEvent, PlayEvent, PlaylistCompleteEvent, AdPauseListener, AdPlayListener, ReadyEvent, SeekEvent, AdCompleteListener, CaptionsChangedListener, LevelsChangedListener {
    private final PlayerStateStore playerModel;
    public A_2 loading;
    public A_2 playing;
    public A_2 hasPlaylist;
    public A_2 showSeekbar;
    public A_2 showControls;
    public A_2 showError;
    public A_2 showReplay;
    public A_2 fullscreen;
    public A_2 title;
    public A_2 displayTitle;
    public A_2 description;
    public A_2 displayDescription;
    public A_2 live;
    public A_2 fullscreenFlag;
    public A_2 showPoster;
    /**
     * Copied from the UI config on every attach.
     */
    public boolean castingMenuDisplayed;
    /**
     * Set from the factory passed to the constructor. The three x_2 getters forward to it, so they
     * must be called before release nulls it.
     */
    public CastingListener liveDataSource;
    public PlayerController playerController;
    public final PlayerControls controls;
    public IndexCallback imageLoader;
    /**
     * Set by onError and onSetupError and cleared by resetPlayback. While set, onFullscreen keeps
     * the title and description hidden.
     */
    private boolean hasError = false;
    /**
     * Set from castEvent.isActive in onCast, and cleared on attach and in resetPlayback.
     */
    private boolean isCasting;
    /**
     * Holds the last value given to setReadyForCast. onPlay copies it into live unchanged.
     */
    private boolean liveFlag;
    private PlayerConfig currentMedia;
    private PlaybackEventDispatcher eventBus;
    private PlaylistEventDispatcher playlistEvents;
    private SetupEventDispatcher setupEvents;
    private SeekEventListener seekEvents;
    private AdEventDispatcher adEvents;
    private SubtitleAdControls lifecycleEvents;
    private FullscreenBus fullscreenEvents;
    private CastEventDispatcher castEvents;
    /**
     * Armed by resetPlayback and at the end of an ad break. The next onPlay consumes it to reveal
     * the layer once.
     */
    private boolean pendingInitialPlay = false;
    /**
     * True between ad break start and end. While it is set, onBuffer keeps the layer hidden.
     */
    private boolean inAdBreak = false;
    /**
     * Set by resetPlayback and cleared by onPlay and onPlaylistComplete. The next setVisibleState
     * call that is not blocked consumes it and resumes playback through requestInteraction.
     */
    private boolean resumeOnInteraction = false;
    /**
     * Derived in onTime: true when the duration is exactly -1. While true, onPause and onPlay skip
     * showing the seekbar and controls.
     */
    private boolean isLiveStream = false;
    /**
     * Marks that a duration below -1 was already handled, so onTime reacts to the first such
     * update only.
     */
    private boolean seenNegativeDuration = false;
    public PipHandler.PipGate adapter;

    /**
     * currentIndex comes from onPlaylistItem and playlistSize from onPlaylist. hasMultipleItems
     * requires more than one item.
     */
    public int currentIndex = 0;
    public int playlistSize = 0;

    public PlayerControlsViewModel (
            OrientationController orientationController,
            PlayerController playerController,
            PlayerControls controls,
            IndexCallback imageLoader,
            SetupEventDispatcher setupEvents,
            ControlsEventDispatcher controlsEventBus,
            PlaybackEventDispatcher eventBus,
            PlaylistEventDispatcher playlistEvents,
            SeekEventListener seekEvents,
            AdEventDispatcher adEvents,
            FullscreenBus fullscreenEvents,
            CastEventDispatcher castEvents,
            ControlsAutoHider adHider,
            ControlsAutoHider controlsHider,
            SubtitleAdControls subtitleAdControls,
            PlayerStateStore playerModel,
            MediaControlsFactory factory
    ) {
        super(controlsEventBus, controlsHider, orientationController, adHider, playerModel);
        this.playerModel = playerModel;
        this.loading = new A_2();
        this.playing = new A_2();
        this.hasPlaylist = new A_2();
        this.showSeekbar = new A_2();
        this.showControls = new A_2();
        this.showError = new A_2();
        this.showReplay = new A_2();
        this.fullscreen = new A_2();
        this.title = new A_2();
        this.displayTitle = new A_2();
        this.description = new A_2();
        this.displayDescription = new A_2();
        this.live = new A_2();
        this.fullscreenFlag = new A_2();
        this.showPoster = new A_2();
        // The factory becomes the CastingListener source that the three x_2 getters forward to.
        this.liveDataSource = factory;

        this.playerController = playerController;
        this.controls = controls;
        this.imageLoader = imageLoader;
        this.eventBus = eventBus;
        this.playlistEvents = playlistEvents;
        this.seekEvents = seekEvents;
        this.setupEvents = setupEvents;
        this.adEvents = adEvents;
        this.lifecycleEvents = subtitleAdControls;
        this.fullscreenEvents = fullscreenEvents;
        this.castEvents = castEvents;
    }

    /**
     * Used after player and setup errors. Visibility is recomputed through shouldShowUi, which
     * yields true for an ERROR state unless isAdOrLive holds. Every widget flag is then set to
     * FALSE.
     */
    private void resetState() {
        this.setUiLayerVisibility(Boolean.valueOf(this.shouldShowUi()));
        this.hasPlaylist.p(Boolean.FALSE);
        this.showSeekbar.p(Boolean.FALSE);
        this.showControls.p(Boolean.FALSE);
        this.showError.p(Boolean.FALSE);
        this.showReplay.p(Boolean.FALSE);
        this.loading.p(Boolean.FALSE);
        this.playing.p(Boolean.FALSE);
        this.live.p(Boolean.FALSE);
        this.showPoster.p(Boolean.FALSE);
    }

    /**
     * State BUFFERING, ERROR, PAUSED or COMPLETE, or a set controlsForced, makes this true, but
     * only when neither suppression flag is set. Example: PLAYING with controlsForced false gives
     * false, and PAUSED with uiSuppressed true also gives false.
     */
    private boolean shouldShowUi() {
        PlayerState playerState = this.playerModel.state;
        return (playerState == PlayerState.BUFFERING || playerState == PlayerState.ERROR || this.playerModel.controlsForced || playerState == PlayerState.PAUSED || playerState == PlayerState.COMPLETE) && !this.isAdOrLive();
    }

    /**
     * True when either the model's controlsSuppressed or this layer's uiSuppressed is set.
     */
    private boolean isAdOrLive() {
        return this.playerModel.controlsSuppressed || this.uiSuppressed;
    }

    /**
     * An empty or single-item playlist counts as no playlist.
     */
    private boolean hasMultipleItems() {
        return this.playlistSize > 1;
    }

    /**
     * Only the poster is shown after attach; every other widget flag starts FALSE. Title and
     * description stay empty until onPlaylistItem supplies them.
     */
    @Override
    public final void attachToPlayer(PlayerConfig config) {
        super.attachToPlayer(config);
        // onPlay, onFullscreen and onPlaylistComplete read currentMedia, so they depend on this
        // attach having run. detachFromPlayer clears it.
        this.currentMedia = config;
        this.loading.p(Boolean.FALSE);
        this.playing.p(Boolean.FALSE);
        this.hasPlaylist.p(Boolean.FALSE);
        this.showSeekbar.p(Boolean.FALSE);
        this.showError.p(Boolean.FALSE);
        this.showControls.p(Boolean.FALSE);
        this.showReplay.p(Boolean.FALSE);
        this.fullscreen.p(Boolean.FALSE);
        this.fullscreenFlag.p(Boolean.FALSE);
        this.showPoster.p(Boolean.TRUE);
        this.setupEvents.addListener(SetupEventType.READY, this);
        this.setupEvents.addListener(SetupEventType.SETUP_ERROR, this);
        this.eventBus.addListener(PlaybackEventType.ERROR, this);
        this.eventBus.addListener(PlaybackEventType.PLAY, this);
        this.eventBus.addListener(PlaybackEventType.PAUSE, this);
        this.eventBus.addListener(PlaybackEventType.BUFFER, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST, this);
        this.seekEvents.addListener(SeekEventType.SEEKED, this);
        this.seekEvents.addListener(SeekEventType.SEEK, this);
        this.seekEvents.addListener(SeekEventType.TIME, this);
        this.adEvents.addListener(AdEventType.AD_BREAK_START, this);
        this.adEvents.addListener(AdEventType.AD_BREAK_END, this);
        this.fullscreenEvents.addListener(FullscreenEventType.FULLSCREEN, this);
        this.castEvents.addListener(CastEventType.CAST, this);
        this.title.p("");
        this.description.p("");
        this.displayTitle.p(config.getDisplayTitle());
        this.displayDescription.p(config.getDisplayDescription());
        this.isCasting = false;
        this.castingMenuDisplayed = config.getUiConfig().isCastingMenuDisplayed();
    }

    /**
     * Removes the same registrations that attachToPlayer adds. The order differs, but each removal
     * names its own event type.
     */
    @Override
    public final void detachFromPlayer() {
        super.detachFromPlayer();
        this.setupEvents.removeListener(SetupEventType.SETUP_ERROR, this);
        this.setupEvents.removeListener(SetupEventType.READY, this);
        this.eventBus.removeListener(PlaybackEventType.PLAY, this);
        this.eventBus.removeListener(PlaybackEventType.PAUSE, this);
        this.eventBus.removeListener(PlaybackEventType.ERROR, this);
        this.eventBus.removeListener(PlaybackEventType.BUFFER, this);
        this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST, this);
        this.seekEvents.removeListener(SeekEventType.SEEK, this);
        this.seekEvents.removeListener(SeekEventType.SEEKED, this);
        this.seekEvents.removeListener(SeekEventType.TIME, this);
        this.adEvents.removeListener(AdEventType.AD_BREAK_START, this);
        this.adEvents.removeListener(AdEventType.AD_BREAK_END, this);
        this.fullscreenEvents.removeListener(FullscreenEventType.FULLSCREEN, this);
        this.castEvents.removeListener(CastEventType.CAST, this);
        this.currentMedia = null;
    }

    /**
     * The request is ignored while the player is in ERROR or COMPLETE, or while the controller
     * reports an ad playing or casting. On that early return resumeOnInteraction stays armed. With
     * no controller, no check applies.
     */
    public final void setVisibleState(boolean visible) {
        ControlsAutoHider uiLayerController = this.uiLayerController;
        if (uiLayerController != null) {
            PlayerState playerState = this.playerModel.state;
            if (playerState == PlayerState.ERROR || playerState == PlayerState.COMPLETE || uiLayerController.adPlaying || uiLayerController.casting) {
                return;
            }
        }
        this.setUiLayerVisibility(visible);
        if (visible) {
            this.showLayersForState();
        }
        // A pending resume from resetPlayback fires on the first request that gets through, after
        // the layer has been updated.
        if (this.resumeOnInteraction) {
            this.resumeOnInteraction = false;
            this.requestInteraction();
        }
    }

    /**
     * Drops the dispatchers and collaborators. Handlers that read them, and the three x_2 getters,
     * must not run after this.
     */
    @Override
    public final void release() {
        super.release();
        this.playerController = null;
        this.imageLoader = null;
        this.eventBus = null;
        this.playlistEvents = null;
        this.seekEvents = null;
        this.setupEvents = null;
        this.adEvents = null;
        this.fullscreenEvents = null;
        this.liveDataSource = null;
    }

    /**
     * Each getter forwards to liveDataSource. This one returns its cast icon state; the next two
     * return its casting state and casting device name.
     */
    public final x_2 getLoadingState() {
        return this.liveDataSource.getCastIconState();
    }

    public final x_2 getPlayingState() {
        return this.liveDataSource.getCastingState();
    }

    public final x_2 getProgressState() {
        return this.liveDataSource.getCastingDeviceName();
    }

    /**
     * Resumes with the INTERACTION reason, then refreshes the layers for the resulting state.
     */
    public final void requestInteraction() {
        this.controls.resume(ResumeReason.INTERACTION);
        this.showLayersForState();
    }

    /**
     * Runs on READY. It returns every flag to its pre-play value, shows loading and the poster,
     * arms pendingInitialPlay and resumeOnInteraction, and forces the layer visible. displayTitle
     * and displayDescription get FALSE here instead of the config values set on attach.
     */
    public final void resetPlayback() {
        this.hasError = false;
        this.uiSuppressed = false;
        this.resumeOnInteraction = true;
        this.isCasting = false;
        this.pendingInitialPlay = true;
        this.loading.p(Boolean.TRUE);
        this.playing.p(Boolean.FALSE);
        this.showError.p(Boolean.FALSE);
        this.showReplay.p(Boolean.FALSE);
        this.hasPlaylist.p(Boolean.FALSE);
        this.showSeekbar.p(Boolean.FALSE);
        this.showControls.p(Boolean.FALSE);
        this.showPoster.p(Boolean.TRUE);
        this.displayTitle.p(Boolean.FALSE);
        this.displayDescription.p(Boolean.FALSE);
        this.live.p(Boolean.FALSE);
        this.setUiLayerVisibility(Boolean.TRUE);
    }

    /**
     * Re-arming pendingInitialPlay means the first play after the break reveals the layer again.
     */
    @Override
    public void onAdBreakEnd(ClientEvent clientEvent) {
        this.inAdBreak = false;
        this.pendingInitialPlay = true;
    }

    /**
     * Hides the poster and the layer for the whole break. inAdBreak then keeps onBuffer from
     * reshowing the layer.
     */
    @Override
    public void onAdBreakStart(ClientChangeEvent clientChangeEvent) {
        this.inAdBreak = true;
        this.showPoster.p(Boolean.FALSE);
        this.setUiLayerVisibility(Boolean.FALSE);
    }

    /**
     * Unlike onPause, this handler also keeps the layer hidden during an ad break.
     */
    @Override
    public void onBuffer(LoadStateEvent loadStateEvent) {
        this.setUiLayerVisibility(Boolean.valueOf(!this.isAdOrLive() && !this.inAdBreak));
        this.showError.p(Boolean.FALSE);
        this.loading.p(Boolean.FALSE);
        this.playing.p(Boolean.FALSE);
        this.showReplay.p(Boolean.TRUE);
    }

    /**
     * showError is read before it is overwritten, so seekbar and controls stay hidden after an
     * error. Example: showError TRUE gives FALSE for both, then showError becomes FALSE. A null
     * value counts as no error.
     */
    @Override
    public void onCast(CastEvent castEvent) {
        boolean hasError = ValueUtils.booleanOrDefault((Boolean) this.showError.f(), false);
        this.hasPlaylist.p(this.hasMultipleItems());
        this.showSeekbar.p(!hasError);
        this.showControls.p(!hasError);
        this.showError.p(Boolean.FALSE);
        this.loading.p(Boolean.FALSE);
        this.playing.p(Boolean.FALSE);
        this.showReplay.p(Boolean.TRUE);
        this.isCasting = castEvent.isActive();
        // When casting is inactive, loading goes back to TRUE and replay is hidden, replacing the
        // values set just above.
        if (!this.isCasting) {
            this.loading.p(Boolean.TRUE);
            this.playing.p(Boolean.FALSE);
            this.showReplay.p(Boolean.FALSE);
        }
        // Visibility is recomputed from the model state only after all widget flags are updated.
        this.setUiLayerVisibility(Boolean.valueOf(this.shouldShowUi()));
    }

    @Override
    public void onError(ErrorEvent errorEvent) {
        this.hasError = true;
        this.resetState();
    }

    /**
     * Both fullscreen holders get the same event value. Title and description show only when the
     * media config allows them and no error has been recorded.
     */
    @Override
    public void onFullscreen(FullscreenEvent fullscreenEvent) {
        this.fullscreenFlag.p(fullscreenEvent.getFullscreen());
        this.fullscreen.p(fullscreenEvent.getFullscreen());
        this.displayTitle.p(this.currentMedia.getDisplayTitle() && !this.hasError);
        this.displayDescription.p(this.currentMedia.getDisplayDescription() && !this.hasError);
    }

    /**
     * The layer shows unless suppressed. For a live stream the seekbar and controls keep their
     * previous values instead of becoming TRUE.
     */
    @Override
    public void onPause(ItemDetailEvent itemDetailEvent) {
        this.setUiLayerVisibility(!this.isAdOrLive());
        this.loading.p(Boolean.TRUE);
        this.playing.p(Boolean.FALSE);
        this.showReplay.p(Boolean.FALSE);
        this.showError.p(Boolean.FALSE);
        this.hasPlaylist.p(this.hasMultipleItems());
        if (!this.isLiveStream) {
            this.showSeekbar.p(Boolean.TRUE);
            this.showControls.p(Boolean.TRUE);
        }
    }

    @Override
    public void onPlay(ItemSourceEvent itemSourceEvent) {
        this.resumeOnInteraction = false;
        this.showPoster.p(Boolean.FALSE);
        this.loading.p(Boolean.FALSE);
        this.playing.p(Boolean.TRUE);
        if (!this.isLiveStream) {
            this.showSeekbar.p(Boolean.TRUE);
            this.showControls.p(Boolean.TRUE);
        }
        this.showReplay.p(Boolean.FALSE);
        this.showError.p(Boolean.FALSE);
        this.hasPlaylist.p(this.hasMultipleItems());
        // Title and description show only if the config allows them and the controller reports the
        // provider as not ready.
        this.displayTitle.p(this.currentMedia.getDisplayTitle() && !this.playerController.isProviderReady());
        this.displayDescription.p(this.currentMedia.getDisplayDescription() && !this.playerController.isProviderReady());
        this.live.p(this.liveFlag);
        // Only the first play after READY or an ad break reveals the layer. Later plays leave its
        // visibility unchanged.
        if (this.pendingInitialPlay) {
            this.pendingInitialPlay = false;
            this.setUiLayerVisibility(Boolean.valueOf(!this.isAdOrLive()));
            this.showLayersForState();
        }
    }

    /**
     * Only the size is stored. A new playlist affects hasPlaylist only at the next pause, play or
     * cast event.
     */
    @Override
    public void onPlaylist(PlaylistEvent playlistEvent) {
        this.playlistSize = playlistEvent.getPlaylist().size();
    }

    /**
     * Completion hides every widget but sets showError to TRUE. A following onCast reads that as
     * an error and keeps the seekbar and controls hidden.
     */
    @Override
    public void onPlaylistComplete(AdStartEvent adStartEvent) {
        this.resumeOnInteraction = false;
        this.setUiLayerVisibility(Boolean.valueOf(!this.isAdOrLive()));
        this.showError.p(Boolean.TRUE);
        this.loading.p(Boolean.FALSE);
        this.playing.p(Boolean.FALSE);
        this.hasPlaylist.p(Boolean.FALSE);
        this.showSeekbar.p(Boolean.FALSE);
        this.showControls.p(Boolean.FALSE);
        this.showReplay.p(Boolean.FALSE);
        this.displayTitle.p(this.currentMedia.getDisplayTitle());
        this.displayDescription.p(this.currentMedia.getDisplayDescription());
        this.showPoster.p(Boolean.FALSE);
    }

    /**
     * A null title or description becomes an empty string. Clearing uiSuppressed does not
     * recompute visibility until another handler does.
     */
    @Override
    public void onPlaylistItem(PlaylistItemEvent eventItem) {
        String title = ValueUtils.nullToEmpty(eventItem.getPlaylistItem().getTitle());
        String description = ValueUtils.nullToEmpty(eventItem.getPlaylistItem().getDescription());
        this.title.p(title);
        this.description.p(description);
        this.currentIndex = eventItem.getIndex();
        this.uiSuppressed = false;
    }

    @Override
    public void onReady(ProgressEvent progressEvent) {
        this.resetPlayback();
    }

    /**
     * Seeking hides the layer and a finished seek shows it. When the controller reports a playable
     * ad, visibility is left unchanged.
     */
    @Override
    public void onSeek(PositionOffsetEvent positionOffsetEvent) {
        this.updateUiForSeek(false);
    }

    @Override
    public void onSeeked(PositionEvent positionEvent) {
        this.updateUiForSeek(true);
    }

    @Override
    public void onSetupError(CodedMessageEvent stringEvent) {
        this.hasError = true;
        this.resetState();
    }

    /**
     * Examples of the duration handling. A duration of 120 clears both flags. The first -1 sets
     * isLiveStream and hides the seekbar and controls, and later -1 updates are skipped. The first
     * -2 sets seenNegativeDuration, shows both widgets and clears isLiveStream, and later -2
     * updates return early.
     */
    @Override
    public void onTime(TimeUpdateEvent timeUpdateEvent) {
        if (timeUpdateEvent.getDuration() != -1.0D || !this.isLiveStream) {
            if (timeUpdateEvent.getDuration() < -1.0D && this.seenNegativeDuration) {
                return;
            }

            if (timeUpdateEvent.getDuration() < -1.0D) {
                this.seenNegativeDuration = true;
                this.showSeekbar.p(Boolean.TRUE);
                this.showControls.p(Boolean.TRUE);
            } else {
                this.seenNegativeDuration = false;
            }

            if (timeUpdateEvent.getDuration() == -1.0D) {
                this.isLiveStream = true;
                this.showSeekbar.p(Boolean.FALSE);
                this.showControls.p(Boolean.FALSE);
            } else {
                this.isLiveStream = false;
            }

        }
    }

    private void updateUiForSeek(boolean forceVisible) {
        if (!this.playerController.hasPlayableAd()) {
            this.setUiLayerVisibility(forceVisible);
        }
    }

    /**
     * The flag is kept for onPlay, and live is set now only outside ERROR and IDLE. Example: true
     * while IDLE gives live FALSE, but the next onPlay copies the raw true.
     */
    public final void setReadyForCast(boolean flag) {
        this.liveFlag = flag;
        this.live.p(flag && this.playerModel.state != PlayerState.ERROR && this.playerModel.state != PlayerState.IDLE);
    }

    /**
     * A repeated value is ignored. Otherwise the parent handles the change first, then visibility
     * is recomputed through shouldShowUi.
     */
    @Override
    public final void onVisibilityChanged(boolean suppressed) {
        if (this.uiSuppressed == suppressed) {
            return;
        }
        super.onVisibilityChanged(suppressed);
        this.setUiLayerVisibility(shouldShowUi());
    }
}
