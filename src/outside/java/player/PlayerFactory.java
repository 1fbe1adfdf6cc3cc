/*
 * Assembles a fully wired player in one static call and returns it as a PlayerImpl. For each event
 * category it builds two dispatchers, one parser or source and one handler. The index-0
 * dispatchers form a primary PlayerState and the index-1 dispatchers a secondary one, and both
 * planes are handed to the components built afterwards. A single WebScriptRunner, a main-looper
 * Handler and a LifecycleEventDispatcher are shared by the web bridge, cast, ad, controls and
 * playback objects. Cast and IMA pieces are built only when their modules report available, and
 * the order of construction matters because later constructors take earlier objects or read their
 * fields.
 */
package player;

import ads.AdScriptDispatcher;

import analytics.AnalyticsManager;
import player.analytics.ListenerRegistry;
import player.analytics.PlayerTracker;

import api.Player.PlayerInitializedListener;

import appcontext.AppContextHolder;

import app.jwplayer.bridge.AdClickHandler;
import app.jwplayer.bridge.AdScriptCommands;
import app.jwplayer.bridge.PlayerBridgeHolder;
import app.jwplayer.bridge.PlayerControls;
import app.jwplayer.bridge.PlayerControlsImpl;
import app.jwplayer.bridge.PlayerPageLoader;
import app.jwplayer.bridge.QualityController;
import bridge.TextTrackController;

import app.cast.CaptionTrackConverter;
import app.cast.CastAvailability;
import app.cast.CastProviderBridge;
import app.cast.CastScriptBridge;
import app.cast.CastTrackController;
import app.cast.CastWebInterface;

import castsdk.CastSdkContext;

import config.PlayerConfig;

import ui.controls.ControlsAutoHider;
import ui.controls.ControlsInitializer;
import ui.controls.ControlsManager;

import app.player.api.ActionHandler;
import app.player.api.AudioStreamController;
import app.player.api.JsEventDispatcher;
import app.player.api.JsEventTrigger;
import app.player.api.JsPlayerApi;
import app.player.api.PlayerComponents;
import app.player.api.PlayerController;
import app.player.api.PlayerStateStore;
import app.player.api.PlaylistItemCallbackController;
import app.player.api.ViewabilityNotifier;
import app.player.api.WebScriptRunner;

import ads.imadai.AdViewConfig;
import ads.imadai.AdViewController;

import dialog.FullscreenDialog;

import dispatch.AdEventDispatcher;
import app.dispatch.AudioEventDispatcher;
import app.dispatch.BufferEventDispatcher;
import app.dispatch.CaptionEventDispatcher;
import app.dispatch.CastEventDispatcher;
import dispatch.ControlsEventsDispatcher;
import app.dispatch.FullscreenBus;
import app.dispatch.MetadataEventDispatcher;
import app.dispatch.PipEventDispatcher;
import app.dispatch.PlaybackEventDispatcher;
import app.dispatch.PlaylistEventDispatcher;
import app.dispatch.QualityEventBus;
import app.dispatch.RelatedEventListener;
import dispatch.SeekEventBus;
import app.dispatch.SeekEventDispatcher;
import app.dispatch.SetupEventDispatcher;
import app.dispatch.ViewabilityEventListener;
import app.dispatch.VolumeEventBus;

import display.ContextProvider;

import events.AdvertisingEventType;
import player.events.AudioEventType;
import player.events.BufferEventType;
import player.events.CaptionEventType;
import player.events.CastEventType;
import events.ControlsEventType;
import events.PipEventType;
import player.events.PlaylistEventType;
import events.RelatedEventType;
import events.ResizeEventType;
import player.events.SeekEventType;
import player.events.SetupEventType;
import events.ViewabilityEventType;
import player.events.VolumeEventType;

import exo.PlayerHolderPlaceholder;

import fullscreen.FullscreenBackstack;
import fullscreen.FullscreenController;
import fullscreen.FullscreenCoordinator;
import fullscreen.FullscreenHaltListener;
import fullscreen.FullscreenNavigator;

import handlers.EventHandler;
import handlers.EventHandlerFactory;
import handlers.MetadataEventHandler;
import handlers.QualityEventHandler;
import handlers.RelatedEventHandler;

import holder.ContextHolder;

import ads.base.ImaController;
import ads.base.ImaWebBridge;
import ads.base.WebViewTracker;

import imaconfig.ImaRequestFactory;
import imaconfig.ImaSettings;

import impl.ConfigState;
import app.player.PlayerExtras;
import app.player.PlayerImpl;

import app.json.AdParser;
import app.json.AdsConfigJsonHelper;
import app.json.DeviceInfoJsonWriter;
import app.json.JsonHelperFactory;
import app.json.PlayerConfigJsonHelper;
import app.json.PlayerConfigJsonHelperFactory;
import app.json.PlaylistItemJsonHelper;
import app.json.StreamRequestParser;
import app.json.TextTrackParser;

import lifecycleevent.LifecycleEvent;

import network.NetworkClient;
import network.NetworkConfig;
import network.NetworkFactory;
import network.NetworkTracker;

import nextup.PlayerBridge;
import app.nextup.model.RelatedAnalytics;
import app.nextup.model.RelatedFeedController;

import app.omid.adsession.CastMediaFactory;
import app.omid.adsession.CastRouteFactory;
import app.omid.adsession.ErrorReporter;
import app.omid.adsession.OmidAdTracker;
import app.omid.adsession.PositionMapper;
import app.omid.adsession.RunnableQueue;

import orientation.OrientationController;

import parse.AdvertisingEventParser;
import parse.AudioEventParser;
import app.event.parse.BufferEventSource;
import app.event.parse.CaptionsEventSource;
import app.event.parse.CastEventSource;
import app.event.parse.ControlsEventSource;
import app.event.parse.EventSourceSet;
import app.event.parse.FullscreenEventParser;
import app.event.parse.GeneralEventSource;
import app.event.parse.HandlerFactory;
import app.event.parse.MediaEventParser;
import app.event.parse.MetaEventParser;
import parse.PipEventParser;
import app.event.parse.PlaybackEventSource;
import app.event.parse.PlayerState;
import app.event.parse.PlayerStateHolder;
import app.event.parse.PlaylistEventParser;
import app.event.parse.QualityEventParser;
import app.event.parse.SeekEventParser;
import app.event.parse.StateEventParser;
import app.event.parse.ViewableEventParser;
import app.event.parse.VolumeEventParser;

import pip.PipHandler;

import pipcontrol.PipConfig;
import pipcontrol.PipController;

import pipsettings.PipSettings;

import app.player3.ExoPlaybackController;
import app.player3.ViewabilityTracker;

