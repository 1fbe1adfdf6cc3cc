/*
 * Builds and owns the player's UI layer view models, one per UiElement, and routes player events
 * and visibility requests to them. The constructor stores its collaborators, then runs createViews
 * on the main looper thread, either directly or by posting it to the handler. createViews fills
 * the views map and wires anonymous listeners that look up other layers in that map only when they
 * are called. dispatchEvent sends each event to every registered layer outside the excluded set,
 * on the main thread. setControlsVisible and showLayersForState make layers visible according to
 * the current playback state and start the auto-hide timer while playing.
 */
package ui.controls;

import ads.ui.AdUiLayerViewModel;
import ads.ui.AdViewModel;
import ads.ui.AudioTracksMenuViewModel;
import ads.ui.CaptionsMenuViewModel;
import ads.ui.CastViewModel;
import ads.ui.ChaptersViewModel;
import ads.ui.ControlsHideTimer;
import ads.ui.ErrorMessageControls;
import ads.ui.LogoControls;
import ads.ui.NextUpControls;
import ads.ui.NextUpMenu;
import ads.ui.PlaybackRateMenu;
import ads.ui.PlaybackUiController;
import ads.ui.PlayerControlsViewModel;
import ads.ui.PlayerUiModel;
import ads.ui.QualityMenu;
import ads.ui.SettingsMenuControls;
import ads.ui.SubtitleAdControls;
import ads.ui.UiLayerViewModel;

import cast.CastingHost;
import cast.SessionHolder;

import app.jwplayer.bridge.AdClickHandler;
import app.jwplayer.bridge.AdScriptCommands;
import app.jwplayer.bridge.AudioTrackController;
import app.jwplayer.bridge.PlayerControls;
import app.jwplayer.bridge.QualityController;
import app.jwplayer.bridge.SubtitleController;
import app.player3.IndexCallback;
import app.config2.PlayerConfig;
import app.dispatch.SeekEventDispatcher;
import app.event.parse.PlayerState;
import app.nextup.model.RelatedFeedController;
import app.player.api.ActionHandler;
import app.player.api.PlayerController;
import app.util.DeviceUtils;
import app.util.ValueUtils;

