/*
 * Turns player, playlist, setup, ad, fullscreen and cast events into UI state. That state is
 * LiveData for the current item's title, description and image URL, flags for showing the title
 * and description, and the layer's visibility through the inherited setUiLayerVisibility.
 * attachToPlayer resets the texts, reads autostart and the display flags from the config, and
 * subscribes to ten event types; detachFromPlayer removes those same ten. release nulls the six
 * dispatcher fields and player, so it must come after detachFromPlayer and no event may arrive
 * after it, since onCast and shouldShowControls dereference player.
 */
package ads.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.config2.PlayerConfig;
import app.dispatch.AdEventDispatcher;
import app.dispatch.CastEventDispatcher;
import app.dispatch.ControlsEventDispatcher;
import app.dispatch.FullscreenBus;
import app.dispatch.PlaybackEventDispatcher;
import app.dispatch.PlaylistEventDispatcher;
import app.dispatch.SetupEventDispatcher;
import app.json.SourceJsonHelper;
import app.listeners.AdPauseListener;
import app.listeners.BeforePlayEvent;
import app.listeners.BufferEvent;
import app.listeners.CaptionsChangedListener;
import app.listeners.CastListener2;
import app.listeners.FirstFrameEvent;
import app.listeners.FullscreenListener;
import app.listeners.PlayEvent;
import app.listeners.PlaylistCompleteEvent;
import app.listeners.ReadyEvent;
import app.player.api.PlayerController;
import app.player.event.AdStartEvent;
import app.player.event.BasicEvent;
import app.player.event.CastEvent;
import app.player.event.CodedMessageEvent;
import app.player.event.FullscreenEvent;
import app.player.event.ItemSourceEvent;
import app.player.event.LoadStateEvent;
import app.player.event.LoadTimeEvent;
import app.player.event.PlaylistItemEvent;
import app.player.event.ProgressEvent;
import app.state.PlayerState;
import app.util.ValueUtils;
import player.events.AdEventType;
import player.events.CastEventType;
import player.events.FullscreenEventType;
import player.events.PlaybackEventType;
import player.events.PlaylistEventType;
import player.events.SetupEventType;