import player2.ExoPlayerAdapter;
import player2.PlayerProvider;
import player2.SurfaceTracker;
import player2.WebViewProviderBridge;

import registry.ServiceRegistry;

import related.RelatedController;

import stream.StreamParser;

import thumbnails.ThumbnailLoader;
import thumbnails.WebVttParser;

import player.dispatch.ActiveProviderTracker;
import player.dispatch.UrlResolver;

import tracking.AnalyticsConfig;
import tracking.EventBus;
import tracking.EventBusFactory;
import tracking.EventDispatcher;
import tracking.ExecutorHolder;
import tracking.HandlerDispatcher;

import uievents.UiEventTracker;

import app.util.ConfigLoader;
import app.util.DeviceUtils;
import app.util.FileUtils;
import app.util.JwModule;
import app.util.ResourceUtils;
import app.util.VersionUtils;
import app.util.WebViewLayerController;

import view.PlayerView;

import webview.ViewUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.mediarouter.media.MediaRouter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Rational;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import com.jwplayer.ui.views.ControlsContainerView;
import com.longtailvideo.jwplayer.player.ExoPlayerSettingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract and holding only static methods, so it cannot be instantiated itself and serves as a
 * holder for the assembly code.
 */
public abstract class PlayerFactory {
  /**
   * Must run on the main thread; the check further down throws IllegalStateException otherwise.
   * playerInitializedListener may be null, because the final notification loop skips null entries.
   * On the main thread every collected listener has already received the PlayerImpl by the time it
   * is returned.
   */
  public static PlayerImpl create(
      Context context,
      LifecycleOwner lifecycleOwner,
      PlayerView playerView,
      ViewGroup videoViewGroup,
      ViewUtils viewUtils,
      final PlayerConfig playerConfig,
      PlayerInitializedListener playerInitializedListener,
      final ContextHolder contextHolder) {
    // Cast is only set up when the Chromecast module is present, the device supports it and it is not a Fire TV
    new DeviceUtils();
    // Availability needs both the module flag and a runtime check against the context. The same
    // checks are computed again further down into isFireTv and isCastAvail, and that second pair
    // decides whether the cast bridges are built.
    JwModule chromecast = JwModule.CHROMECAST;
    boolean isCastAvailable =
        chromecast.isAvailable() && new CastAvailability().checkCastAvailable(context);
    boolean runningOnFireTv = DeviceUtils.isFireTv();

    // Both stay null when isFireTv is true or cast is unavailable, so anything that receives
    // castContext or mediaRouter below must accept null. ControlsManager gets null sessions in
    // that case.
    CastSdkContext castContext;
    MediaRouter mediaRouter;
    if (!runningOnFireTv && isCastAvailable) {
      castContext = CastSdkContext.getInstance(context.getApplicationContext());
      mediaRouter = MediaRouter.getInstance(context.getApplicationContext());
    } else {
      mediaRouter = null;
      castContext = null;
    }
    // Every event category gets exactly two dispatchers: index 0 goes into the primary PlayerState
    // and index 1 into the secondary one. The playlist and ad arrays must be filled first, because
    // the playback, metadata and seek dispatchers take their index-0 entries.
    PlaybackEventDispatcher[] playbackDispatchers = new PlaybackEventDispatcher[2];
    final PlaylistEventDispatcher[] playlistDispatchers = new PlaylistEventDispatcher[2];
    final AdEventDispatcher[] adDispatchers = new AdEventDispatcher[2];

    // The no-argument Handler binds to the calling thread's looper, which the main-thread check
    // below requires to be the main looper. The dispatchers and many controllers below are all
    // given this one instance.
    Handler mainThreadHandler = new Handler();

    // Misc
    ArrayList<PlayerInitializedListener> sideEffectListeners = new ArrayList<>();

    // A standalone seek dispatcher, separate from the seekDispatchers pair below. It is shared by
    // the ServiceRegistry, the cast provider bridge, each of the four player providers and
    // ControlsManager.
    SeekEventDispatcher seekEventDispatcher = new SeekEventDispatcher(mainThreadHandler);
    // Events pass through three layers: the bus hands them to an EventDispatcher, which posts
    // through a HandlerDispatcher on a Handler bound explicitly to the context's main looper.
    Handler playerHandler = new Handler(context.getMainLooper());
    HandlerDispatcher playerThreadDispatcher = new HandlerDispatcher(playerHandler);
    EventDispatcher viewDispatcher = new EventDispatcher(playerThreadDispatcher);
    EventBus eventsBus = new EventBus(viewDispatcher);

    // Built from the application context rather than the given context. This one runner goes to
    // the bridge, network, cast, ad and controls objects below, so they all address the same
    // script side.
    WebScriptRunner webViewHelper = new WebScriptRunner(context.getApplicationContext(), viewUtils);

    // Holds the script runner together with the standalone seek dispatcher, and reaches
    // ControlsManager and PlayerImpl as undoBinder.
    ServiceRegistry undoBinder = new ServiceRegistry(webViewHelper, seekEventDispatcher);
    // This PlayerBridge instance is the one RelatedAnalytics and PlayerImpl receive.
    PlayerBridge playerBridge = new PlayerBridge(webViewHelper);
    NetworkTracker networkTracker = new NetworkTracker(webViewHelper);
    NetworkConfig networkConfig = new NetworkConfig(webViewHelper);

    // Ads
    adDispatchers[0] = new AdEventDispatcher(mainThreadHandler);
    // Both ad dispatchers post through the same main-thread handler. The handler built next
    // receives the whole two-slot array.
    adDispatchers[1] = new AdEventDispatcher(mainThreadHandler);
    // HandlerFactory.create is the common builder used by 13 of the 17 categories. It takes the
    // handler, ViewUtils, a name string, a parser or source, the event-type class and the two-slot
    // dispatcher array. Playback, metadata, quality and related instead call their handler
    // constructors directly with an extra fresh Handler.
    EventHandler adEventHandler =
        HandlerFactory.create(
            mainThreadHandler,
            viewUtils,
            "AdvertisingEventHandler",
            new AdvertisingEventParser(),
            AdvertisingEventType.class,
            adDispatchers);
    // Playlist Item
    playlistDispatchers[0] = new PlaylistEventDispatcher(mainThreadHandler);
    playlistDispatchers[1] = new PlaylistEventDispatcher(mainThreadHandler);
    // Built with the shared playlist-item JSON helper and kept beyond this block.
    // PlayerStateHolder stores it, and PlayerController later receives it as
    // playerStateHolder.playlistParser.
    PlaylistEventParser playlistEventParser =
        new PlaylistEventParser(JsonHelperFactory.providePlaylistItemJsonHelperInstance());
    EventHandler playlistEventHandler =
        HandlerFactory.create(
            mainThreadHandler,
            viewUtils,
            "PlaylistEventHandler",
            playlistEventParser,
            PlaylistEventType.class,
            playlistDispatchers);

    // Playback
    playbackDispatchers[0] = new PlaybackEventDispatcher(mainThreadHandler, playlistDispatchers[0], adDispatchers[0]);
    // Both playback dispatchers receive the index-0 playlist and ad dispatchers, which is why
    // those two arrays are filled before this point.
    playbackDispatchers[1] = new PlaybackEventDispatcher(mainThreadHandler, playlistDispatchers[0], adDispatchers[0]);
    PlaybackEventSource playbackEventSource = new PlaybackEventSource();
    StateEventParser stateEventParser = new StateEventParser();
    EventHandlerFactory
        playbackEventHandler;
    // Unlike the HandlerFactory categories, this handler gets an extra new Handler() on the
    // calling thread plus the main-thread handler. It also takes the PlaybackEventSource alongside
    // the state parser. The handler that PlayerStateHolder exposes as
    // handlers.playbackEventHandler is read by the related feed, PlayerSetup, PlayerController,
    // PipHandler and PlayerImpl.
    playbackEventHandler =
        new EventHandlerFactory(
            new Handler(),
            mainThreadHandler,
            viewUtils,
            "PlaybackEventHandler",
            stateEventParser,
            playbackDispatchers,
            playbackEventSource);

    // Audio Tracks / Levels
    final AudioEventDispatcher[] audioDispatchers = new AudioEventDispatcher[2];
    audioDispatchers[0] = new AudioEventDispatcher(mainThreadHandler);
    audioDispatchers[1] = new AudioEventDispatcher(mainThreadHandler);
    final AudioEventParser mediaEventParser = new AudioEventParser();
    EventHandler mediaEventHandler =
        HandlerFactory.create(
            mainThreadHandler, viewUtils, "AudioEventHandler", mediaEventParser, AudioEventType.class, audioDispatchers);

    // Buffer
    final BufferEventDispatcher[] bufferDispatchers = new BufferEventDispatcher[2];
    bufferDispatchers[0] = new BufferEventDispatcher(mainThreadHandler);
    bufferDispatchers[1] = new BufferEventDispatcher(mainThreadHandler);
    final BufferEventSource bufferEventSource = new BufferEventSource();
    EventHandler bufferEventHandler =
        HandlerFactory.create(
            mainThreadHandler, viewUtils, "BufferEventHandler", bufferEventSource, BufferEventType.class, bufferDispatchers);

    // Captions
    final CaptionEventDispatcher[] captionDispatchers = new CaptionEventDispatcher[2];
    captionDispatchers[0] = new CaptionEventDispatcher(mainThreadHandler);
    captionDispatchers[1] = new CaptionEventDispatcher(mainThreadHandler);
    final CaptionsEventSource captionsEventSource = new CaptionsEventSource();
    final EventHandler captionsEventHandler =
        HandlerFactory.create(
            mainThreadHandler,
            viewUtils,
            "CaptionsEventHandler",
            captionsEventSource,
            CaptionEventType.class,
            captionDispatchers);

    // Controls
    final ControlsEventsDispatcher[] controlsDispatchers = new ControlsEventsDispatcher[2];
    controlsDispatchers[0] = new ControlsEventsDispatcher(mainThreadHandler);
    controlsDispatchers[1] = new ControlsEventsDispatcher(mainThreadHandler);
    final ControlsEventSource controlsEventSource = new ControlsEventSource();
    final EventHandler controlsEventHandler =
        HandlerFactory.create(mainThreadHandler, viewUtils, "ControlsEventHandler", controlsEventSource, ControlsEventType.class, controlsDispatchers);

    // Metadata
    final MetadataEventDispatcher[] metadataDispatchers = new MetadataEventDispatcher[2];
    // Like playback and seek, the metadata dispatchers take the index-0 playlist and ad
    // dispatchers. Its handler is built directly with its own extra Handler and no event-type
    // class argument.
    metadataDispatchers[0] = new MetadataEventDispatcher(mainThreadHandler, playlistDispatchers[0], adDispatchers[0]);
    metadataDispatchers[1] = new MetadataEventDispatcher(mainThreadHandler, playlistDispatchers[0], adDispatchers[0]);
    final MetaEventParser metaEventParser = new MetaEventParser();
    final MetadataEventHandler metadataEventHandler =
        new MetadataEventHandler(new Handler(), mainThreadHandler, viewUtils, "MetadataEventHandler", metaEventParser, metadataDispatchers);

    // Quality
    final QualityEventBus[] qualityDispatchers = new QualityEventBus[2];
    qualityDispatchers[0] = new QualityEventBus(mainThreadHandler);
    qualityDispatchers[1] = new QualityEventBus(mainThreadHandler);
    final QualityEventParser qualityEventParser = new QualityEventParser();
    // Quality also bypasses HandlerFactory and passes no event-type class; its two buses fill the
    // quality slot of each plane.
    final QualityEventHandler qualityEventHandler =
        new QualityEventHandler(new Handler(), mainThreadHandler, viewUtils, "QualityEventHandler", qualityEventParser, qualityDispatchers);

    // Related
    final RelatedEventListener[] relatedDispatchers = new RelatedEventListener[2];
    relatedDispatchers[0] = new RelatedEventListener(mainThreadHandler);
    relatedDispatchers[1] = new RelatedEventListener(mainThreadHandler);
    final MediaEventParser relatedEventParser = new MediaEventParser(JsonHelperFactory.providePlaylistItemJsonHelperInstance());
    // Related is the only handler given a trailing extra string, "related", after its dispatchers.
    // Its parser reuses the shared playlist-item JSON helper.
    final RelatedEventHandler relatedEventHandler =
        new RelatedEventHandler(new Handler(), mainThreadHandler, viewUtils, "RelatedEventHandler", RelatedEventType.class, relatedEventParser, relatedDispatchers, "related");
    // Pip
    final PipEventDispatcher[] pipDispatchers = new PipEventDispatcher[2];
    pipDispatchers[0] = new PipEventDispatcher(mainThreadHandler);
    pipDispatchers[1] = new PipEventDispatcher(mainThreadHandler);
    final PipEventParser pipEventParser = new PipEventParser();
    final EventHandler pipEventHandler =
        HandlerFactory.create(mainThreadHandler, viewUtils, "PipEventHandler", pipEventParser, PipEventType.class, pipDispatchers);
    // Seek
    final SeekEventBus[] seekDispatchers = new SeekEventBus[2];
    // Seek buses also take the index-0 playlist and ad dispatchers, so they depend on those arrays
    // being filled earlier.
    seekDispatchers[0] = new SeekEventBus(mainThreadHandler, playlistDispatchers[0], adDispatchers[0]);
    seekDispatchers[1] = new SeekEventBus(mainThreadHandler, playlistDispatchers[0], adDispatchers[0]);
    final SeekEventParser seekEventParser = new SeekEventParser();
    final EventHandler seekEventHandler =
        HandlerFactory.create(mainThreadHandler, viewUtils, "SeekEventHandler", seekEventParser, SeekEventType.class, seekDispatchers);
    // Viewability
    final ViewabilityEventListener[] viewabilityDispatchers = new ViewabilityEventListener[2];
    viewabilityDispatchers[0] = new ViewabilityEventListener(mainThreadHandler);
    viewabilityDispatchers[1] = new ViewabilityEventListener(mainThreadHandler);
    final ViewableEventParser viewableEventParser = new ViewableEventParser();
    final EventHandler viewabilityEventHandler =
        HandlerFactory.create(mainThreadHandler, viewUtils, "ViewabilityEventHandler", viewableEventParser, ViewabilityEventType.class, viewabilityDispatchers);
    // Volume
    final VolumeEventBus[] volumeDispatchers = new VolumeEventBus[2];
    volumeDispatchers[0] = new VolumeEventBus(mainThreadHandler);
    volumeDispatchers[1] = new VolumeEventBus(mainThreadHandler);
    final VolumeEventParser volumeEventParser = new VolumeEventParser();
    final EventHandler volumeEventHandler =
        HandlerFactory.create(mainThreadHandler, viewUtils, "VolumeEventHandler", volumeEventParser, VolumeEventType.class, volumeDispatchers);
    // Miscellaneous
    final SetupEventDispatcher[] setupEventDispatchers = new SetupEventDispatcher[2];
    setupEventDispatchers[0] = new SetupEventDispatcher(mainThreadHandler);
    setupEventDispatchers[1] = new SetupEventDispatcher(mainThreadHandler);
    // Setup events use a GeneralEventSource created inline. The primary setup dispatcher is later
    // reached as playerStateHolder.primary.general, where eventsBus listens for SETUP_ERROR.
    final EventHandler generalEventsHandler =
        HandlerFactory.create(
            mainThreadHandler, viewUtils, "GeneralEventHandler", new GeneralEventSource(), SetupEventType.class, setupEventDispatchers);
    // Resize (Fullscreen)
    final FullscreenBus[] fullscreenBus = new FullscreenBus[2];
    fullscreenBus[0] = new FullscreenBus(mainThreadHandler);
    fullscreenBus[1] = new FullscreenBus(mainThreadHandler);
    final FullscreenEventParser resizeEventParser = new FullscreenEventParser();
    final EventHandler fullscreenEventHandler =
        HandlerFactory.create(mainThreadHandler, viewUtils, "ResizeEventHandler", resizeEventParser, ResizeEventType.class, fullscreenBus);
    // Cast
    final CastEventDispatcher[] castBus = new CastEventDispatcher[2];
    castBus[0] = new CastEventDispatcher(mainThreadHandler);
    castBus[1] = new CastEventDispatcher(mainThreadHandler);
    final CastEventSource castEventSource = new CastEventSource();
    final EventHandler castEventHandler =
        HandlerFactory.create(
            mainThreadHandler, viewUtils, "CastEventHandler", castEventSource, CastEventType.class, castBus);

    // Collects the seventeen handlers in category order, plus the shared listener list. The
    // constructor is positional, so a new category means extending it and both PlayerState calls
    // in the same order.
    EventSourceSet playerEventSources = new EventSourceSet(adEventHandler, playlistEventHandler, playbackEventHandler, mediaEventHandler, bufferEventHandler, captionsEventHandler, controlsEventHandler, metadataEventHandler, qualityEventHandler, relatedEventHandler, pipEventHandler, seekEventHandler, viewabilityEventHandler, volumeEventHandler, generalEventsHandler, fullscreenEventHandler, castEventHandler, sideEffectListeners);

    // Each plane takes the same seventeen categories in the same positional order. Components
    // built below mostly read playerStateHolder.primary, while PlayerImpl receives each secondary
    // field individually.
    PlayerState primaryEventPlane = new PlayerState(adDispatchers[0], playlistDispatchers[0], playbackDispatchers[0], audioDispatchers[0], bufferDispatchers[0], captionDispatchers[0], controlsDispatchers[0], metadataDispatchers[0], qualityDispatchers[0], relatedDispatchers[0], pipDispatchers[0], seekDispatchers[0], viewabilityDispatchers[0], volumeDispatchers[0], setupEventDispatchers[0], fullscreenBus[0], castBus[0]);
    PlayerState secondaryEventPlane = new PlayerState(adDispatchers[1], playlistDispatchers[1], playbackDispatchers[1], audioDispatchers[1], bufferDispatchers[1], captionDispatchers[1], controlsDispatchers[1], metadataDispatchers[1], qualityDispatchers[1], relatedDispatchers[1], pipDispatchers[1], seekDispatchers[1], viewabilityDispatchers[1], volumeDispatchers[1], setupEventDispatchers[1], fullscreenBus[1], castBus[1]);

    // Bundles the handler set, both planes and the playlist parser. From here on dispatchers are
    // reached only through the holder's primary, secondary, handlers and playlistParser fields.
    PlayerStateHolder playerStateHolder = new PlayerStateHolder(
        playerEventSources,
        primaryEventPlane,
        secondaryEventPlane,
        playlistEventParser
    );

    // eventsBinding and the PlayerTracker are passed to all four providers and to PlayerImpl.
    ListenerRegistry eventsBinding = new ListenerRegistry();
    PlayerTracker eventDispatcherHelper = new PlayerTracker();
    // sideEffectListeners gathers the PlayerInitializedListeners that receive the finished
    // PlayerImpl. Within this method it gets, in order, the tracker, the cast bridge when built,
    // RelatedController and the caller's listener. It is also passed to EventSourceSet, each
    // provider and ControlsManager.
    sideEffectListeners.add(eventDispatcherHelper);

    // exoplayer
    ExoPlayerSettingImpl playerSettings = new ExoPlayerSettingImpl();

    // Config object
    ConfigState config = new ConfigState();

    // The same controls container is given to PlayerController and ControlsInitializer.
    ControlsContainerView controlsContainerView = playerView.getControlsContainer();

    new PlayerReadyState();
    new PlayerSetup();
    // Wraps the owner's Lifecycle. This registry is passed to the providers, the cast, ad,
    // tracking, pip and viewability components, PlayerImpl and the fullscreen handler.
    Lifecycle lifecycle = lifecycleOwner.getLifecycle();
    LifecycleEventDispatcher lifecycleRegistry = new LifecycleEventDispatcher(lifecycle);
    PlayerListenerRegistry undoHandlerHelper = new PlayerListenerRegistry();
    // The registry is observed for create, destroy, start and resume; no pause or stop observers
    // are added here.
    lifecycleRegistry.addObserver(LifecycleEvent.ON_CREATE, undoHandlerHelper);
    lifecycleRegistry.addObserver(LifecycleEvent.ON_DESTROY, undoHandlerHelper);
    lifecycleRegistry.addObserver(LifecycleEvent.ON_START, undoHandlerHelper);
    lifecycleRegistry.addObserver(LifecycleEvent.ON_RESUME, undoHandlerHelper);

    // The related feed reads the primary playback and playlist dispatchers plus the playback
    // handler, and reports through RelatedAnalytics on the stored PlayerBridge. It is later shared
    // by PlayerControlsImpl, PlayerController and ControlsManager.
    RelatedFeedController relatedFeedController = new RelatedFeedController(context, playerStateHolder.primary.playback, playerStateHolder.primary.playlist, playerStateHolder.handlers.playbackEventHandler, new RelatedAnalytics(playerBridge), undoHandlerHelper);

    ActionHandler actionHandler = new ActionHandler();

    // Enforces the main-thread precondition. The IllegalStateException propagates to the caller,
    // and no PlayerImpl is returned.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("Method must be called from the main thread!");
    }

