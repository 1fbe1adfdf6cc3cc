/*
 * Presents the player's state to the control UI and turns user actions on the controls into player
 * calls. attachToPlayer registers this object with the setup, playback, playlist, volume,
 * fullscreen, seek, caption, buffer, ad and seek-range dispatchers and seeds every LiveData field
 * with a default. Each event callback then updates those fields or the UI layer's visibility.
 * Flags such as adBreakActive, firstFrameShown, currentPlaylistIndex, playlistSize and
 * currentCaptionTrack carry state from one callback to the next. Calls must run in the order
 * construct, attachToPlayer, detachFromPlayer, release; release nulls the dispatchers that attach
 * and detach dereference.
 */
package ads.ui;

import live.LiveWindow;
import storage.DataStore;
import content.ContentType;
import content.OrientationController;
import web.ControlsListener;
import seekrange.SeekEvent;
import seekrange.SeekRangeEvent;
import seekrange.SeekRangeListener;
import network.NetworkTracker;
import core.MediaSourceInfo;
import core.PlayerState;
import ui.controls.ControlsAutoHider;
import ui.controls.ControlsManager;
import thumbnails.ThumbnailLoader;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.config2.PlayerConfig;
import app.dispatch.AdEventDispatcher;
import app.dispatch.BufferEventDispatcher;
import app.dispatch.CaptionEventDispatcher;
import app.dispatch.ControlsEventDispatcher;
import app.dispatch.FullscreenBus;
import app.dispatch.PlaybackEventDispatcher;
import app.dispatch.PlaylistEventDispatcher;
import app.dispatch.SeekEventDispatcher;
import app.dispatch.SeekEventListener;
import app.dispatch.SetupEventDispatcher;
import app.dispatch.VolumeEventBus;
import app.feed.item.PlaylistItem;
import app.bridge.PlaybackControls;
import app.jwplayer.bridge.SubtitleController;
import app.nextup.model.RelatedFeedController;
import app.nextup.model.RelatedFeedController.PlaylistListener;
import app.player.api.PlayerController;
import app.player.api.PlayerStateStore;
import app.player.event.AdStartEvent;
import app.player.event.BufferEvent;
import app.player.event.CaptionsEvent;
import app.player.event.ClientChangeEvent;
import app.player.event.ClientEvent;
import app.player.event.CodedMessageEvent;
import app.player.event.ErrorEvent;
import app.player.event.FullscreenEvent;
import app.player.event.ItemDetailEvent;
import app.player.event.ItemSourceEvent;
import app.player.event.LoadStateEvent;
import app.player.event.LoadTimeEvent;
import app.player.event.MuteEvent;
import app.player.event.PlaybackRateEvent;
import app.player.event.PlaylistEvent;
import app.player.event.PlaylistItemEvent;
import app.player.event.PositionEvent;
import app.player.event.PositionOffsetEvent;
import app.player.event.ProgressEvent;
import app.player.event.TimeUpdateEvent;
import app.player.event.TrackEvent;
import app.player3.IndexCallback;
import app.subtitle.model.Cue;
import app.track.Track;
import app.track.TrackKind;
import app.util.ValueUtils;
import player.events.AdEventType;
import player.events.BufferEventType;
import player.events.CaptionEventType;
import player.events.FullscreenEventType;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.SeekEventType;
import player.events.SetupEventType;
import player.events.VolumeEventType;
import playlistevents.ItemChangedEvent;
import playlistevents.PlaylistChangedEvent;

import listeners.AdBreakListener;
import listeners.AdBreakStartEvent;
import listeners.AdCompleteListener;
import listeners.AdImpressionListener;
import listeners.AdPauseListener;
import listeners.AdPlayListener;
import listeners.BufferChangeEvent;
import listeners.BufferListener;
import listeners.CaptionsChangedEvent;
import listeners.CaptionsChangedListener;
import listeners.CaptionsListEvent;
import listeners.CastListener;
import listeners.ErrorListener;
import listeners.FirstFrameEvent;
import listeners.FullscreenListener;
import listeners.LevelsChangedListener;
import listeners.PauseEvent;
import listeners.PlayEvent;
import listeners.PlaylistCompleteEvent;
import listeners.ReadyEvent;
import listeners.SeekListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements many listener interfaces at once so that a single instance can be passed to every
 * dispatcher, each of which calls back only the methods for the event types it was registered for.
 */