public class PlaybackUiController extends UiLayerViewModel implements BeforePlayEvent, CastListener2, BufferEvent,
    FirstFrameEvent, FullscreenListener, PlayEvent, PlaylistCompleteEvent, AdPauseListener, ReadyEvent,
    CaptionsChangedListener {
    /**
     * Read from the config on each attach; onReady shows the layer only when this is false.
     */
    private boolean autostart;
    /**
     * Last state reported by a CAST event; while true, shouldShowControls returns true even if the
     * provider is not ready.
     */
    private boolean castActive = false;
    public MutableLiveData<String> title = new MutableLiveData<>();
    /**
     * Seeded from the config on attach, then overwritten by every FULLSCREEN event, so leaving
     * fullscreen shows a title the config disabled.
     */
    private MutableLiveData<Boolean> titleVisible = new MutableLiveData<>();
    public MutableLiveData<String> description = new MutableLiveData<>();
    private MutableLiveData<Boolean> descriptionVisible = new MutableLiveData<>();
    public MutableLiveData<String> imageUrl = new MutableLiveData<>();
    private PlaybackEventDispatcher playerEvents;
    private PlaylistEventDispatcher playlistEvents;
    /**
     * Holds the ad dispatcher, used only for the BEFORE_PLAY subscription.
     */
    private AdEventDispatcher beforePlayEvents;
    private SetupEventDispatcher readyEvents;
    private FullscreenBus fullscreenEvents;
    private CastEventDispatcher castEvents;
    /**
     * Queried for provider readiness and, in onCast, for the playlist model's player state.
     */
    private PlayerController player;

    /**
     * Only stores the collaborators; nothing is subscribed until attachToPlayer, and the controls
     * dispatcher goes to the superclass.
     */
    public PlaybackUiController(PlayerController playerController, PlaybackEventDispatcher playbackDispatcher,
        PlaylistEventDispatcher playlistDispatcher, SetupEventDispatcher setupDispatcher,
        ControlsEventDispatcher controlsDispatcher, AdEventDispatcher adDispatcher,
        FullscreenBus fullscreenBus, CastEventDispatcher castDispatcher) {
        super(controlsDispatcher);
        this.playerEvents = playbackDispatcher;
        this.playlistEvents = playlistDispatcher;
        this.beforePlayEvents = adDispatcher;
        this.readyEvents = setupDispatcher;
        this.fullscreenEvents = fullscreenBus;
        this.castEvents = castDispatcher;
        this.player = playerController;
    }

    @Override
    public final void attachToPlayer(PlayerConfig config) {
        super.attachToPlayer(config);
        autostart = config.getAutostart();
        // Clear the texts so observers show nothing from an earlier item until the next
        // PLAYLIST_ITEM event.
        this.title.p("");
        this.description.p("");
        this.imageUrl.p("");

        this.titleVisible.p(config.getDisplayTitle());
        this.descriptionVisible.p(config.getDisplayDescription());

        // Each registration here has a matching removeListener in detachFromPlayer; a type added
        // here but not removed there stays subscribed after detach.
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        this.playerEvents.addListener(PlaybackEventType.PLAY, this);
        this.playerEvents.addListener(PlaybackEventType.BUFFER, this);
        this.playerEvents.addListener(PlaybackEventType.FIRST_FRAME, this);
        this.readyEvents.addListener(SetupEventType.READY, this);
        this.readyEvents.addListener(SetupEventType.SETUP_ERROR, this);
        this.beforePlayEvents.addListener(AdEventType.BEFORE_PLAY, this);
        this.fullscreenEvents.addListener(FullscreenEventType.FULLSCREEN, this);
        this.castEvents.addListener(CastEventType.CAST, this);
    }

    @Override
    public final void detachFromPlayer() {
        super.detachFromPlayer();
        this.playerEvents.removeListener(PlaybackEventType.PLAY, this);
        this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, this);
        this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, this);
        this.readyEvents.removeListener(SetupEventType.READY, this);
        this.readyEvents.removeListener(SetupEventType.SETUP_ERROR, this);
        this.beforePlayEvents.removeListener(AdEventType.BEFORE_PLAY, this);
        this.playerEvents.removeListener(PlaybackEventType.BUFFER, this);
        this.playerEvents.removeListener(PlaybackEventType.FIRST_FRAME, this);
        this.fullscreenEvents.removeListener(FullscreenEventType.FULLSCREEN, this);
        this.castEvents.removeListener(CastEventType.CAST, this);
    }

    @Override
    public final void release() {
        super.release();
        this.playerEvents = null;
        this.playlistEvents = null;
        this.beforePlayEvents = null;
        this.readyEvents = null;
        this.fullscreenEvents = null;
        this.castEvents = null;
        player = null;
    }

    public LiveData getDescription() {
        return description;
    }

    public LiveData getImageUrl() {
        return imageUrl;
    }

    public LiveData getTitle() {
        return title;
    }

    /**
     * The visibility flags are private, so these two getters are the only outside way to observe
     * them.
     */
    public LiveData isDescriptionVisible() {
        return descriptionVisible;
    }

    public LiveData isTitleVisible() {
        return titleVisible;
    }

    /**
     * BEFORE_PLAY, BUFFER, FIRST_FRAME and PLAY all recompute visibility from shouldShowControls.
     */
    @Override
    public void onBeforePlay(BasicEvent e) {
        setUiLayerVisibility(shouldShowControls());
    }

    @Override
    public void onBuffer(LoadStateEvent e) {
        setUiLayerVisibility(shouldShowControls());
    }

    @Override
    public void onCast(CastEvent e) {
        // Keep the UI layer shown when casting ends while playback is paused
        if (castActive && !e.isActive() &&
            player.playlistModel.playerState == PlayerState.PAUSED) {
            setUiLayerVisibility(true);
            castActive = e.isActive();
        } else {
            castActive = e.isActive();
            setUiLayerVisibility(shouldShowControls());
        }
    }

    @Override
    public void onFirstFrame(LoadTimeEvent e) {
        setUiLayerVisibility(shouldShowControls());
    }

    @Override
    public void onFullscreen(FullscreenEvent e) {
        // Entering fullscreen hides both title and description, leaving shows both, whatever the
        // config flags were.
        this.titleVisible.p(!e.getFullscreen());
        this.descriptionVisible.p(!e.getFullscreen());
    }

    @Override
    public void onPlay(ItemSourceEvent e) {
        setUiLayerVisibility(shouldShowControls());
    }

    @Override
    public void onPlaylistComplete(AdStartEvent e) {
        setUiLayerVisibility(false);
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent e) {
        // Null title, description or image become empty strings; the image is then passed through
        // resolveImageUrl before publishing.
        String itemTitle = ValueUtils.nullToEmpty(e.getPlaylistItem().getTitle());
        String itemDescription = ValueUtils.nullToEmpty(e.getPlaylistItem().getDescription());
        String itemImage = ValueUtils.nullToEmpty(e.getPlaylistItem().getImage());

        this.title.p(itemTitle);
        this.description.p(itemDescription);
        this.imageUrl.p(SourceJsonHelper.resolveImageUrl(itemImage));
    }

    @Override
    public void onReady(ProgressEvent e) {
        // With autostart on, the layer stays hidden here until a later playback event recomputes
        // it.
        setUiLayerVisibility(!autostart);
    }

    @Override
    public void onSetupError(CodedMessageEvent e) {
        // READY and SETUP_ERROR both come from the setup dispatcher; an error hides the layer.
        setUiLayerVisibility(false);
    }

    /**
     * True when the player reports its provider ready or a cast session is active.
     */
    private boolean shouldShowControls() {
        return player.isProviderReady() || castActive;
    }

}