    // eventsBus listens on the primary plane for playlist-item changes and setup errors, so those
    // two events enter the main-looper dispatch chain built at the top.
    playerStateHolder.primary.playlist.addListener(PlaylistEventType.PLAYLIST_ITEM, eventsBus);
    playerStateHolder.primary.general.addListener(SetupEventType.SETUP_ERROR, eventsBus);

    // Collects thirteen primary dispatchers and the config into one store. It is passed to the
    // providers and controllers, and later read back as playerController.stateStore for the
    // remaining components and PlayerImpl.
    PlayerStateStore playerStateStore = new PlayerStateStore(playerStateHolder.primary.playback,
            playerStateHolder.primary.ads, playerStateHolder.primary.audio, playerStateHolder.primary.buffer, playerStateHolder.primary.captions,
            playerStateHolder.primary.playlist, playerStateHolder.primary.quality, playerStateHolder.primary.seek,
            playerStateHolder.primary.volume, playerStateHolder.primary.controls, playerStateHolder.primary.resize, playerStateHolder.primary.general,
            playerStateHolder.primary.cast, playerConfig
    );

    // This FullscreenController goes into PlayerController; the fullscreen setup at the end works
    // on playerController.fullscreenController.
    FullscreenController fullscreenController = new FullscreenController(mainThreadHandler);
    AppContextHolder contextHolder1 = new AppContextHolder(context);