import chapter.ChapterMenu;
import model.MediaSourceInfo;
import model.PlaybackState;
import model.UiElement;
import network.NetworkTracker;
import pip.PipController;
import services.ServiceRegistry;
import settings.PlayerSettings;
import settings.ViewUtils;
import state.CastState;
import state.OrientationController;
import thumbnails.ThumbnailLoader;
import uisupport.ControlBarState;
import uisupport.UiElementSets;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.mediarouter.media.z_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ControlsManager {
    /**
     * Used to move work onto the handler's thread: view creation when constructed off the main
     * looper, deferred event dispatch, and the visibility changes requested through the settings
     * and casting listeners.
     */
    Handler handler;
    /**
     * Filled only by createViews, with at most one view model per UiElement; a later put for the
     * same key would replace the earlier one.
     */
    public HashMap<UiElement, UiLayerViewModel> views = new HashMap<>();
    /**
     * Shared auto-hide state passed into most view models, often in two argument slots;
     * dispatchEvent clears its hidePaused and hideLocked flags, and showLayersForState starts its
     * hide timer.
     */
    private ControlsAutoHider stateHolder;
    /**
     * The list passed in by the caller; createViews appends the control bar model to it, so the
     * caller's own reference sees that entry once views are built.
     */
    private List<MediaSourceInfo.PlayerInitializedListener> sources;
    private final PlayerSettings config;
    private PlayerState uiConfig;
    private PlayerState mediaConfig;
    private SessionHolder sessionHolder;
    private CastingHost castingHost;
    private PlayerController layoutHost;
    private SeekEventDispatcher adsManager;
    private PipController chapterSource;
    private final QualityController qualitySettings;
    private final AudioTrackController audioSettings;
    private final NetworkTracker networkTracker;
    private final SubtitleController subtitleSettings;
    private final PlayerControls playbackControls;
    private final RelatedFeedController relatedFeedServiceRegistry;
    private ThumbnailLoader chapterMetadataObject;
    private OrientationController playerState;
    private IndexCallback captionsHelper;
    private z_2 routeSelector;
    private AdScriptCommands adScriptCommands;
    private AdClickHandler adOpenDestinationHelper;
    private final ActionHandler castingProviderProxy;

    public ControlsManager(final ViewUtils viewUtils, OrientationController orientationController, PlayerState uiConfig, PlayerState mediaConfig, final PlayerController layoutHost, PlayerControls playbackControls, Handler handler, final ControlsAutoHider controlsAutoHider, ArrayList<MediaSourceInfo.PlayerInitializedListener> sources, ThumbnailLoader thumbnailLoader, z_2 routeSelector, SessionHolder sessionHolder, CastingHost castingHost, SeekEventDispatcher seekEventDispatcher, PipController pipController, ServiceRegistry serviceRegistry, QualityController qualityController, AudioTrackController audioTrackController, NetworkTracker networkTracker, SubtitleController subtitleController, RelatedFeedController relatedFeedController, AdScriptCommands adScriptCommands, AdClickHandler adClickHandler, ActionHandler actionHandler) {
        this.config = viewUtils;
        this.playerState = orientationController;
        this.uiConfig = uiConfig;
        this.mediaConfig = mediaConfig;
        this.layoutHost = layoutHost;
        this.playbackControls = playbackControls;
        this.captionsHelper = serviceRegistry;
        this.handler = handler;
        this.stateHolder = controlsAutoHider;
        this.sources = sources;
        this.sessionHolder = sessionHolder;
        this.castingHost = castingHost;
        this.adsManager = seekEventDispatcher;
        this.chapterSource = pipController;
        this.qualitySettings = qualityController;
        this.audioSettings = audioTrackController;
        this.networkTracker = networkTracker;
        this.subtitleSettings = subtitleController;
        this.relatedFeedServiceRegistry = relatedFeedController;
        this.chapterMetadataObject = thumbnailLoader;
        this.routeSelector = routeSelector;
        this.adScriptCommands = adScriptCommands;
        this.adOpenDestinationHelper = adClickHandler;
        this.castingProviderProxy = actionHandler;
        // createViews touches view models that expect the main looper; when constructed elsewhere
        // it is posted, and until that post runs the views map stays empty and getView returns
        // null for every element.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            createViews();
        } else {
            handler.post(() -> createViews());
        }
    }

    /**
     * Flips the PLAYLIST layer's visibility and returns the new value. It returns false without
     * changing anything when there is no PLAYLIST entry or its visibility LiveData holds no value
     * yet. Example: visible is true, so it sets visibility to false, calls closeWithReasonOnly and
     * returns false; when visible is false it sets true, calls closeWithReason and returns true.
     */
    private boolean togglePlaylist() {
        Boolean isVisible;
        UiLayerViewModel nextUpMenu = views.get(UiElement.PLAYLIST);
        // The visibility is read from LiveData and may be null before any value is posted, so the
        // null check comes before unboxing.
        if (nextUpMenu != null && (isVisible = (Boolean) nextUpMenu.isUiLayerVisible().getValue()) != null) {
            boolean visible = isVisible;
            nextUpMenu.setUiLayerVisibility(!visible);
            if (visible) {
                ((NextUpMenu) nextUpMenu).closeWithReasonOnly("interaction");
            } else {
                ((NextUpMenu) nextUpMenu).closeWithReason("interaction", "interaction");
            }
            return !visible;
        }
        return false;
    }

    /**
     * Creates every UI layer and registers it under its UiElement key. The order matters where one
     * model is handed to another's constructor: the controls container, center controls, next-up
     * controls, settings submenus and control bar must exist before the models that take them.
     * Listeners, by contrast, resolve their target layer from the map at call time, so they
     * tolerate layers that are added later in this method.
     */
    private void createViews() {
        // Only the control bar model receives this state object.
        ControlBarState controlBarState = new ControlBarState();
        SubtitleAdControls subtitleAdControls = new SubtitleAdControls(this.uiConfig.coreEvents, this.networkTracker, this.uiConfig.playerEvents, this.uiConfig.adEvents, this.uiConfig.mediaEvents);
        HashMap<UiElement, UiLayerViewModel> hashMap = this.views;
        UiElement containerElement = UiElement.PLAYER_CONTROLS_CONTAINER;
        SubtitleAdControls controlsContainer = subtitleAdControls;
        // The same container instance is later passed to the center controls and the control bar,
        // so all three share one object.
        hashMap.put(containerElement, controlsContainer);
        NextUpControls nextUpControls = new NextUpControls(this.uiConfig.coreEvents, this.uiConfig.playerEvents, this.uiConfig.playbackRateEvents, this.uiConfig.playlistEvents, this.uiConfig.adEvents, this.layoutHost, this.captionsHelper, this.relatedFeedServiceRegistry, this.playbackControls, this.uiConfig.mediaEvents);
        this.views.put(UiElement.NEXT_UP, nextUpControls);
        ControlsHideTimer sideSeekController = new ControlsHideTimer(this.playbackControls, this.stateHolder, this.uiConfig.coreEvents);
        this.views.put(UiElement.SIDE_SEEK, sideSeekController);
        LogoControls logoControls = new LogoControls(this.playerState, this.stateHolder, this.stateHolder, this.uiConfig.coreEvents, this.uiConfig.adEvents, this.layoutHost.uiContext);
        this.views.put(UiElement.LOGO_VIEW, logoControls);
        ErrorMessageControls errorMessageControls = new ErrorMessageControls(this.uiConfig.errorEvents, this.uiConfig.coreEvents, this.uiConfig.mediaEvents, this.uiConfig.playerEvents);
        this.views.put(UiElement.ERROR, errorMessageControls);
        PlaybackUiController interactionViewController = new PlaybackUiController(this.layoutHost, this.uiConfig.mediaEvents, this.uiConfig.playerEvents, this.uiConfig.errorEvents, this.uiConfig.coreEvents, this.uiConfig.adEvents, this.uiConfig.fullscreenEvents, this.uiConfig.overlayEvents);
        this.views.put(UiElement.OVERLAY, interactionViewController);
        // Resolves CASTING_MENU from the map on each call, not at creation; that entry is only
        // added near the end of createViews, so calls made earlier see null and get the fallback
        // values below.
        CastingListener chromeCastController = new CastingListener() {
            @Override
            public void onCastRequested() {
                UiLayerViewModel castUi = ControlsManager.this.views.get(UiElement.CASTING_MENU);
                // The layer is looked up when the request arrives, but made visible later on the
                // handler's thread; if no casting layer exists the posted task does nothing.
                ControlsManager.this.handler.post(() -> showUiLayer(castUi));
            }

            private static void showUiLayer(UiLayerViewModel castUi) {
                if (castUi != null) {
                    castUi.setUiLayerVisibility(true);
                }
            }

            @Override
            public LiveData getCastingState() {
                CastViewModel castViewModel = (CastViewModel) ControlsManager.this.views.get(UiElement.CASTING_MENU);
                // With no casting layer this returns a new LiveData holding DISCONNECTED on every
                // call, which nothing else updates, so observers of it never see a change.
                return castViewModel != null ? castViewModel.getCastingState() : new MutableLiveData(CastState.DISCONNECTED);
            }

            @Override
            public LiveData getCastingDeviceName() {
                CastViewModel castViewModel = (CastViewModel) ControlsManager.this.views.get(UiElement.CASTING_MENU);
                // Fallback is an empty device name in a fresh LiveData, created anew on each call.
                return castViewModel != null ? castViewModel.getCurrentlyCastingDeviceName() : new MutableLiveData("");
            }

            @Override
            public void disconnectCasting() {
                CastViewModel castViewModel = (CastViewModel) ControlsManager.this.views.get(UiElement.CASTING_MENU);
                if (castViewModel != null) {
                    castViewModel.disconnect();
                }
            }

            @Override
            public LiveData getCastIconState() {
                CastViewModel castViewModel = (CastViewModel) ControlsManager.this.views.get(UiElement.CASTING_MENU);
                // Fallback reports the cast icon as hidden.
                return castViewModel != null ? castViewModel.isCastIconVisible() : new MutableLiveData(false);
            }
        };
        // Center controls receive the shared container and the casting listener built above, so
        // they can reach the casting layer indirectly once it exists.
        PlayerControlsViewModel playbackSettingsController = new PlayerControlsViewModel(this.playerState, this.layoutHost, this.playbackControls, this.captionsHelper, this.uiConfig.errorEvents, this.uiConfig.coreEvents, this.uiConfig.mediaEvents, this.uiConfig.playerEvents, this.uiConfig.playbackRateEvents, this.uiConfig.adEvents, this.uiConfig.fullscreenEvents, this.uiConfig.overlayEvents, this.stateHolder, this.stateHolder, controlsContainer, this.layoutHost.uiContext, chromeCastController);
        this.views.put(UiElement.CENTER_CONTROLS, playbackSettingsController);
        ArrayList nextUpList = new ArrayList();
        nextUpList.add(nextUpControls);
        CaptionsMenuViewModel subtitleMenuViewModel = new CaptionsMenuViewModel(this.uiConfig.captionsEvents, this.uiConfig.playerEvents, this.uiConfig.coreEvents, this.stateHolder, this.subtitleSettings);
        this.views.put(UiElement.SETTINGS_CAPTIONS_SUBMENU, subtitleMenuViewModel);
        // The three submenu models below must be built before SettingsMenuControls, which takes
        // them as constructor arguments.
        QualityMenu qualityMenuController = new QualityMenu(this.config, this.uiConfig.qualityEvents, this.uiConfig.playerEvents, this.uiConfig.coreEvents, this.stateHolder, this.qualitySettings);
        this.views.put(UiElement.SETTINGS_QUALITY_SUBMENU, qualityMenuController);
        AudioTracksMenuViewModel audioTracksMenuController = new AudioTracksMenuViewModel(this.uiConfig.audioTrackEvents, this.uiConfig.playerEvents, this.uiConfig.coreEvents, this.stateHolder, this.audioSettings);
        this.views.put(UiElement.SETTINGS_AUDIOTRACKS_SUBMENU, audioTracksMenuController);
        PlaybackRateMenu playbackRateMenuController = new PlaybackRateMenu(this.layoutHost, this.playbackControls, this.uiConfig.mediaEvents, this.uiConfig.playerEvents, this.uiConfig.playbackRateEvents, this.uiConfig.coreEvents, this.stateHolder);
        this.views.put(UiElement.SETTINGS_PLAYBACK_SUBMENU, playbackRateMenuController);
        ArrayList settingsChildren = new ArrayList();
        settingsChildren.add(playbackSettingsController);
        // Takes the center controls as its only child list entry, alongside the shared handler and
        // auto-hide state.
        SettingsMenuControls settingsWindowController = new SettingsMenuControls(this.uiConfig.coreEvents, this.uiConfig.playerEvents, this.uiConfig.fullscreenEvents, qualityMenuController, subtitleMenuViewModel, audioTracksMenuController, playbackRateMenuController, this.handler, this.playbackControls, this.layoutHost.uiContext, settingsChildren, this.stateHolder);
        this.views.put(UiElement.SETTINGS_MENU, settingsWindowController);
        // Bridges the control bar to the SETTINGS_MENU layer; setters post to the handler, while
        // isSettingsVisible reads the current value synchronously.
        SettingsMenuListener settingsWindowListener = new SettingsMenuListener() {
            @Override
            public void setSettingsVisible(final boolean visible) {
                final UiLayerViewModel settingsView = ControlsManager.this.views.get(UiElement.SETTINGS_MENU);
                // The layer reference is captured now and applied on the handler's thread, so
                // visibility changes happen there regardless of the caller's thread.
                ControlsManager.this.handler.post(() -> applySettingsVisible(settingsView, visible));
            }

            private static void applySettingsVisible(UiLayerViewModel settingsView, boolean visible) {
                if (settingsView != null) {
                    settingsView.setUiLayerVisibility(visible);
                }
            }

            @Override
            public boolean isSettingsVisible() {
                UiLayerViewModel settingsView = ControlsManager.this.views.get(UiElement.SETTINGS_MENU);
                if (settingsView != null) {
                    // A missing entry or an unset LiveData value both report false rather than
                    // throwing.
                    return ValueUtils.booleanOrDefault((Boolean) settingsView.isUiLayerVisible().getValue(), false);
                }
                return false;
            }

            @Override
            public void showCaptionsSubmenu() {
                final UiLayerViewModel settingsView = ControlsManager.this.views.get(UiElement.SETTINGS_MENU);
                ControlsManager.this.handler.post(() -> openCaptionsSubmenu(settingsView));
            }

            // Makes the settings layer visible before choosing the captions submenu, so the menu
            // opens directly on that page; the cast assumes SETTINGS_MENU holds the
            // SettingsMenuControls put above.
            private static void openCaptionsSubmenu(UiLayerViewModel settingsView) {
                if (settingsView != null) {
                    settingsView.setUiLayerVisibility(true);
                    SettingsMenuControls settingsMenu = (SettingsMenuControls) settingsView;
                    settingsMenu.setSelectedSubmenu(UiElement.SETTINGS_CAPTIONS_SUBMENU);
                }
            }

            @Override
            public void showPlaybackSubmenu() {
                final UiLayerViewModel settingsView = ControlsManager.this.views.get(UiElement.SETTINGS_MENU);
                ControlsManager.this.handler.post(() -> openPlaybackSubmenu(settingsView));
            }

            // Same sequence as the captions case, selecting the playback-rate submenu instead.
            private static void openPlaybackSubmenu(UiLayerViewModel settingsView) {
                if (settingsView != null) {
                    settingsView.setUiLayerVisibility(true);
                    SettingsMenuControls settingsMenu = (SettingsMenuControls) settingsView;
                    settingsMenu.setSelectedSubmenu(UiElement.SETTINGS_PLAYBACK_SUBMENU);
                }
            }
        };
        // Lets the control bar toggle the playlist without a direct reference to it; the result is
        // the new visibility from togglePlaylist.
        PlaylistToggler playlistToggler = new PlaylistToggler() {
            @Override
            public boolean togglePlaylistVisibility() {
                return ControlsManager.this.togglePlaylist();
            }
        };
        ChaptersViewModel chaptersViewModel = new ChaptersViewModel(this.uiConfig.coreEvents, this.uiConfig.fullscreenEvents, this.chapterSource, this.chapterMetadataObject, this.playbackControls);
        // Each method looks up CHAPTERS through getView at call time and falls back to a fresh
        // default LiveData, or does nothing, when the entry is absent.
        ChapterListener chapterListener = new ChapterListener() {
            @Override
            public LiveData getChapterTitle() {
                ChapterMenu chapterMenuViewModel = (ChapterMenu) ControlsManager.this.getView(UiElement.CHAPTERS);
                return chapterMenuViewModel != null ? chapterMenuViewModel.getCurrentChapterTitle() : new MutableLiveData("");
            }

            @Override
            public LiveData isChapterTitleVisible() {
                ChapterMenu chapterMenuViewModel = (ChapterMenu) ControlsManager.this.getView(UiElement.CHAPTERS);
                return chapterMenuViewModel != null ? chapterMenuViewModel.isChapterTitleVisible() : new MutableLiveData(false);
            }

            @Override
            public void showChapterMenu() {
                ChapterMenu chapterMenuViewModel = (ChapterMenu) ControlsManager.this.getView(UiElement.CHAPTERS);
                if (chapterMenuViewModel != null) {
                    chapterMenuViewModel.showChapterMenu();
                }
            }

            @Override
            public LiveData getChapterList() {
                ChapterMenu chapterMenuViewModel = (ChapterMenu) ControlsManager.this.getView(UiElement.CHAPTERS);
                // The fallback LiveData holds no value at all, so observers receive nothing until
                // a real chapter layer exists.
                return chapterMenuViewModel != null ? chapterMenuViewModel.getChapterList() : new MutableLiveData();
            }
        };
        this.views.put(UiElement.CHAPTERS, chaptersViewModel);
        // The control bar gets the playlist toggler, settings listener, settings controller,
        // chapter listener, shared container and control bar state, tying together most of the
        // layers built above.
        PlayerUiModel controlBarController = new PlayerUiModel(this.handler, this.playerState, this.layoutHost, this.playbackControls, this.captionsHelper, this.relatedFeedServiceRegistry, this.uiConfig.errorEvents, this.uiConfig.mediaEvents, this.uiConfig.playerEvents, this.uiConfig.seekEvents, this.uiConfig.fullscreenEvents, this.uiConfig.playbackRateEvents, this.uiConfig.captionsEvents, this.uiConfig.timeEvents, this.uiConfig.coreEvents, this.networkTracker, this.uiConfig.adEvents, playlistToggler, settingsWindowListener, settingsWindowController, this.stateHolder, this.stateHolder, this.chapterMetadataObject, controlsContainer, this.adsManager, this.layoutHost.uiContext, chapterListener, this.subtitleSettings, controlBarState);
        this.sources.add(controlBarController);
        this.views.put(UiElement.CONTROLBAR, controlBarController);
        // Children of the playlist layer: control bar, center controls and next-up controls, in
        // that order.
        ArrayList nextUpMenuChild = new ArrayList();
        nextUpMenuChild.add(controlBarController);
        nextUpMenuChild.add(playbackSettingsController);
        nextUpMenuChild.add(nextUpControls);
        HashMap<UiElement, UiLayerViewModel> hashMap2 = this.views;
        UiElement playlistElement = UiElement.PLAYLIST;
        NextUpMenu nextUpMenu2 = new NextUpMenu(this.config, this.uiConfig.coreEvents, this.uiConfig.playerEvents, this.uiConfig.playlistEvents, this.uiConfig.mediaEvents, this.uiConfig.fullscreenEvents, this.layoutHost, this.captionsHelper, this.layoutHost.uiContext, nextUpMenuChild, this.relatedFeedServiceRegistry, this.playbackControls);
        hashMap2.put(playlistElement, nextUpMenu2);
        // Children of the casting layer: control bar and center controls.
        ArrayList castMenuChildren = new ArrayList();
        castMenuChildren.add(controlBarController);
        castMenuChildren.add(playbackSettingsController);
        // Registering CASTING_MENU here is what makes the casting listener stop returning its
        // fallbacks.
        CastViewModel castViewModel = new CastViewModel(this.uiConfig.coreEvents, this.playbackControls, this.layoutHost.uiContext, castMenuChildren, this.stateHolder, this.routeSelector, this.sessionHolder, this.castingHost, this.uiConfig.mediaEvents, this.castingProviderProxy);
        this.views.put(UiElement.CASTING_MENU, castViewModel);
        AdViewModel adsViewModel = new AdViewModel(this.config, this.uiConfig.coreEvents, this.uiConfig.adEvents, this.uiConfig.fullscreenEvents, this.uiConfig.coreEvents, this.adScriptCommands, this.adOpenDestinationHelper, this.layoutHost, this.stateHolder, new DeviceUtils());
        this.views.put(UiElement.ADS_CONTROL, adsViewModel);
    }

    /**
     * Walks UiElement values in enum declaration order, so layers receive each event in that fixed
     * order, not in map order. Elements in EXCLUDED_FROM_EVENTS and elements with no registered
     * layer are skipped.
     */
    private void dispatchToViews(PlayerConfig event) {
        for (UiElement uiElement : UiElement.values()) {
            if (!UiElementSets.EXCLUDED_FROM_EVENTS.contains(uiElement)) {
                UiLayerViewModel uiLayerViewModel = this.views.get(uiElement);
                if (uiLayerViewModel != null) {
                    uiLayerViewModel.handleEvent(event);
                }
            }
        }
    }

    /**
     * Target of the posted runnable in dispatchEvent; runs the same fan-out on the handler's
     * thread.
     */
    private void dispatchEventDeferred(PlayerConfig event) {
        dispatchToViews(event);
    }

    /**
     * Does nothing while the orientation controller is suppressed. Otherwise it makes layers
     * visible based on the current playback state and starts the auto-hide timer when playing.
     */
    private void showLayersForState() {
        if (!this.playerState.suppressed) {
            PlaybackState currentState = (PlaybackState) this.playerState.playbackState.getValue();
            // A null or any other playback state counts as not showing; only PLAYING, PAUSED and
            // LOADING set this true.
            boolean shouldShowPlayerUiLayers = (currentState == PlaybackState.PLAYING || currentState == PlaybackState.PAUSED || currentState == PlaybackState.LOADING);
            // Only AdUiLayerViewModel instances are ever made visible here. Example: in PAUSED the
            // flag is true, so every AdUiLayerViewModel entry is shown; in any state outside the
            // three, a PlayerUiModel entry is skipped while other AdUiLayerViewModel entries are
            // still shown.
            for (UiElement uiElement : this.views.keySet()) {
                UiLayerViewModel uiLayer = this.views.get(uiElement);
                // The control bar is only shown while media is playing, paused or loading
                if (uiLayer instanceof PlayerUiModel && !shouldShowPlayerUiLayers || !(uiLayer instanceof AdUiLayerViewModel)) {
                    continue;
                }
                ((AdUiLayerViewModel) uiLayer).setUiLayerVisibility(true);
            }
            // The hide timer starts only while playing, so paused or loading controls stay on
            // screen until something else hides them.
            if (currentState == PlaybackState.PLAYING) {
                this.stateHolder.startHideTimer();
            }
        }
    }

    /**
     * Returns null for an absent key, including every key before createViews has run.
     */
    public final UiLayerViewModel getView(UiElement name) {
        if (this.views.containsKey(name)) {
            return this.views.get(name);
        }
        return null;
    }

    /**
     * The network tracker hears every change, but only true triggers showLayersForState; false
     * does not hide any layer here.
     */
    public final void setControlsVisible(boolean visible) {
        this.networkTracker.onControlsVisibilityChanged(visible);
        if (visible) {
            showLayersForState();
        }
    }

    public final void dispatchEvent(PlayerConfig event) {
        // Both auto-hide flags are cleared on every incoming event, before it reaches any layer,
        // whichever thread it arrives on.
        this.stateHolder.hidePaused = false;
        this.stateHolder.hideLocked = false;
        // On the main looper the event is delivered synchronously; from another thread it is
        // posted, so delivery happens later and after the flags were cleared.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchToViews(event);
        } else {
            this.handler.post(() -> dispatchEventDeferred(event));
        }
    }

    /**
     * Implemented in createViews by delegating to togglePlaylist; returns the playlist layer's new
     * visibility.
     */
    public interface PlaylistToggler {
        boolean togglePlaylistVisibility();
    }

    /**
     * Implemented in createViews against the SETTINGS_MENU layer; the show and set methods post
     * their work to the handler, so their effect is deferred.
     */
    public interface SettingsMenuListener {
        void setSettingsVisible(boolean visible);

        boolean isSettingsVisible();

        void showCaptionsSubmenu();

        void showPlaybackSubmenu();
    }

    /**
     * Implemented in createViews against the CASTING_MENU layer; getters return default LiveData
     * values when that layer is absent.
     */
    public interface CastingListener {
        void onCastRequested();

        LiveData getCastingState();

        LiveData getCastingDeviceName();

        void disconnectCasting();

        LiveData getCastIconState();
    }

    /**
     * Implemented in createViews against the CHAPTERS entry, looked up on each call, with defaults
     * when it is absent.
     */
    public interface ChapterListener {
        LiveData getChapterTitle();

        LiveData isChapterTitleVisible();

        void showChapterMenu();

        LiveData getChapterList();
    }
}