public class PlayerUiModel extends AdUiLayerViewModel implements
    SeekRangeListener,
    MediaSourceInfo.PlayerInitializedListener,
    AdBreakListener, AdBreakStartEvent,
    BufferChangeEvent, BufferListener,
    CaptionsChangedEvent, CaptionsListEvent,
    ErrorListener, FirstFrameEvent, FullscreenListener,
    CastListener, PauseEvent, PlayEvent,
    AdImpressionListener, PlaylistCompleteEvent,
    AdPauseListener, AdPlayListener, ReadyEvent,
    SeekListener, AdCompleteListener,
    CaptionsChangedListener,
    LevelsChangedListener, ControlsListener, PlaylistListener
{
    /**
     * Flag used when an error has occurred
     */
    private boolean errorOccurred = false;

    /**
     * Flag used when an ad break has started but not ended
     */
    private boolean adBreakActive = false;

    /**
     * Index of the currently active playlist item
     */
    private int currentPlaylistIndex = 0;
    /**
     * Item count from the last PLAYLIST event. updateNextAvailable compares it with
     * currentPlaylistIndex, and it stays 0 until that event arrives.
     */
    private int playlistSize = 0;

    /**
     * Index of the currently active caption track
     */
    private int currentCaptionTrack = 0;
    /**
     * Written by toggleCaptions: true when the toggle found track 0 active.
     */
    private boolean captionsDisabled = false;

    /**
     * Flag used to indicate when the first frame of the current video has been shown
     */
    private boolean firstFrameShown = false;

    private PlaybackEventDispatcher playerEvents;
    private PlaylistEventDispatcher playlistEvents;
    private VolumeEventBus muteEvents;
    private FullscreenBus fullscreenEvents;
    private SeekEventListener seekEvents;
    private CaptionEventDispatcher captionEvents;
    private BufferEventDispatcher bufferEvents;
    private SetupEventDispatcher lifecycleEvents;
    /**
     * Carries JSON messages out of the model, as in dispatchControlBarVisibilityEvent.
     */
    private final NetworkTracker webBridge;
    private AdEventDispatcher adEvents;
    private PlayerController playerController;
    /**
     * Taken from playerController.playlistModel rather than from the constructor's stateModel
     * argument, which goes only to the superclass. Its state, adPlaying and castActive values
     * drive the visibility decisions.
     */
    private PlayerStateStore stateModel;
    private final PlaybackControls playbackControls;
    private IndexCallback cueProvider;
    private RelatedFeedController uiEventsRegistry;
    private ControlsManager.PlaylistToggler playlistToggler;
    private ControlsManager.SettingsMenuListener settingsMenu;
    private SettingsMenuControls tabsProvider;
    /**
     * Receives the observeTabs registration when attachToPlayer runs off the main looper.
     */
    private Handler mainHandler;
    private MediaSourceInfo playerInstance;
    /**
     * Holds the thumbnail loader passed to the constructor; it is public, so views read it
     * directly.
     */
    public ThumbnailLoader mediaSource;
    /**
     * Copied from the UI config on each attach; public so the view can read it without LiveData.
     */
    public boolean chapterMenuDisplayed;
    public boolean menuDisplayed;
    private SubtitleAdControls overlayHelper;
    private SeekEventDispatcher seekRangeEvents;
    private ControlsManager.ChapterListener chapterMenu;
    private SubtitleController captionSelector;
    private final DataStore dataStore;

    /**
     * LiveData fields are exposed read-only through the getters below, although a few getters
     * return the mutable type.
     */
    private MutableLiveData<Double> currentPlaybackPosition;
    private MutableLiveData<Double> playbackDuration;
    private MutableLiveData<Boolean> muteState;
    private MutableLiveData<Boolean> closedCaptionsToggleVisible;
    private MutableLiveData<Boolean> closedCaptionActive;
    private MutableLiveData<Boolean> settingsAvailable;
    /**
     * isLive and isDvr are set together in updateTiming so that at most one of them is true.
     */
    private MutableLiveData<Boolean> isLive;
    private MutableLiveData<Boolean> isDvr;
    private MutableLiveData<ContentType> contentType;
    /**
     * Computed in updateTiming from the position and the stored seek range; jumpToLiveEdge is how
     * the UI moves there.
     */
    private MutableLiveData<Boolean> atLiveEdge;
    private MutableLiveData<Boolean> multiItemPlaylist;
    private MutableLiveData<Boolean> relatedShelf;
    private MutableLiveData<Boolean> relatedModeNone;
    private MutableLiveData<Boolean> playlistVisible;
    /**
     * True only in fullscreen with a later playlist item; see updateNextAvailable.
     */
    private MutableLiveData<Boolean> nextAvailable;
    private MutableLiveData<Boolean> fullScreen;
    /**
     * Buffered amount converted from a percentage into seconds (truncated to int) by
     * onBufferChange.
     */
    private MutableLiveData<Integer> bufferProgressPosition;
    private MutableLiveData<List<Cue>> cueMarkers;
    /**
     * Chosen per playlist item in onPlaylistItem.
     */
    private MutableLiveData<Integer> thumbnailPreview;
    public MutableLiveData<Boolean> thumbnailOnSeek;
    private MutableLiveData<List<Track>> closedCaptionList;
    private MutableLiveData<Double> playbackRate;
    private MutableLiveData<LiveWindow> seekRange;
    private MutableLiveData<Boolean> errorMode;
    /**
     * Updated by setSeeking only when no playable ad is present, so seeking UI stays unchanged
     * during ads.
     */
    private MutableLiveData<Boolean> seeking;
    public MutableLiveData<String> title;
    public MutableLiveData<String> description;

    /**
     * Only stores collaborators and creates empty LiveData; no listener is registered and no value
     * is set until attachToPlayer runs.
     */
    public PlayerUiModel(Handler handler,
                         OrientationController orientationController,
                         PlayerController playerController,
                         PlaybackControls playbackControls,
                         IndexCallback cueProvider,
                         RelatedFeedController uiEventsRegistry,
                         SetupEventDispatcher lifecycleEvents,
                         PlaybackEventDispatcher playerEvents,
                         PlaylistEventDispatcher playlistEvents,
                         VolumeEventBus muteEvents,
                         FullscreenBus fullscreenEvents,
                         SeekEventListener seekEvents,
                         CaptionEventDispatcher captionEvents,
                         BufferEventDispatcher bufferEvents,
                         ControlsEventDispatcher controlsEvents,
                         NetworkTracker webBridge,
                         AdEventDispatcher adEvents,
                         ControlsManager.PlaylistToggler playlistToggler,
                         ControlsManager.SettingsMenuListener settingsMenu,
                         SettingsMenuControls tabsProvider,
                         ControlsAutoHider controlsHider,
                         ControlsAutoHider uiLayerController,
                         ThumbnailLoader thumbnailLoader,
                         SubtitleAdControls overlayHelper,
                         SeekEventDispatcher seekRangeEvents,
                         PlayerStateStore stateModel,
                         ControlsManager.ChapterListener chapterMenu,
                         SubtitleController captionSelector,
                         DataStore dataStore)
    {
        // The superclass receives the constructor's stateModel argument, while this class keeps
        // the controller's playlistModel in its own field.
        super(controlsEvents, uiLayerController, orientationController, controlsHider, stateModel);
        this.playerEvents = playerEvents;
        this.playlistEvents = playlistEvents;
        this.muteEvents = muteEvents;
        this.fullscreenEvents = fullscreenEvents;
        this.seekEvents = seekEvents;
        this.captionEvents = captionEvents;
        this.bufferEvents = bufferEvents;
        this.lifecycleEvents = lifecycleEvents;
        this.webBridge = webBridge;
        this.adEvents = adEvents;
        this.playerController = playerController;
        this.stateModel = playerController.playlistModel;
        this.playbackControls = playbackControls;
        this.cueProvider = cueProvider;
        this.uiEventsRegistry = uiEventsRegistry;
        this.playlistToggler = playlistToggler;
        this.settingsMenu = settingsMenu;
        this.tabsProvider = tabsProvider;
        this.mainHandler = handler;
        this.mediaSource = thumbnailLoader;
        this.overlayHelper = overlayHelper;
        this.seekRangeEvents = seekRangeEvents;
        this.chapterMenu = chapterMenu;
        this.captionSelector = captionSelector;
        this.dataStore = dataStore;

        // Each LiveData starts with no value; attachToPlayer seeds most of them, and others stay
        // empty until their first event.
        currentPlaybackPosition = new MutableLiveData<>();
        playbackDuration = new MutableLiveData<>();
        muteState = new MutableLiveData<>();
        closedCaptionsToggleVisible = new MutableLiveData<>();
        closedCaptionActive = new MutableLiveData<>();
        settingsAvailable = new MutableLiveData<>();
        isLive = new MutableLiveData<>();
        isDvr = new MutableLiveData<>();
        contentType = new MutableLiveData<>();
        atLiveEdge = new MutableLiveData<>();
        multiItemPlaylist = new MutableLiveData<>();
        relatedShelf = new MutableLiveData<>();
        relatedModeNone = new MutableLiveData<>();
        playlistVisible = new MutableLiveData<>();
        nextAvailable = new MutableLiveData<>();
        fullScreen = new MutableLiveData<>();
        bufferProgressPosition = new MutableLiveData<>();
        cueMarkers = new MutableLiveData<>();
        thumbnailPreview = new MutableLiveData<>();
        thumbnailOnSeek = new MutableLiveData<>();
        closedCaptionList = new MutableLiveData<>();
        playbackRate = new MutableLiveData<>();
        seekRange = new MutableLiveData<>();
        errorMode = new MutableLiveData<>();
        seeking = new MutableLiveData<>();

        // Title and description are public so views can bind them directly; onPlaylistItem fills
        // them from each item.
        title = new MutableLiveData<>();
        description = new MutableLiveData<>();
    }

    /**
     * Receives the tab-visibility value when it is registered from the handler path in
     * observeTabs.
     */
    private void setSettingsAvailable(Boolean visible) {
        settingsAvailable.p(visible);
    }

    /**
     * Same effect as setSettingsAvailable; this is the callback used when attachToPlayer already
     * runs on the main looper.
     */
    private void setSettingsVisibleFlag(Boolean visible) {
        settingsAvailable.p(visible);
    }

    /**
     * Track index 0 counts as captions off, so any index above 0 (for example 2) counts as
     * captions on.
     */
    private boolean hasCaptions() {
        return currentCaptionTrack > 0;
    }

    /**
     * Checking first avoids asking the menu to hide when it is already hidden.
     */
    private void closeSettingsMenu() {
        if (settingsMenu.isSettingsVisible()) {
            settingsMenu.setSettingsVisible(false);
        }
    }

    /**
     * Requires fullscreen, and reads a missing fullscreen value as false.
     */
    private void updateNextAvailable() {
        boolean fullScreenOn = ValueUtils.booleanOrDefault(fullScreen.getValue(), false);
        // Example: with 3 items, index 1 gives 1 < 2 (true) and index 2 gives 2 < 2 (false).
        // Before any PLAYLIST event playlistSize is 0, so 0 < -1 makes this false.
        boolean hasNextItem = currentPlaylistIndex < playlistSize - 1;
        nextAvailable.p(fullScreenOn && hasNextItem);
    }

    /**
     * Shared by onError and onSetupError.
     */
    private void enterErrorMode() {
        // Shows the UI layer unless an ad is playing or the UI is suppressed.
        setUiLayerVisibility(!isControlsForced());
        // Setting interacting to true also makes displayClick ignore taps, so the error UI stays
        // put.
        uiLayerController.setInteracting(true);
        errorMode.p(true);
    }

    /**
     * True while the player state reports an ad or the superclass marks the UI as suppressed;
     * callers pass its negation to setUiLayerVisibility.
     */
    private boolean isControlsForced() {
        return stateModel.adPlaying || uiSuppressed;
    }

    /**
     * Registers this object with each dispatcher and then resets every UI field, so a re-attach
     * starts from the same defaults as the first one.
     */
    @Override
    public final void attachToPlayer(PlayerConfig config) {
        // The superclass is attached first so that its state exists before any event can reach
        // this class.
        super.attachToPlayer(config);

        // Empty strings rather than null, so text bindings see blank text until the first playlist
        // item arrives.
        this.title.p("");
        this.description.p("");
        // Each registration here needs a matching removal in detachFromPlayer for the same event
        // type; otherwise the dispatcher keeps calling this object after detach.
        uiEventsRegistry.addListener(this);
        lifecycleEvents.addListener(SetupEventType.SETUP_ERROR, this);
        lifecycleEvents.addListener(SetupEventType.READY, this);
        playerEvents.addListener(PlaybackEventType.FIRST_FRAME, this);
        playerEvents.addListener(PlaybackEventType.PLAYBACK_RATE_CHANGED, this);
        playerEvents.addListener(PlaybackEventType.PLAY, this);
        playerEvents.addListener(PlaybackEventType.BUFFER, this);
        playerEvents.addListener(PlaybackEventType.PAUSE, this);
        playerEvents.addListener(PlaybackEventType.ERROR, this);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST, this);
        playlistEvents.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        muteEvents.addListener(VolumeEventType.MUTE, this);
        fullscreenEvents.addListener(FullscreenEventType.FULLSCREEN, this);
        seekEvents.addListener(SeekEventType.SEEKED, this);
        seekEvents.addListener(SeekEventType.SEEK, this);
        seekEvents.addListener(SeekEventType.TIME, this);
        captionEvents.addListener(CaptionEventType.CAPTIONS_LIST, this);
        captionEvents.addListener(CaptionEventType.CAPTIONS_CHANGED, this);
        bufferEvents.addListener(BufferEventType.BUFFER_CHANGE, this);
        adEvents.addListener(AdEventType.AD_BREAK_START, this);
        adEvents.addListener(AdEventType.AD_BREAK_END, this);
        seekRangeEvents.addListener(SeekEvent.SEEK_RANGE, this);

        // The config playlist seeds multiItemPlaylist before any PLAYLIST event arrives; a null
        // playlist counts as single-item.
        List<PlaylistItem> playlist = config.getPlaylist();

        // Duration and position start at 0.0 so time displays have a number before the first TIME
        // event.
        playbackDuration.p(0.0);
        currentPlaybackPosition.p(0.0);
        muteState.p(config.getMute());
        closedCaptionsToggleVisible.p(false);
        closedCaptionActive.p(false);
        settingsAvailable.p(false);
        fullScreen.p(false);
        isLive.p(false);
        isDvr.p(false);
        // Example: a config playlist of 2 items gives true, 1 item or null gives false. onPlaylist
        // later recomputes this from the event.
        multiItemPlaylist.p(playlist != null && playlist.size() > 1);
        relatedShelf.p(false);
        relatedModeNone.p(false);
        // Plain public fields read from the UI config on every attach.
        chapterMenuDisplayed = config.getUiConfig().isChapterMenuDisplayed();
        menuDisplayed = config.getUiConfig().isMenuDisplayed();
        boolean playlistDisplayedBool = config.getUiConfig().isPlaylistDisplayed();
        playlistVisible.p(playlistDisplayedBool);
        nextAvailable.p(false);
        // Observe tab visibility
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Registration takes place directly when already on the main looper.
            tabsProvider.getHasAtLeastOneVisibleTab().j(this::setSettingsVisibleFlag);
        } else {
            // From any other thread, the registration is posted through the handler and runs
            // later, so settingsAvailable keeps its false default until then.
            mainHandler.post(() -> observeTabs(tabsProvider));
        }

        // Stays UNKNOWN until updateTiming classifies the first duration.
        contentType.p(ContentType.UNKNOWN);
        // Adds this object to the controller's layout host listeners; detachFromPlayer removes it.
        playerController.layoutHost.listeners.add(this);


        // Null marks "no list yet" for captions and playback rate, both of which are filled by
        // later events.
        closedCaptionList.p(null);
        playbackRate.p(null);
        // Resets the track index so that hasCaptions is false until a caption event reports
        // otherwise.
        currentCaptionTrack = 0;
    }

    /**
     * Undoes every registration made by attachToPlayer, including the layout host listener and the
     * related-feed listener.
     */
    @Override
    public final void detachFromPlayer() {
        super.detachFromPlayer();

        lifecycleEvents.removeListener(SetupEventType.SETUP_ERROR, this);
        lifecycleEvents.removeListener(SetupEventType.READY, this);
        playerEvents.removeListener(PlaybackEventType.FIRST_FRAME, this);
        playerEvents.removeListener(PlaybackEventType.PLAYBACK_RATE_CHANGED, this);
        playerEvents.removeListener(PlaybackEventType.PLAY, this);
        playerEvents.removeListener(PlaybackEventType.BUFFER, this);
        playerEvents.removeListener(PlaybackEventType.PAUSE, this);
        playerEvents.removeListener(PlaybackEventType.ERROR, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        playlistEvents.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        muteEvents.removeListener(VolumeEventType.MUTE, this);
        fullscreenEvents.removeListener(FullscreenEventType.FULLSCREEN, this);
        seekEvents.removeListener(SeekEventType.SEEK, this);
        seekEvents.removeListener(SeekEventType.SEEKED, this);
        seekEvents.removeListener(SeekEventType.TIME, this);
        captionEvents.removeListener(CaptionEventType.CAPTIONS_LIST, this);
        captionEvents.removeListener(CaptionEventType.CAPTIONS_CHANGED, this);
        bufferEvents.removeListener(BufferEventType.BUFFER_CHANGE, this);
        adEvents.removeListener(AdEventType.AD_BREAK_START, this);
        adEvents.removeListener(AdEventType.AD_BREAK_END, this);
        seekRangeEvents.removeListener(SeekEvent.SEEK_RANGE, this);

        playerController.layoutHost.listeners.remove(this);

        uiEventsRegistry.removeListener(this);
    }

    /**
     * Clears the dispatcher and controller references after the superclass releases its own state.
     * Any later attach or detach would dereference these nulls, so release must be the last call.
     */
    @Override
    public final void release() {
        super.release();

        playerEvents = null;
        playlistEvents = null;
        muteEvents = null;
        seekEvents = null;
        captionEvents = null;
        bufferEvents = null;
        lifecycleEvents = null;
        adEvents = null;
        seekRangeEvents = null;

        playerController = null;
        captionSelector = null;
        cueProvider = null;
        uiEventsRegistry = null;
    }

    /**
     * Example: passing true sends "controlbarVisibility" with the payload {"visible":true}.
     */
    public void dispatchControlBarVisibilityEvent(boolean visible) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("visible", visible);
        } catch (JSONException e) {
            // On a JSON failure the trace is printed and the send still goes ahead with whatever
            // the payload holds.
            e.printStackTrace();
        }
        // Sent as a string, so the receiver has to parse the JSON itself.
        webBridge.send("controlbarVisibility", payload.toString());
    }

    /**
     * Taps are ignored when the player is in error, complete, still buffering before the first
     * frame, playing an ad, interacting or casting. These checks run only when uiLayerController
     * is non-null.
     */
    public void displayClick(boolean metaKey) {
        if (uiLayerController != null) {
            PlayerState currentState = stateModel.state;
            if (currentState == PlayerState.ERROR ||
                    (currentState == PlayerState.COMPLETE) ||
                    (!firstFrameShown && currentState == PlayerState.BUFFERING) ||
                    uiLayerController.adPlaying ||
                    uiLayerController.interacting ||
                    uiLayerController.casting) {
                return;
            }
        }

        // The flag is used directly as the visibility: true shows the UI layer, false hides it.
        setUiLayerVisibility(metaKey);

        // Only showing the layer notifies listeners; hiding it sends no notice.
        if (metaKey) {
            notifyListenerShown();
        }
    }

    public LiveData<Integer> getBufferProgressPosition() {
        return bufferProgressPosition;
    }

    /**
     * Passes through the chapter menu's own LiveData rather than holding a copy.
     */
    public LiveData<List<Track>> getChapterList() {
        return chapterMenu.getChapterList();
    }

    public LiveData<List<Track>> getClosedCaptionList() {
        return closedCaptionList;
    }

    public LiveData<ContentType> getContentType() {
        return contentType;
    }

    public LiveData<List<Cue>> getCueMarkers() {
        return cueMarkers;
    }

    public LiveData<String> getCurrentChapterTitle() {
        return chapterMenu.getChapterTitle();
    }

    public LiveData<Double> getCurrentPlaybackPosition() {
        return currentPlaybackPosition;
    }

    public LiveData<Double> getPlaybackDuration() {
        return playbackDuration;
    }

    public LiveData<Double> getPlaybackRate() {
        return playbackRate;
    }

    public LiveData<LiveWindow> getSeekRange() {
        return seekRange;
    }

    /**
     * Overridden only to widen visibility; it returns the superclass value unchanged.
     */
    @Override
    public LiveData getUiState() {
        return super.getUiState();
    }

    /**
     * Returns the mutable instance, so callers can write to it as well.
     */
    public MutableLiveData<Boolean> isAtLiveEdge() {
        return atLiveEdge;
    }

    public LiveData<Boolean> isChapterTitleVisible() {
        return chapterMenu.isChapterTitleVisible();
    }

    public LiveData<Boolean> isClosedCaptionActive() {
        return closedCaptionActive;
    }

    public LiveData<Boolean> isClosedCaptionsToggleVisible() {
        return closedCaptionsToggleVisible;
    }

    public LiveData<Boolean> isDVR() {
        return isDvr;
    }

    /**
     * Returns the mutable instance; enterErrorMode sets it to true and onPlaylistItem sets it to
     * false.
     */
    public MutableLiveData<Boolean> isErrorMode() {
        return errorMode;
    }

    public LiveData<Boolean> isFullScreen() {
        return fullScreen;
    }

    public LiveData<Boolean> isLive() {
        return isLive;
    }

    public LiveData<Boolean> isMultiItemPlaylist() {
        return multiItemPlaylist;
    }

    public LiveData<Boolean> isPlaylistVisible() {
        return playlistVisible;
    }

    public LiveData<Boolean> isRelatedModeNone() {
        return relatedModeNone;
    }

    public LiveData<Boolean> isRelatedShelf() {
        return relatedShelf;
    }

    public LiveData<Boolean> isSeeking() {
        return seeking;
    }

    public LiveData<Boolean> isSettingsAvailable() {
        return settingsAvailable;
    }

    /**
     * This acts only in DVR mode and once a seek range has been stored.
     */
    public void jumpToLiveEdge() {
        // The range comes from the last SEEK_RANGE event; it is null until onSeekRangeChanged
        // runs.
        LiveWindow range = seekRange.getValue();
        if (ValueUtils.booleanOrDefault(isDvr.getValue(), false) && range != null) {
            // Seeks to the range's default live position, cast to double, which is the same
            // threshold updateTiming uses for atLiveEdge.
            playbackControls.seekTo((double)range.getDefaultLivePosition());
        }
    }

    @Override
    public void onAdBreakEnd(ClientEvent event) {
        // Show controlbar at end of ad break
        setUiLayerVisibility(!isControlsForced());
    }

    /**
     * Only sets the flag; onBuffer then keeps the UI hidden, and the next onPlay clears the flag
     * and restores visibility.
     */
    @Override
    public void onAdBreakStart(ClientChangeEvent event) {
        adBreakActive = true;
    }

    @Override
    public void onBuffer(LoadStateEvent event) {
        // Buffering shows the UI layer, except during an ad break or after prepareForPlayback.
        setUiLayerVisibility(!adBreakActive);
    }

    @Override
    public void onBufferChange(BufferEvent event) {
        // A duration of -1 marks live content, which has no measurable buffer, so the update is
        // skipped.
        if (event.getDuration() != -1) {
            // Example: 50 percent of a 120 second duration gives (50 * 120) / 100 = 60. For a DVR
            // duration of -600 the product is -300, and abs turns it into 300.
            int progressPosition = (int)((event.getBufferPercent() * event.getDuration()) / 100);
            bufferProgressPosition.p(Math.abs(progressPosition));
        }
    }

    /**
     * Takes the active track index from the event and recomputes closedCaptionActive through
     * hasCaptions.
     */
    @Override
    public void onCaptionsChanged(TrackEvent event) {
        currentCaptionTrack = event.getCurrentTrack();
        closedCaptionActive.p(hasCaptions());
    }

    /**
     * The list, the active index and the toggle are updated together so the toggle and the active
     * indicator agree.
     */
    @Override
    public void onCaptionsList(CaptionsEvent event) {
        List<Track> ccList = event.getCaptions();
        closedCaptionList.p(ccList);
        currentCaptionTrack = event.getCurrentCaptionIndex();
        // The toggle appears only when the list has at least two entries; with fewer it is hidden
        // and closedCaptionActive keeps its previous value.
        if (ccList.size() >= 2) {
            closedCaptionsToggleVisible.p(true);
            closedCaptionActive.p(hasCaptions());
        } else {
            closedCaptionsToggleVisible.p(false);
        }
    }

    /**
     * Resetting firstFrameShown means that a tap during a later BUFFERING state is ignored until
     * the next first frame.
     */
    @Override
    public void onError(ErrorEvent event) {
        firstFrameShown = false;
        errorOccurred = true;
        enterErrorMode();
    }

    @Override
    public void onFirstFrame(LoadTimeEvent event) {
        // Runs the script through the controller's script runner before first-frame state is
        // recorded.
        playerController.scriptRunner.run("WebResultHandler.getCues(JSON.stringify(playerInstance.getCues()));");
        firstFrameShown = true;
        // Interacting follows provider readiness, so taps stay blocked in displayClick until the
        // provider is ready.
        uiLayerController.setInteracting(playerController.isProviderReady());
    }

    @Override
    public void onFullscreen(FullscreenEvent event) {
        boolean fullscreen = event.getFullscreen();
        fullScreen.p(fullscreen);
        // Fullscreen is an input to updateNextAvailable, so that value is recomputed after each
        // change.
        updateNextAvailable();
    }

    @Override
    public void onMute(MuteEvent event) {
        muteState.p(event.getMute());
    }

    /**
     * Pausing shows the controls unless an ad is playing or the UI is suppressed.
     */
    @Override
    public void onPause(ItemDetailEvent event) {
        setUiLayerVisibility(!isControlsForced());
        updateNextAvailable();
    }

    /**
     * Sets interacting from provider readiness and recomputes nextAvailable on each play.
     */
    @Override
    public void onPlay(ItemSourceEvent event) {
        uiLayerController.setInteracting(playerController.isProviderReady()); // Only set interacting true if the provider is ready
        updateNextAvailable();

        // Show ui again on play if ad break was previously started
        if (adBreakActive) {
            // The flag is cleared before the visibility is recomputed, so only the first play
            // after a break or a READY event restores the UI.
            adBreakActive = false;
            setUiLayerVisibility(!isControlsForced());
        }
    }

    @Override
    public void onPlaybackRateChanged(PlaybackRateEvent event) {
        playbackRate.p(event.getPlaybackRate());
    }

    @Override
    public void onPlayerInitialized(MediaSourceInfo instance) {
        playerInstance = instance;
    }

    /**
     * Records the item count for updateNextAvailable and resets firstFrameShown, so that taps
     * during early buffering of the new playlist are ignored.
     */
    @Override
    public void onPlaylist(PlaylistEvent event) {
        firstFrameShown = false;
        playlistSize = event.getPlaylist().size();
        // Example: 3 items give true, while 1 item or an empty list gives false.
        if (event.getPlaylist().size() > 1) {
            multiItemPlaylist.p(true);
        } else {
            multiItemPlaylist.p(false);
        }
    }

    /**
     * At the end of the playlist the controls are shown unless an ad or suppression forces them
     * off.
     */
    @Override
    public void onPlaylistComplete(AdStartEvent event) {
        setUiLayerVisibility(!isControlsForced());
    }

    /**
     * Resets the per-item UI state: cue markers, thumbnail mode, captions, settings, error state,
     * playback rate, title and description.
     */
    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        // An empty list clears the previous item's markers until updateCues provides new ones.
        cueMarkers.p(new ArrayList<>());
        // Position and duration are zeroed only when the index changes, so a reload of the same
        // item keeps its timing values.
        if (currentPlaylistIndex != event.getIndex()) {
            playbackDuration.p(0.0);
            currentPlaybackPosition.p(0.0);
        }
        // The index is stored after the comparison, because the check above needs the previous
        // value.
        currentPlaylistIndex = event.getIndex();
        // 101 by default, 103 when the item has a thumbnails track
        thumbnailPreview.p(101);
        // A null track list leaves the default thumbnail value in place.
        List<Track> tracks = event.getPlaylistItem().getTracks();
        if (tracks != null) {
            for (Track track : tracks) {
                if (track.getKind().equals(TrackKind.THUMBNAILS)) {
                    thumbnailPreview.p(103);
                }
            }
        }
        // Captions and settings stay hidden until the next CAPTIONS_LIST event or tab update turns
        // them on again.
        closedCaptionList.p(null);
        closedCaptionsToggleVisible.p(false);
        settingsAvailable.p(false);
        errorOccurred = false;
        errorMode.p(false);
        // The rate is read from the player carried in the event, which replaces the null or
        // previous rate.
        playbackRate.p(event.getPlayer().getPlaybackRate());
        if (tracks != null) {
            for (Track track : event.getPlaylistItem().getTracks()) {
                if (track.getKind() == TrackKind.THUMBNAILS) {
                    thumbnailPreview.p(103);
                }
            }
        }
        // Null titles and descriptions become empty strings, so bindings never receive null.
        String titleText = ValueUtils.nullToEmpty(event.getPlaylistItem().getTitle());
        String descriptionText = ValueUtils.nullToEmpty(event.getPlaylistItem().getDescription());
        title.p(titleText);
        description.p(descriptionText);
    }

    /**
     * READY prepares the UI for playback; see prepareForPlayback.
     */
    @Override
    public void onReady(ProgressEvent event) {
        prepareForPlayback();
    }

    /**
     * Marks the start of a seek; setSeeking ignores the change when a playable ad is present.
     */
    @Override
    public void onSeek(PositionOffsetEvent event) {
        setSeeking(true);
    }

    @Override
    public void onSeeked(PositionEvent event) {
        // The SEEKED event carries only a position, so the last stored duration (0 if none) is
        // reused to classify the content and place the position.
        double duration = ValueUtils.doubleOrZero(playbackDuration.getValue());
        updateTiming(event.getPosition(), duration);
        setSeeking(false);
        // Shows the UI layer after every seek, without the ad or suppression check used elsewhere.
        setUiLayerVisibility(true);
    }

    /**
     * Toggles the settings menu: it closes if open and opens if closed.
     */
    public void onSettingsClicked() {
        if (settingsMenu.isSettingsVisible()) {
            closeSettingsMenu();
        } else {
            settingsMenu.setSettingsVisible(true);
        }
    }

    @Override
    public void onSetupError(CodedMessageEvent event) {
        enterErrorMode();
    }

    /**
     * Each TIME event supplies both values, which updateTiming uses to reclassify the content.
     */
    @Override
    public void onTime(TimeUpdateEvent event) {
        updateTiming(event.getPosition(), event.getDuration());
    }

    public void openCaptionsMenu() {
        settingsMenu.showCaptionsSubmenu();
    }

    public void openPlaybackRatesMenu() {
        settingsMenu.showPlaybackSubmenu();
    }

    /**
     * Hides the auto-hide listeners and closes settings so neither stays over the playlist view.
     */
    public void openPlaylistView() {
        playlistToggler.togglePlaylistVisibility();
        notifyListenerHidden();
        closeSettingsMenu();
    }

    /**
     * Settings close before play and pause so the menu does not remain over playback.
     */
    public void pause() {
        closeSettingsMenu();
        playbackControls.pause();
    }

    public void pauseControlsAutoHide() {
        notifyListenerHidden();
    }

    /**
     * Notifies listeners that controls are shown after starting playback.
     */
    public void play() {
        closeSettingsMenu();
        playbackControls.play();
        notifyListenerShown();
    }

    public void resumeControlsAutoHide() {
        notifyListenerShown();
    }

    /**
     * Passes the target straight through; no range check is applied here.
     */
    public void seek(double seconds) {
        playbackControls.seekTo(seconds);
    }

    /**
     * The request goes to the controller; fullScreen itself changes only when a FULLSCREEN event
     * reaches onFullscreen.
     */
    public void setFullscreen(boolean fullscreen) {
        playerController.setFullscreen(fullscreen);
        notifyListenerShown();
    }

    public void showChapterMenu() {
        chapterMenu.showChapterMenu();
    }

    public LiveData<Boolean> thumbnailOnSeek() {
        return thumbnailOnSeek;
    }

    public LiveData<Integer> thumbnailPreview() {
        return thumbnailPreview;
    }

    /**
     * With track 0 active, captionsDisabled becomes true and track 1 is selected. With any other
     * track active, track 0 is selected. The change is confirmed later by onCaptionsChanged.
     */
    public void toggleCaptions() {
        captionsDisabled = (currentCaptionTrack == 0);
        captionSelector.setSubtitleTrack(captionsDisabled ? 1 : 0);
    }

    private void setSeeking(boolean seeking) {
        // Seeking state is left unchanged while the controller reports a playable ad.
        if (!playerController.hasPlayableAd()) {
            this.seeking.p(seeking);
        }
    }

    /**
     * Called from onReady. It hides the UI and sets adBreakActive, so onBuffer keeps the layer
     * hidden until the first onPlay restores it.
     */
    public final void prepareForPlayback() {
        adBreakActive = true;
        firstFrameShown = false;
        setUiLayerVisibility(false);
    }

    @Override
    public final void updateCues(List<Cue> cues) {
        // Percent offsets are turned into seconds using the duration known at call time; with a
        // duration of 0 (or none yet), every percent cue lands at 0.0.
        double duration = ValueUtils.doubleOrZero(getPlaybackDuration().getValue());

        // Works on a copy, so the caller's list is not modified when entries are replaced.
        List<Cue> adjustedCues = new ArrayList<>(cues);

        for (int i = 0; i < adjustedCues.size(); i++) {
            Cue cue = adjustedCues.get(i);
            String cueBegin = cue.getBegin();

            // Only cues whose begin contains "%" are rewritten; a cue with a plain begin keeps its
            // end as given, even when that end holds a percent.
            if (cueBegin.contains("%")) {
                // Example: begin "25%" with a duration of 200 gives 25 * 200 / 100 = 50.0.
                double begin = Double.parseDouble(cueBegin.replace("%", ""));
                // Convert % of duration to seconds
                begin = (begin * duration) / 100;
                String end = cue.getEnd();
                // A null end is kept as null; an end such as "75%" with a duration of 200 becomes
                // "150.0".
                if (end != null && end.contains("%")) {
                    // Convert % of duration to seconds
                    end = String.valueOf((Double.parseDouble(cue.getEnd().replace("%", ""))) * duration / 100);
                }
                // Builds a new Cue with the converted begin and end, keeping the text and cue
                // type.
                Cue newCue = new Cue(String.valueOf(begin), end, cue.getText(), cue.getCueType());
                adjustedCues.set(i, newCue);
            }
        }
        // The converted list replaces the markers that onPlaylistItem cleared.
        cueMarkers.p(adjustedCues);
    }

    // Observes whether the settings menu has at least one visible tab
    private void observeTabs(SettingsMenuControls tabsProvider) {
        tabsProvider.getHasAtLeastOneVisibleTab().j(this::setSettingsAvailable);
    }

    /**
     * Classifies the content by the sign of the duration, stores the duration, turns negative
     * positions into positive offsets and decides whether playback is at the live edge.
     */
    private void updateTiming(double position, double duration) {
        // A duration of exactly -1 means live without a seek window.
        if (duration == -1) { // is LIVE
            isLive.p(true);
            isDvr.p(false);
            contentType.p(ContentType.LIVE);
        } else if (duration < -1) { // is DVR
            isDvr.p(true);
            isLive.p(false);
            contentType.p(ContentType.DVR);
        } else {
            contentType.p(ContentType.VOD);
            isLive.p(false);
            isDvr.p(false);
        }

        // The raw, possibly negative duration is stored, which is why onBufferChange and the
        // position step below use abs.
        playbackDuration.p(duration);

        // A threshold of 30 applies until a seek range supplies its own default live position.
        long defaultLivePosition = 30;
        LiveWindow seekRangeEvent = seekRange.getValue();

        if (seekRangeEvent != null) {
            defaultLivePosition = seekRangeEvent.getDefaultLivePosition();
        }

        // Example: a position of -60 in a -1800 window becomes -60 + 1800 = 1740. For live (-1),
        // -5 becomes -4.
        if (position < 0) {
            position += Math.abs(duration);
        }

        currentPlaybackPosition.p(position);
        // Live is always at the edge; otherwise the position must reach the threshold. With the
        // default of 30, a position of 1740 counts as at the edge, while 12 does not.
        atLiveEdge.p(duration == -1 || position >= defaultLivePosition);
    }

    /**
     * Recomputes the UI layer's visibility when the visibility signal changes.
     */
    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Returns early when the signal equals uiSuppressed, so a repeated value does nothing and
        // the superclass is not called.
        if (uiSuppressed == visible) {
            return;
        }
        super.onVisibilityChanged(visible);

        boolean isError = stateModel.state == PlayerState.ERROR;
        boolean isComplete = stateModel.state == PlayerState.COMPLETE;
        // Before the provider is ready, the UI stays hidden unless the player is in error, paused,
        // buffering, casting or complete.
        if (!playerController.isProviderReady() && !isError &&
                stateModel.state != PlayerState.PAUSED && stateModel.state != PlayerState.BUFFERING
                && !stateModel.castActive && !isComplete) {
            setUiLayerVisibility(false);
            return;
        }

        // In every other case the controls show unless an ad or suppression forces them off.
        setUiLayerVisibility(!isControlsForced());
    }

    // When the seek range has been updated
    @Override
    public final void onSeekRangeChanged(SeekRangeEvent event) {
        seekRange.p(event.range);
    }

    // When a new item has been loaded into the model
    @Override
    public final void onItemChanged(ItemChangedEvent event) {
        // Any non-null item sets multiItemPlaylist to true, without the size check that onPlaylist
        // applies.
        if (event.item != null) {
            multiItemPlaylist.p(true);
        }
    }

    // When a new playlist has been loaded into model
    @Override
    public final void onPlaylistChanged(PlaylistChangedEvent event) {
        // Any non-null playlist sets multiItemPlaylist to true, even one with a single item;
        // onPlaylist recomputes the value from size when the next PLAYLIST event arrives.
        if (event.playlist != null) {
            multiItemPlaylist.p(true);
        }
    }

}