    ContextProvider contextProvider = new ContextProvider(context);
    // Wraps the runner and a JsPlayerApi on the same runner. JsEventDispatcher below wraps this
    // trigger and is passed to each provider and the controller.
    JsEventTrigger jsEventTrigger = new JsEventTrigger(webViewHelper, new JsPlayerApi(webViewHelper));
    // Pairs the runner with a TextTrackParser and goes to the cast provider bridge and each
    // provider; NetworkFactory is given to the cast web interface.
    NetworkClient networkClient = new NetworkClient(webViewHelper, new TextTrackParser());
    NetworkFactory networkFactory = new NetworkFactory(webViewHelper);
    new PlayerBridge(webViewHelper);

    JsEventDispatcher jsEventDispatcher = new JsEventDispatcher(jsEventTrigger);
    new AudioStreamController(context, playerStateHolder.primary.playback, playerStateHolder.primary.ads);
    // One AdScriptDispatcher is shared by ImaWebBridge and AdViewController, both of which exist
    // only when IMA is available.
    AdScriptDispatcher adEventDispatcher = new AdScriptDispatcher(webViewHelper);
    ExecutorHolder timeBajaAsync = new ExecutorHolder(webViewHelper);
    new DeviceUtils();
    // This second pair of checks, not the first one, decides whether the cast bridge and track
    // controller are built.
    boolean isFireTv = DeviceUtils.isFireTv();
    boolean isCastAvail = chromecast.isAvailable() && new CastAvailability().checkCastAvailable(context);

    // Stays null when cast is not set up, in which case PlayerControlsImpl and PlayerController
    // receive null.
    CastTrackController controlsTextTracks = null;

    if (!isFireTv && isCastAvail) {
      // One CastScriptBridge is shared by the web interface and the provider bridge, so both drive
      // the same runner. castContext and mediaRouter here come from the first availability check.
      CastScriptBridge scriptControlHelper = new CastScriptBridge(webViewHelper);
      CastWebInterface displayActivity = new CastWebInterface(castContext, mediaRouter, scriptControlHelper, mainThreadHandler, lifecycleRegistry, playerStateHolder.primary.general, networkFactory, viewUtils);
      // The provider bridge gets the primary and secondary seek dispatchers plus the standalone
      // one. It is added to the listener list so it is also handed the PlayerImpl at the end.
      CastProviderBridge playerHandlerHelper = new CastProviderBridge(castContext, scriptControlHelper, mainThreadHandler, JsonHelperFactory.providePlaylistItemJsonHelperInstance(), new CaptionTrackConverter(new TextTrackParser()),
              playerStateHolder.primary.seek, playerStateHolder.secondary.seek, playerStateHolder.primary.ads, seekEventDispatcher, playerStateHolder.primary.playback, networkClient, viewUtils, actionHandler);
      sideEffectListeners.add(playerHandlerHelper);
      // Combines the provider bridge and web interface into the track controller used by
      // PlayerControlsImpl and PlayerController.
      controlsTextTracks = new CastTrackController(playerHandlerHelper, displayActivity);
    }

    PlayerConfigJsonHelper playerConfigJsonHelper = PlayerConfigJsonHelperFactory.providePlayerConfigJsonHelperInstance();

    // The SetupResult's webPlayer, scriptBridge and setupConfig are consumed by PlayerController
    // and PlayerPageLoader, so this call must come before both.
    PlayerSetup.SetupResult result = PlayerSetup.setup(viewUtils, context, mainThreadHandler, playerStateHolder, eventsBus, playerStateHolder.handlers.playbackEventHandler, webViewHelper);
    // One SurfaceTracker on the primary setup dispatcher is shared by all four providers and,
    // under IMA, by ImaWebBridge.
    SurfaceTracker surfaceTracker = new SurfaceTracker(playerStateHolder.primary.general);

    // Create three player providers
    List<PlayerProvider> providers = new ArrayList<>(3);
    // Three providers are built with identical arguments, matching the list's initial capacity of
    // 3. The resulting list is what ActiveProviderTracker receives.
    for (int i = 0; i < 3; i++) {
      ExoPlayerAdapter player = PlayerReadyState.createProvider(lifecycleRegistry, mainThreadHandler, context, playerView, playerSettings, playerStateHolder, playerStateStore, eventDispatcherHelper, eventsBus, eventsBinding, isFireTv, sideEffectListeners, jsEventDispatcher, surfaceTracker, seekEventDispatcher, networkClient, contextHolder);
      // Each bridge is bound to one provider and its index i, which runs 0, 1, 2.
      new WebViewProviderBridge(mainThreadHandler, player, i, viewUtils);
      providers.add(player);
    }
    PlayerListenerRegistry undoHandlerHelper1 = new PlayerListenerRegistry();

    ActiveProviderTracker activeProviderTracker = new ActiveProviderTracker(providers, mainThreadHandler, viewUtils);

    // A fourth provider with the same arguments, kept out of the providers list. It reaches
    // PlayerController directly rather than through ActiveProviderTracker.
    ExoPlayerAdapter primaryProvider = PlayerReadyState.createProvider(lifecycleRegistry, mainThreadHandler, context, playerView, playerSettings, playerStateHolder, playerStateStore, eventDispatcherHelper, eventsBus, eventsBinding, isFireTv, sideEffectListeners, jsEventDispatcher, surfaceTracker, seekEventDispatcher, networkClient, contextHolder);

    // Reads the primary ad, volume, resize and setup dispatchers, and uses the version string and
    // the application context. Errors are reported through an ErrorReporter tied to a separate
    // PlayerListenerRegistry and the lifecycle registry.
    new OmidAdTracker(playerView, VersionUtils.getVersion(), context.getApplicationContext(), playerStateHolder.primary.ads, playerStateHolder.primary.volume, playerStateHolder.primary.resize, playerStateHolder.primary.general, new ErrorReporter(context, undoHandlerHelper1, lifecycleRegistry), lifecycleRegistry, new CastRouteFactory(), new PositionMapper(), new ResourceUtils(), new RunnableQueue(), config, new CastMediaFactory()
    );
    // The AnalyticsConfig from EventBusFactory is shared by PlayerController and PlayerPageLoader.
    AnalyticsConfig timeBajaEvent = EventBusFactory.create(context);
    // Built before the controller because PlayerController, AdViewController,
    // WebViewLayerController and PlayerComponents all take it.
    PlayerControlsImpl playerControlsImpl = new PlayerControlsImpl(webViewHelper, playerStateStore, controlsTextTracks, relatedFeedController);
    ConfigLoader fileAccess = new ConfigLoader();

    // Takes most of what was built so far, including both resize dispatchers, the SetupResult
    // fields, the provider tracker plus primaryProvider, and the playlist parser. The constructor
    // is positional, so arguments of the same type must stay in this order.
    PlayerController undoController = new PlayerController(
            context,
            lifecycleRegistry,
            mainThreadHandler,
            viewUtils,
            playerView,
            playerConfig,
            playerStateHolder.handlers.playbackEventHandler,
            playerStateHolder.primary.playback,
            playerStateHolder.primary.playlist,
            playerStateHolder.primary.seek,
            playerStateHolder.primary.viewability,
            playerStateHolder.primary.general,
            playerStateHolder.primary.cast,
            playerStateHolder.primary.resize,
            playerStateHolder.secondary.resize,
            playerStateStore,
            fullscreenController,
            config,
            timeBajaEvent,
            result.webPlayer,
            timeBajaAsync,
            eventsBus,
            contextHolder1,
            contextProvider,
            webViewHelper,
            jsEventTrigger,
            jsEventDispatcher,
            result.scriptBridge,
            playerConfigJsonHelper,
            result.setupConfig,
            controlsContainerView,
            relatedFeedController,
            controlsTextTracks,
            activeProviderTracker,
            primaryProvider,
            playerControlsImpl,
            fileAccess,
            playerStateHolder.playlistParser);

    // Built to feed ExoPlaybackController.
    PlayerHolderPlaceholder exoPlayerHolder = new PlayerHolderPlaceholder(
            context,
            playerView,
            mainThreadHandler,
            playerStateStore
    );

    // Receives eventsBus.dispatcher, the main-looper EventDispatcher, rather than the bus itself.
    // It is passed on to ImaWebBridge below.
    ExoPlaybackController exoPlaybackController = new ExoPlaybackController(
            context,
            lifecycleRegistry, playerView,
            mainThreadHandler,
            playerStateStore,
            playerSettings,
            playerStateHolder.primary.ads, playerStateHolder.primary.controls,
            playerStateHolder.primary.resize,
            exoPlayerHolder,
            eventsBus.dispatcher,
            contextHolder
    );

    // Ad components are built only when the IMA module reports available; otherwise neither
    // ImaWebBridge nor AdViewController is created.
    if (JwModule.IMA.isAvailable()) {
      ImaController imaController = new ImaController(activeProviderTracker);
      AdsConfigJsonHelper adsConfigJsonHelper = new AdsConfigJsonHelper();
      AdParser adParser = new AdParser();
      // Given the video view group and the running SDK level from Build.VERSION.SDK_INT.
      WebViewTracker
              webViewTracker = new WebViewTracker(videoViewGroup, Build.VERSION.SDK_INT);
      // Takes the ImaSdkFactory singleton, the playback controller and PlayerController. It shares
      // the ActiveProviderTracker with ImaController.
      new ImaWebBridge(context, lifecycleRegistry, viewUtils, mainThreadHandler, webViewHelper, videoViewGroup, imaController, webViewTracker, exoPlaybackController, undoController, playerStateStore, playerStateHolder.primary.viewability, playerStateHolder.primary.ads, adsConfigJsonHelper, adParser, new ImaSettings(),
              new ImaRequestFactory(), ImaSdkFactory.getInstance(),
              surfaceTracker, adEventDispatcher, activeProviderTracker);
      StreamRequestParser streamRequestParser = new StreamRequestParser();
      // Reads the primary playback, playlist, seek and setup dispatchers and uses the same ad
      // script dispatcher. It receives the lifecycle owner itself in addition to the lifecycle
      // registry.
      new AdViewController(videoViewGroup, viewUtils, mainThreadHandler, context, lifecycleRegistry, undoController, playerControlsImpl, webViewHelper, new AdViewConfig(), playerStateHolder.primary.playback, playerStateHolder.primary.playlist, playerStateHolder.primary.seek, config, activeProviderTracker, streamRequestParser, playerStateHolder.primary.general, adEventDispatcher, lifecycleOwner);
    }

    // Links the controller and controls implementation to the primary ad and setup dispatchers.
    new WebViewLayerController(viewUtils, undoController, playerControlsImpl, playerStateHolder.primary.ads, playerStateHolder.primary.general);
    StreamParser jwFacade = new StreamParser();
    UiEventTracker UiEventTracker = new UiEventTracker();
    FileUtils fileUtils = new FileUtils();
    DeviceInfoJsonWriter deviceInfoJsonWriter = new DeviceInfoJsonWriter();

    // Uses the SetupResult's web player and script bridge with the shared AnalyticsConfig and the
    // helpers built just above.
    PlayerPageLoader playerPageLoader = new PlayerPageLoader(context, viewUtils, result.webPlayer, result.scriptBridge, timeBajaEvent, jwFacade, UiEventTracker, fileUtils, deviceInfoJsonWriter);
    // From here on the controller, page loader, provider tracker and player controls are read back
    // out of PlayerComponents, not from the local variables passed in.
    PlayerComponents playerComponents = new PlayerComponents(undoController, playerPageLoader, activeProviderTracker, playerControlsImpl);

    PlayerController playerController = playerComponents.controller;
    ContextProvider contextProvider1 = new ContextProvider(context);
    // playerStateStore1 and fullscreenController1 come from the controller's fields, and the
    // remaining components and PlayerImpl use these.
    PlayerStateStore playerStateStore1 = playerController.stateStore;
    QualityController qualityController = new QualityController(webViewHelper);
    TextTrackController controlsTextTracks1 = new TextTrackController(webViewHelper, playerStateStore1);
    // Built from the controller's controlsSource and controlsTarget fields.
    PlayerControls playerControls = new PlayerControls(playerController.controlsSource, playerController.controlsTarget);
    FullscreenController fullscreenController1 = playerController.fullscreenController;
    PlaylistItemJsonHelper playlistItemJsonHelper = JsonHelperFactory.providePlaylistItemJsonHelperInstance();
    // playlistProvider.get() is called once here, so the callback controller holds the value
    // current at construction.
    PlaylistItemCallbackController playlistItemCallbackController = new PlaylistItemCallbackController(mainThreadHandler, viewUtils, playerController.playlistProvider.get(), playlistItemJsonHelper);
    // Notifies the script side through ViewabilityNotifier; the dispatchers it reports to are
    // added a few lines below.
    ViewabilityTracker viewabilityTracker = new ViewabilityTracker(lifecycleRegistry, playerView, new ViewabilityNotifier(webViewHelper), playerStateHolder.primary.general, playerStateHolder.primary.ads);

    // Added to the listener list, so it also receives the PlayerImpl at the end.
    RelatedController relatedController = new RelatedController(playerStateHolder.primary.seek, playerStateHolder.primary.playback, playerStateHolder.primary.playlist, playerComponents.providerTracker);
    sideEffectListeners.add(relatedController);

    AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    // The auto-hider receives the system AccessibilityManager together with the primary playback,
    // playlist, ad and cast dispatchers.
    ControlsAutoHider controlsAutoHidingHelper = new ControlsAutoHider(lifecycleRegistry, mainThreadHandler, playerStateHolder.primary.playback, playerStateHolder.primary.playlist, playerStateHolder.primary.ads, playerStateHolder.primary.cast, accessibilityManager);
    // Both the primary and secondary viewability dispatchers are registered with the tracker,
    // primary first.
    viewabilityTracker.addDispatcher(playerStateHolder.primary.viewability);
    viewabilityTracker.addDispatcher(playerStateHolder.secondary.viewability);
    OrientationController orientationController = new OrientationController(playerStateHolder.primary.general, playerStateHolder.primary.playback, playerStateHolder.primary.playlist, playerStateHolder.primary.ads);
    // Reuses the first PlayerListenerRegistry and parses with a WebVttParser.
    ThumbnailLoader thumbnailController = new ThumbnailLoader(context, playerStateHolder.primary.playlist, undoHandlerHelper, new WebVttParser());
    // Gets its registry from PlayerListenerRegistry.forContext rather than from one of the local
    // registries.
    PipController pictureInPictureController = new PipController(PlayerListenerRegistry.forContext(context), playerStateHolder.primary.playlist, playerStateHolder.primary.seek, playerStateHolder.primary.general, new PipConfig(), new UrlResolver(), new PipSettings(context));
    AdScriptCommands adScriptCommands = new AdScriptCommands(webViewHelper);
    // Uses playerComponents.playerControls and the controller. The same AdScriptCommands instance
    // also goes to ControlsManager and PlayerImpl.
    AdClickHandler adClickHandler1 = new AdClickHandler(context, playerComponents.playerControls, adScriptCommands, playerStateHolder.primary.ads, playerStateHolder.primary.playlist, playerStateHolder.primary.general, playerStateStore1, playerController);
    // Takes both full planes, the listener list, and cast objects that are null when cast was not
    // set up. The sessions argument is guarded, so a null castContext yields null sessions instead
    // of a NullPointerException.
    ControlsManager interfaceManager = new ControlsManager(
            contextProvider1,
            orientationController,
            playerStateHolder.primary,
            playerStateHolder.secondary,
            playerController,
            playerComponents.playerControls,
            mainThreadHandler,
            controlsAutoHidingHelper,
            sideEffectListeners,
            thumbnailController,
            mediaRouter,
            castContext != null ? castContext.getSessions() : null,
            castContext,
            seekEventDispatcher,
            pictureInPictureController,
            undoBinder,
            qualityController,
            controlsTextTracks1,
            networkTracker,
            playerControls,
            relatedFeedController,
            adScriptCommands,
            adClickHandler1,
            actionHandler);
    // Ties the controls container and ControlsManager to the lifecycle owner.
    ControlsInitializer controlsLifecycleHelper = new ControlsInitializer(controlsContainerView, mainThreadHandler, interfaceManager, lifecycleOwner);

    int x = 42;
    int y = 100;
    // The two values are 42/100 and 23/10, equal in value to 0.42 and 2.3. PipHandler receives
    // them as its basic and wide ratios, in that order.
    final Rational aspectRatioBasic = new Rational(x, y);

    int x1 = 23;
    int y1 = 10;
    final Rational aspectRatioWide = new Rational(x1, y1);

    // Create the pip handler, and assign it to the controller
    PipHandler pip = new PipHandler(
            playerComponents.playerControls,
            interfaceManager,
            playerStateStore1,
            playerStateHolder.handlers.playbackEventHandler,
            playerStateHolder.secondary.playback,
            playerStateHolder.primary.ads,
            networkConfig,
            playerView,
            aspectRatioBasic,
            aspectRatioWide,
            lifecycleRegistry
    );
    // PipHandler needs ControlsManager, so it is created only now and then set on the controller's
    // pipHandler field.
    playerController.pipHandler = pip;
    // Built on the provider tracker exposed by PlayerComponents.
    AnalyticsManager analyticsManager = new AnalyticsManager(playerComponents.providerTracker);

    // Pairs the runner with the controller's state store.
    PlayerBridgeHolder cast = new PlayerBridgeHolder(webViewHelper, playerStateStore1);

    new PlayerExtras();
    // Receives the primary viewability dispatcher and every secondary-plane dispatcher
    // individually, along with the controllers and helpers built above. The seventeen secondary
    // arguments are positional and must stay in the order shown.
    PlayerImpl playerImpl = new PlayerImpl(
            lifecycleRegistry,
            mainThreadHandler,
            playerView,
            viewUtils,
            playerController,
            playerComponents.pageLoader,
            playerStateStore1,
            fullscreenController1,
            relatedController,
            eventsBinding,
            playlistItemCallbackController,
            eventDispatcherHelper,
            playerSettings,
            config,
            eventsBus,
            viewabilityTracker,
            playerStateHolder.handlers.playbackEventHandler,
            playerStateHolder.primary.viewability,
            playerStateHolder.secondary.playback,
            playerStateHolder.secondary.ads,
            playerStateHolder.secondary.audio,
            playerStateHolder.secondary.buffer,
            playerStateHolder.secondary.captions,
            playerStateHolder.secondary.controls,
            playerStateHolder.secondary.metadata,
            playerStateHolder.secondary.playlist,
            playerStateHolder.secondary.quality,
            playerStateHolder.secondary.related,
            playerStateHolder.secondary.pip,
            playerStateHolder.secondary.seek,
            playerStateHolder.secondary.viewability,
            playerStateHolder.secondary.volume,
            playerStateHolder.secondary.general,
            playerStateHolder.secondary.resize,
            playerStateHolder.secondary.cast,
            interfaceManager,
            controlsAutoHidingHelper,
            controlsLifecycleHelper,
            pip,
            analyticsManager,
            undoBinder,
            adScriptCommands,
            adClickHandler1,
            qualityController,
            controlsTextTracks1,
            playerControls,
            playerBridge,
            cast,
            playerComponents.playerControls);
    // The caller's listener is added after the internal ones, so the notification loop reaches it
    // after them. A null listener is accepted because the loop skips nulls.
    sideEffectListeners.add(playerInitializedListener);

    // Setup fullscreen handler
    if (Looper.myLooper() == Looper.getMainLooper()) {
      // On this branch fullscreen setup and listener notification run synchronously, before create
      // returns. The controller is given the player view's layout params as they are at creation
      // time.
      fullscreenController1.setLayoutParams(playerView.getLayoutParams());
      // A handler already present on the controller is kept; the default one is built only when
      // none is set.
      if (fullscreenController1.fullscreenHandler == null) {
        // Without an Activity context no default handler can be built, so only a warning is logged
        // and fullscreen has no handler until one is provided.
        if (!(context instanceof Activity)) {
          Log.w("JWPlayer", "Can't create a default fullscreen handler, fullscreen disabled.  To re-enable provide a fullscreen handler via JWPlayerView.SetFullScreenHandler() ");
        } else {
          Activity activity = (Activity) context;
          FullscreenBackstack backstack = new FullscreenBackstack();
          FullscreenNavigator navigator = new FullscreenNavigator();
          FullscreenHaltListener haltListenerResource = new FullscreenHaltListener();
          FullscreenPresenter presenter = new FullscreenPresenter();
          // Combines backstack, navigator, halt listener and presenter. createHandler then binds
          // them to the activity, main-thread handler, lifecycle, player view, dialog and
          // lifecycle registry.
          FullscreenCoordinator coordinator = new FullscreenCoordinator(backstack, navigator, haltListenerResource, presenter);
          // The dialog takes the activity and the player view's context, and uses the platform's
          // black, no-title full-screen theme.
          FullscreenDialog delegate = new FullscreenDialog(activity, playerView.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
          fullscreenController1.setFullscreenHandler(coordinator.createHandler(activity, mainThreadHandler, lifecycleOwner.getLifecycle(), playerView, delegate, lifecycleRegistry));
        }
      }
      // Walks the shared list in its current order; each non-null entry receives the finished
      // PlayerImpl.
      for (PlayerInitializedListener listener : sideEffectListeners) {
        if (listener != null) {
          listener.onPlayerInitialized(playerImpl);
        }
      }
    } else {
      // Finish the fullscreen setup and notify the listeners on the handler's thread
      mainThreadHandler.post(() -> setupFullscreen(fullscreenController1, playerView, context, mainThreadHandler, lifecycleOwner, lifecycleRegistry, sideEffectListeners, playerImpl));
    }
    // On the main thread the listeners have been notified already; on the posted path they are
    // notified later, on mainThreadHandler's looper.
    return playerImpl;
    }

    // Helper method for setting up fullscreen controller
    private static void setupFullscreen(FullscreenController fullscreenController, PlayerView playerView, Context context, Handler mainThreadHandler, LifecycleOwner lifecycleOwner, LifecycleEventDispatcher lifecycleRegistry, ArrayList<PlayerInitializedListener> sideEffectListeners, PlayerImpl playerImpl) {
	  // Posted counterpart of the inline fullscreen branch in create, running the same layout
	  // capture, default-handler creation and notification later on mainThreadHandler's looper.
	  // The layout params it reads are the ones current at run time.
	  fullscreenController.setLayoutParams(playerView.getLayoutParams());
	  if (fullscreenController.fullscreenHandler == null) {
	    // A non-Activity context logs the same warning and leaves fullscreen without a handler.
	    if (!(context instanceof Activity)) {
	      Log.w("JWPlayer", "Can't create a default fullscreen handler, fullscreen disabled.  To re-enable provide a fullscreen handler via JWPlayerView.SetFullScreenHandler() ");
	    } else {
	      Activity activity = (Activity) context;
	      FullscreenBackstack backstack = new FullscreenBackstack();
	      FullscreenNavigator navigator = new FullscreenNavigator();
	      FullscreenHaltListener haltListenerResource = new FullscreenHaltListener();
	      FullscreenPresenter presenter = new FullscreenPresenter();
	      FullscreenCoordinator coordinator = new FullscreenCoordinator(backstack, navigator, haltListenerResource, presenter);
	      FullscreenDialog delegate = new FullscreenDialog(activity, playerView.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	      fullscreenController.setFullscreenHandler(coordinator.createHandler(activity, mainThreadHandler, lifecycleOwner.getLifecycle(), playerView, delegate, lifecycleRegistry));
	    }
	  }
	  // The list is read when this runs, so listeners added between posting and running are
	  // notified as well.
	  for (PlayerInitializedListener listener : sideEffectListeners) {
	    if (listener != null) {
	      listener.onPlayerInitialized(playerImpl);
	    }
	  }
	}
	}
