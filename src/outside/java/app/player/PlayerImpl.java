/*
 * Acts as the public face of an embedded player. The constructor stores dozens of collaborators,
 * subscribes to resume, pause and destroy, posts the player page load to the main handler and runs
 * init on its lifecycle listener set. Listener registration is a large switch that maps each
 * public EventType onto a category dispatcher and that dispatcher's own event enum, while three
 * metadata types go straight into listener collections. Getters read fields of a shared
 * PlayerStateStore, and setters forward to playback, track, quality, fullscreen and controls
 * objects or run script text on the web bridge. A destroyed flag set in onDestroy gates setup and
 * setPlaylistItemMetadata.
 */
package app.player;

import ads.ui.PlaybackUiController;
import ads.ui.PlayerControlsViewModel;
import ads.ui.PlayerUiModel;
import ads.ui.UiLayerViewModel;

import config.PlayerConfig;
import app.dispatch.AdEventDispatcher;
import app.dispatch.AudioEventDispatcher;
import app.dispatch.BufferEventDispatcher;
import app.dispatch.CaptionEventDispatcher;
import app.dispatch.CastEventDispatcher;
import app.dispatch.ControlsEventDispatcher;
import app.dispatch.FullscreenBus;
import app.dispatch.MetadataEventDispatcher;
import app.dispatch.PipEventDispatcher;
import app.dispatch.PlaybackEventDispatcher;
import app.dispatch.PlaylistEventDispatcher;
import app.dispatch.QualityEventBus;
import app.dispatch.RelatedEventListener;
import app.dispatch.SeekEventListener;
import app.dispatch.SetupEventDispatcher;
import app.dispatch.ViewabilityEventListener;
import app.dispatch.VolumeEventBus;
import app.event.parse.PlaylistEventParser;
import app.feed.item.PlaylistItem;
import app.jwplayer.bridge.AdClickHandler;
import app.jwplayer.bridge.AdScriptCommands;
import app.jwplayer.bridge.AudioTrackController;
import app.jwplayer.bridge.PlayerBridgeHolder;
import app.jwplayer.bridge.PlayerControls;
import app.jwplayer.bridge.PlayerPageLoader;
import app.jwplayer.bridge.QualityController;
import app.jwplayer.bridge.SubtitleController;
import app.nextup.model.PlayerBridge;
import app.player.api.PlayerController;
import app.player.api.PlayerStateStore;
import app.player.api.PlaylistItemCallbackController;
import app.player.api.ScriptExecutor;
import app.player.event.EventMarker;
import app.player.event.EventType;
import app.player.event.PlaylistIndexEvent;
import app.player3.EventCallback;
import app.player3.IndexCallback;
import app.player3.ViewabilityTracker;
import app.track.Track;
import app.util.ValueUtils;

import registry.ServiceRegistry;
import view.PlayerView;
import image.ImageUrlHelper;
import related.RelatedController;
import lifecycle.EventBus;
import lifecycle.LifecycleListener;
import logging.EventHandlerFactory;
import observer.DestroyObserver;
import observer.LifecycleEvent;
import observer.PauseObserver;
import observer.ResumeObserver;
import api.BridgeConfig;
import api.MediaSourceInfo;
import api.PlayerSettings;
import api.PlayerState;
import api.UiElement;
import fullscreen.FullscreenController;
import callback.PlaylistItemInterceptor;
import handler.FullscreenHandler;
import ads.AdClient;
import quality.QualityLevel;
import media.MediaRendition;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import com.longtailvideo.jwplayer.player.ExoPlayerSettingImpl;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import pip.PipController;
import pip.PipHandler;

import player.analytics.ActiveProviderListener;
import player.analytics.ListenerRegistry;
import player.analytics.PlayerTracker;

import player.events.AdEventType;
import player.events.AudioEventType;
import player.events.BufferEventType;
import player.events.CaptionEventType;
import player.events.CastEventType;
import player.events.FullscreenEventType;
import player.events.MetadataEventType;
import player.events.OpenCloseEventType;
import player.events.PlaybackEventType;
import player.events.PlayerLifecycleEventType;
import player.events.PlaylistEventType;
import player.events.QualityEventType;
import player.events.SeekEventType;
import player.events.SetupEventType;
import player.events.UiEventType;
import player.events.ViewableEventType;
import player.events.VolumeEventType;

import ui.controls.ControlsAutoHider;
import ui.controls.ControlsInitializer;
import ui.controls.ControlsManager;

/**
 * Player facade. It ties itself to activity lifecycle events, routes listener registration to
 * per-category event dispatchers, answers queries from PlayerStateStore, and forwards commands to
 * the playback, track and fullscreen controllers.
 */
public final class PlayerImpl implements DestroyObserver, PauseObserver, ResumeObserver, MediaSourceInfo {
   /**
    * Starts false and is set once, in onDestroy. Only setup and setPlaylistItemMetadata check it;
    * play, pause, seek and the other commands in this class still forward after destroy.
    */
   private boolean destroyed;
   private boolean fullscreenPortraitAllowed;
   /**
    * Every deferred task in this class goes through this handler: the initial page load, the PiP
    * attach and clear, and the UI text refresh after a metadata update.
    */
   private final Handler mainHandler;
   private boolean ready = true;
   /**
    * Copy-on-write set whose members get init, onPause and onResume from this class. The
    * constructor adds the injected event bus as its only member, and nothing else in this class
    * adds to or removes from it.
    */
   private CopyOnWriteArraySet<LifecycleListener> listeners = new CopyOnWriteArraySet<>();
   /**
    * Loads the player page; its only use is the task posted at the end of the constructor.
    */
   private final PlayerPageLoader initRunner;
   private EventCallback playlistItemCallback;

   /**
    * Supplies the web script executor that setVolume writes its command to.
    */
   private final PlayerBridgeHolder jsBridge;
   private PlayerView playerView;
   private WebView webView;
   /**
    * Core controller. It holds the background-audio flag, the playlist event parser with its
    * metadata override and the script bridge, and it receives fullscreen changes and playlist
    * loads.
    */
   private PlayerController playerCore;
   /**
    * Shared state store that most getters read directly. This class writes only
    * backgroundAudioAllowed and config to it, plus controls visibility through a setter; every
    * other field is kept current elsewhere.
    */
   private PlayerStateStore playerState;
   private BridgeConfig bridgeConfig;
   private PlayerSettings settings;
   /**
    * Controls manager whose views map stop and updateUiText look up by UiElement; setControls also
    * changes visibility through it.
    */
   private ControlsManager uiLayerManager;
   private EventBus lifecycleListener;
   /**
    * Receives the message that setup logs when the player id fails validation.
    */
   private EventHandlerFactory logger;
   private SeekEventListener seekEvents;
   /**
    * Auto-hider whose lock flag setForceControlsVisibility sets before syncing the control bar.
    */
   private ControlsAutoHider controlBarVisibility;
   private VolumeEventBus volumeEvents;
   /**
    * Keeps the portrait flag and an optional FullscreenHandler, which stays null until
    * setFullscreenHandler supplies one; the callers here check for null before using it.
    */
   private FullscreenController fullscreenHandler;
   /**
    * Dispatcher for playlist listeners. setPlaylistItemMetadata also dispatches its
    * metadata-changed event through it.
    */
   private PlaylistEventDispatcher playlistEvents;
   private AudioEventDispatcher audioTrackEvents;
   private BufferEventDispatcher bufferEvents;
   /**
    * Owns the external-metadata listener collection, which addListener and removeListener edit
    * directly instead of going through a dispatcher.
    */
   private RelatedController metadataHolder;
   private RelatedEventListener relatedEvents;
   private CaptionEventDispatcher captionEvents;
   private QualityEventBus qualityEvents;
   private PlaybackEventDispatcher playbackEvents;
   private MetadataEventDispatcher metaEvents;
   private ControlsEventDispatcher controlsEvents;
   private AdEventDispatcher adEvents;
   /**
    * Owns the listener collection for event message metadata, edited directly by addListener and
    * removeListener.
    */
   private PlayerTracker eventMessageMetadata;
   /**
    * Owns the listener collection for in-playlist timed metadata, edited directly by addListener
    * and removeListener.
    */
   private ListenerRegistry inPlaylistMetadata;
   /**
    * Answers PiP mode queries and takes the activity and action bar to attach. Both the attach and
    * the clear are posted to the main handler.
    */
   private PipController pictureInPicture;
   private PipEventDispatcher pipEvents;
   private SetupEventDispatcher readyEvents;
   private CastEventDispatcher castEvents;
   private FullscreenBus fullscreenEvents;
   /**
    * Only onDestroy touches this listener here: it detaches it and then empties its source,
    * provider and listener fields.
    */
   private ActiveProviderListener metadataCache;
   /**
    * Receives playlist index changes from playlistItem. It is injected as a ServiceRegistry and
    * stored under the IndexCallback type.
    */
   private IndexCallback playlistController;
   /**
    * Holds the current playlist item interceptor and the bridge that
    * setPlaylistItemCallbackListener enables. Its clear method is the removal path for both null
    * and explicit removal.
    */
   private PlaylistItemCallbackController playlistItemCallbackHolder;
   /**
    * Added to the viewability tracker together with viewableHandler on each resume and removed
    * with it on destroy.
    */
   private ViewabilityEventListener backgroundAudioHandler;
   /**
    * Serves two roles: the viewability tracker calls it, and it also keeps the VIEWABLE event
    * listeners that addListener registers.
    */
   private ViewabilityEventListener viewableHandler;
   /**
    * Tracker that the two viewability listeners are added to in onResume and removed from in
    * onDestroy.
    */
   private ViewabilityTracker lifecycleHelper;
   /**
    * Holds the controls manager and group filter that setup configures before binding, and the
    * views that onDestroy releases.
    */
   private ControlsInitializer uiManager;
   private final QualityController qualityController;
   private final AudioTrackController audioTrackController;
   private final SubtitleController captionsController;
   private final AdScriptCommands pipBridge;
   private final AdClickHandler adClickHandler;
   /**
    * Receives play, pause, stop, seek and playback rate commands. Volume is the one playback
    * command that goes to the web bridge instead.
    */
   private final PlayerControls playbackController;


   /**
    * Several parameters arrive as concrete types and are stored under the field types they are
    * assignable to: the settings, the bridge config, the PiP handler, the service registry and the
    * player bridge. The constructor reads no state from any collaborator; it only stores them,
    * registers for lifecycle events, posts the page load and runs init.
    */
   public PlayerImpl(LifecycleEventDispatcher dispatcher, Handler mainHandler, PlayerView playerView, WebView webView, PlayerController playerCore, PlayerPageLoader initRunner, PlayerStateStore playerState, FullscreenController fullscreenHandler, RelatedController metadataHolder, ListenerRegistry inPlaylistMetadata, PlaylistItemCallbackController playlistItemCallbackHolder, PlayerTracker eventMessageMetadata, ExoPlayerSettingImpl settings, BridgeConfigImpl bridgeConfig, EventBus lifecycleListener, ViewabilityTracker lifecycleHelper, EventHandlerFactory logger, ViewabilityEventListener backgroundAudioHandler, PlaybackEventDispatcher playbackEvents, AdEventDispatcher adEvents, AudioEventDispatcher audioTrackEvents, BufferEventDispatcher bufferEvents, CaptionEventDispatcher captionEvents, ControlsEventDispatcher controlsEvents, MetadataEventDispatcher metaEvents, PlaylistEventDispatcher playlistEvents, QualityEventBus qualityEvents, RelatedEventListener relatedEvents, PipEventDispatcher pipEvents, SeekEventListener seekEvents, ViewabilityEventListener viewableHandler, VolumeEventBus volumeEvents, SetupEventDispatcher readyEvents, FullscreenBus fullscreenEvents, CastEventDispatcher castEvents, ControlsManager uiLayerManager, ControlsAutoHider controlBarVisibility, ControlsInitializer uiManager, PipHandler pictureInPicture, ActiveProviderListener metadataCache, ServiceRegistry playlistController, AdScriptCommands pipBridge, AdClickHandler adClickHandler, QualityController qualityController, AudioTrackController audioTrackController, SubtitleController captionsController, PlayerBridge playlistItemCallback, PlayerBridgeHolder jsBridge, PlayerControls playbackController) {
      // All fields are assigned before any registration below, so the observers registered next
      // and the posted task find every field already set.
      this.mainHandler = mainHandler;
      this.playerView = playerView;
      this.webView = webView;
      this.playerCore = playerCore;
      this.initRunner = initRunner;
      this.playerState = playerState;
      this.fullscreenHandler = fullscreenHandler;
      this.metadataHolder = metadataHolder;
      this.inPlaylistMetadata = inPlaylistMetadata;
      this.playlistItemCallbackHolder = playlistItemCallbackHolder;
      this.eventMessageMetadata = eventMessageMetadata;
      this.settings = settings;
      this.bridgeConfig = bridgeConfig;
      this.lifecycleListener = lifecycleListener;
      this.lifecycleHelper = lifecycleHelper;
      this.logger = logger;
      this.backgroundAudioHandler = backgroundAudioHandler;
      this.playbackEvents = playbackEvents;
      this.adEvents = adEvents;
      this.audioTrackEvents = audioTrackEvents;
      this.bufferEvents = bufferEvents;
      this.captionEvents = captionEvents;
      this.controlsEvents = controlsEvents;
      this.metaEvents = metaEvents;
      this.playlistEvents = playlistEvents;
      this.qualityEvents = qualityEvents;
      this.relatedEvents = relatedEvents;
      this.pipEvents = pipEvents;
      this.seekEvents = seekEvents;
      this.viewableHandler = viewableHandler;
      this.volumeEvents = volumeEvents;
      this.readyEvents = readyEvents;
      this.fullscreenEvents = fullscreenEvents;
      this.castEvents = castEvents;
      this.uiLayerManager = uiLayerManager;
      this.controlBarVisibility = controlBarVisibility;
      this.uiManager = uiManager;
      // The PipHandler passed in becomes the PiP controller that every PiP call in this class
      // uses.
      this.pictureInPicture = pictureInPicture;
      this.metadataCache = metadataCache;
      // The ServiceRegistry passed in is kept as the IndexCallback that playlistItem forwards to.
      this.playlistController = playlistController;
      this.pipBridge = pipBridge;
      this.adClickHandler = adClickHandler;
      this.playlistItemCallback = playlistItemCallback;
      this.jsBridge = jsBridge;
      this.qualityController = qualityController;
      this.audioTrackController = audioTrackController;
      this.captionsController = captionsController;
      this.playbackController = playbackController;
      // Registered for resume, pause and destroy only; no other lifecycle events reach this
      // player.
      dispatcher.addObserver(LifecycleEvent.ON_RESUME, this);
      dispatcher.addObserver(LifecycleEvent.ON_PAUSE, this);
      dispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
      // Posted rather than called, so the player page starts loading after construction finishes,
      // on the main handler's thread.
      mainHandler.post(initRunner::loadPlayerPage);
      // The set ignores a duplicate add. Iteration runs over a snapshot, so a listener added
      // during a callback is not visited in that pass. init runs synchronously here, before the
      // posted page load.
      this.listeners.add(lifecycleListener);
      Iterator<LifecycleListener> listenerIterator = this.listeners.iterator();

      while(listenerIterator.hasNext()) {
         listenerIterator.next().init();
      }

   }

   /**
    * Runs on the main handler's thread, posted by deregisterActivityForPip. Passing null for both
    * arguments detaches the activity and the action bar together.
    */
   private void clearPipActivity() {
      this.pictureInPicture.attach(null, null);
   }

   /**
    * Runs on the main handler's thread, posted by registerActivityForPip. The activity and action
    * bar are handed over as given, with no null check here.
    */
   private void registerPipActivity(Activity activity, androidx.appcompat.app.a_2 actionBar) {
      this.pictureInPicture.attach(activity, actionBar);
   }

   /**
    * Routes a listener to the dispatcher that owns the event's category. Returns true only if that
    * dispatcher reports it as added. Any type not listed falls to default and returns false.
    */
   public final boolean addListener(EventType type, EventMarker listener) {
      // Both locals start false. Each case resets result and sets it to true only when the
      // dispatcher reports success, so the value returned equals the dispatcher's own answer.
      // Example: if captionEvents rejects a CAPTION_TEXT listener, result stays false and false is
      // returned.
      boolean notAdded = false;
      boolean result = notAdded;
      // Switching on an enum reads its ordinal, so a null type throws NullPointerException here
      // instead of reaching default.
      switch(type) {
      // The three related types share relatedEvents and are told apart by the PLAY, CLOSE and OPEN
      // values of PlayerLifecycleEventType.
      case RELATED_PLAY:
         result = notAdded;
         if(this.relatedEvents.addListener(PlayerLifecycleEventType.PLAY, listener)) {
            result = true;
         }

         return result;
      case RELATED_CLOSE:
         result = notAdded;
         if(this.relatedEvents.addListener(PlayerLifecycleEventType.CLOSE, listener)) {
            result = true;
         }

         return result;
      case RELATED_OPEN:
         result = notAdded;
         if(this.relatedEvents.addListener(PlayerLifecycleEventType.OPEN, listener)) {
            result = true;
         }

         return result;
      // Caption text, caption list and caption change listeners share captionEvents and are told
      // apart by CaptionEventType.
      case CAPTION_TEXT:
         result = notAdded;
         if(this.captionEvents.addListener(CaptionEventType.CAPTION_TEXT, listener)) {
            result = true;
         }

         return result;
      case CAPTIONS_LIST:
         result = notAdded;
         if(this.captionEvents.addListener(CaptionEventType.CAPTIONS_LIST, listener)) {
            result = true;
         }

         return result;
      case CAPTIONS_CHANGED:
         result = notAdded;
         if(this.captionEvents.addListener(CaptionEventType.CAPTIONS_CHANGED, listener)) {
            result = true;
         }

         return result;
      // Returns the dispatcher's result directly, which gives the same value as the pattern the
      // other cases use.
      case META:
         return this.metaEvents.addListener(MetadataEventType.META, listener);
      case METADATA_CUE_PARSED:
         result = notAdded;
         if(this.metaEvents.addListener(MetadataEventType.METADATA_CUE_PARSED, listener)) {
            result = true;
         }

         return result;
      // BUFFER_CHANGE goes to bufferEvents, while BUFFER further down is a playback-state event on
      // playbackEvents.
      case BUFFER_CHANGE:
         result = notAdded;
         if(this.bufferEvents.addListener(BufferEventType.BUFFER_CHANGE, listener)) {
            result = true;
         }

         return result;
      // Controls, control-bar visibility and display click listeners all go to controlsEvents
      // under UiEventType values.
      case CONTROLS:
         result = notAdded;
         if(this.controlsEvents.addListener(UiEventType.CONTROLS, listener)) {
            result = true;
         }

         return result;
      case CONTROLBAR_VISIBILITY:
         result = notAdded;
         if(this.controlsEvents.addListener(UiEventType.CONTROLBAR_VISIBILITY, listener)) {
            result = true;
         }

         return result;
      case PLAYLIST_COMPLETE:
         result = notAdded;
         if(this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_COMPLETE, listener)) {
            result = true;
         }

         return result;
      // COMPLETE is a playback event on playbackEvents. PLAYLIST_COMPLETE above is a different
      // event, held by playlistEvents.
      case COMPLETE:
         result = notAdded;
         if(this.playbackEvents.addListener(PlaybackEventType.COMPLETE, listener)) {
            result = true;
         }

         return result;
      case DISPLAY_CLICK:
         result = notAdded;
         if(this.controlsEvents.addListener(UiEventType.DISPLAY_CLICK, listener)) {
            result = true;
         }

         return result;
      // First frame and playback rate listeners join the play, pause and state listeners on
      // playbackEvents.
      case FIRST_FRAME:
         result = notAdded;
         if(this.playbackEvents.addListener(PlaybackEventType.FIRST_FRAME, listener)) {
            result = true;
         }

         return result;
      // SEEKED, SEEK and TIME all go to seekEvents, so time-update listeners share that dispatcher
      // with seek listeners.
      case SEEKED:
         result = notAdded;
         if(this.seekEvents.addListener(SeekEventType.SEEKED, listener)) {
            result = true;
         }

         return result;
      case PLAYBACK_RATE_CHANGED:
         result = notAdded;
         if(this.playbackEvents.addListener(PlaybackEventType.PLAYBACK_RATE_CHANGED, listener)) {
            result = true;
         }

         return result;
      // Registered on viewableHandler, the same object that onResume adds to the viewability
      // tracker and onDestroy removes from it.
      case VIEWABLE:
         result = notAdded;
         if(this.viewableHandler.addListener(ViewableEventType.VIEWABLE, listener)) {
            result = true;
         }

         return result;
      // These three metadata types skip the dispatchers. The listener goes straight into a
      // collection on the owning object, and the return value is that collection's own add result,
      // so how duplicates are treated depends on the collection.
      case IN_PLAYLIST_TIMED_METADATA: {
         ListenerRegistry registry = this.inPlaylistMetadata;
         android.support.v4.media.session.c_2.a(listener);
         // The cast to a raw Collection lets the EventMarker be added regardless of the
         // collection's declared element type.
         return ((java.util.Collection)registry.listeners).add(listener);
      }
      case EVENT_MESSAGE_METADATA: {
         PlayerTracker tracker = this.eventMessageMetadata;
         android.support.v4.media.session.c_2.a(listener);
         return ((java.util.Collection)tracker.listeners).add(listener);
      }
      case EXTERNAL_METADATA: {
         RelatedController controller = this.metadataHolder;
         android.support.v4.media.session.c_2.a(listener);
         return ((java.util.Collection)controller.externalMetadataListeners).add(listener);
      }
      // PiP open and close listeners share pipEvents and use the generic OpenCloseEventType
      // values.
      case PIP_OPEN:
         result = notAdded;
         if(this.pipEvents.addListener(OpenCloseEventType.OPEN, listener)) {
            result = true;
         }

         return result;
      case PIP_CLOSE:
         result = notAdded;
         if(this.pipEvents.addListener(OpenCloseEventType.CLOSE, listener)) {
            result = true;
         }

         return result;
      // READY and SETUP_ERROR listeners both go to readyEvents under SetupEventType.
      case READY:
         result = notAdded;
         if(this.readyEvents.addListener(SetupEventType.READY, listener)) {
            result = true;
         }

         return result;
      case SETUP_ERROR:
         result = notAdded;
         if(this.readyEvents.addListener(SetupEventType.SETUP_ERROR, listener)) {
            result = true;
         }

         return result;
      // Playlist, playlist item and metadata-changed listeners go to playlistEvents. The last of
      // these is the event that setPlaylistItemMetadata dispatches.
      case PLAYLIST:
         result = notAdded;
         if(this.playlistEvents.addListener(PlaylistEventType.PLAYLIST, listener)) {
            result = true;
         }

         return result;
      case PLAYLIST_ITEM:
         result = notAdded;
         if(this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM, listener)) {
            result = true;
         }

         return result;
      case PLAYLIST_ITEM_METADATA_CHANGED:
         result = notAdded;
         if(this.playlistEvents.addListener(PlaylistEventType.PLAYLIST_ITEM_METADATA_CHANGED, listener)) {
            result = true;
         }

         return result;
      // PLAY, PAUSE, BUFFER, IDLE, WARNING and ERROR are all playback events on playbackEvents.
      case PLAY:
         result = notAdded;
         if(this.playbackEvents.addListener(PlaybackEventType.PLAY, listener)) {
            result = true;
         }

         return result;
      case PAUSE:
         result = notAdded;
         if(this.playbackEvents.addListener(PlaybackEventType.PAUSE, listener)) {
            result = true;
         }

         return result;
      case BUFFER:
         result = notAdded;
         if(this.playbackEvents.addListener(PlaybackEventType.BUFFER, listener)) {
            result = true;
         }

         return result;
      case IDLE:
         result = notAdded;
         if(this.playbackEvents.addListener(PlaybackEventType.IDLE, listener)) {
            result = true;
         }

         return result;
      case WARNING:
         result = notAdded;
         if(this.playbackEvents.addListener(PlaybackEventType.WARNING, listener)) {
            result = true;
         }

         return result;
      case ERROR:
         result = notAdded;
         if(this.playbackEvents.addListener(PlaybackEventType.ERROR, listener)) {
            result = true;
         }

         return result;
      case SEEK:
         result = notAdded;
         if(this.seekEvents.addListener(SeekEventType.SEEK, listener)) {
            result = true;
         }

         return result;
      case TIME:
         result = notAdded;
         if(this.seekEvents.addListener(SeekEventType.TIME, listener)) {
            result = true;
         }

         return result;
      // Fullscreen listeners go to their own bus. setFullscreen itself does not dispatch here; it
      // only forwards to the core.
      case FULLSCREEN:
         result = notAdded;
         if(this.fullscreenEvents.addListener(FullscreenEventType.FULLSCREEN, listener)) {
            result = true;
         }

         return result;
      // Cast listeners go to castEvents, which no other case uses.
      case CAST:
         result = notAdded;
         if(this.castEvents.addListener(CastEventType.CAST, listener)) {
            result = true;
         }

         return result;
      // Quality levels, level changes and visual quality listeners go to qualityEvents.
      case LEVELS:
         result = notAdded;
         if(this.qualityEvents.addListener(QualityEventType.LEVELS, listener)) {
            result = true;
         }

         return result;
      case LEVELS_CHANGED:
         result = notAdded;
         if(this.qualityEvents.addListener(QualityEventType.LEVELS_CHANGED, listener)) {
            result = true;
         }

         return result;
      case VISUAL_QUALITY:
         result = notAdded;
         if(this.qualityEvents.addListener(QualityEventType.VISUAL_QUALITY, listener)) {
            result = true;
         }

         return result;
      // Audio track lists and track changes go to audioTrackEvents; MUTE and VOLUME, between them,
      // go to volumeEvents.
      case AUDIO_TRACKS:
         result = notAdded;
         if(this.audioTrackEvents.addListener(AudioEventType.AUDIO_TRACKS, listener)) {
            result = true;
         }

         return result;
      case MUTE:
         result = notAdded;
         if(this.volumeEvents.addListener(VolumeEventType.MUTE, listener)) {
            result = true;
         }

         return result;
      case VOLUME:
         result = notAdded;
         if(this.volumeEvents.addListener(VolumeEventType.VOLUME, listener)) {
            result = true;
         }

         return result;
      case AUDIO_TRACK_CHANGED:
         result = notAdded;
         if(this.audioTrackEvents.addListener(AudioEventType.AUDIO_TRACK_CHANGED, listener)) {
            result = true;
         }

         return result;
      // Every remaining case up to default targets adEvents with the AdEventType of the same name,
      // BEFORE_PLAY and BEFORE_COMPLETE included.
      case AD_BREAK_START:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_BREAK_START, listener)) {
            result = true;
         }

         return result;
      case AD_BREAK_END:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_BREAK_END, listener)) {
            result = true;
         }

         return result;
      case AD_BREAK_IGNORED:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_BREAK_IGNORED, listener)) {
            result = true;
         }

         return result;
      case AD_CLICK:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_CLICK, listener)) {
            result = true;
         }

         return result;
      case AD_COMPANIONS:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_COMPANIONS, listener)) {
            result = true;
         }

         return result;
      case AD_LOADED:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_LOADED, listener)) {
            result = true;
         }

         return result;
      case AD_LOADED_XML:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_LOADED_XML, listener)) {
            result = true;
         }

         return result;
      case AD_COMPLETE:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_COMPLETE, listener)) {
            result = true;
         }

         return result;
      case AD_ERROR:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_ERROR, listener)) {
            result = true;
         }

         return result;
      case AD_WARNING:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_WARNING, listener)) {
            result = true;
         }

         return result;
      case AD_IMPRESSION:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_IMPRESSION, listener)) {
            result = true;
         }

         return result;
      case AD_META:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_META, listener)) {
            result = true;
         }

         return result;
      case AD_PAUSE:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_PAUSE, listener)) {
            result = true;
         }

         return result;
      case AD_PLAY:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_PLAY, listener)) {
            result = true;
         }

         return result;
      case AD_REQUEST:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_REQUEST, listener)) {
            result = true;
         }

         return result;
      case AD_SCHEDULE:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_SCHEDULE, listener)) {
            result = true;
         }

         return result;
      case AD_SKIPPED:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_SKIPPED, listener)) {
            result = true;
         }

         return result;
      case AD_STARTED:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_STARTED, listener)) {
            result = true;
         }

         return result;
      case AD_TIME:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_TIME, listener)) {
            result = true;
         }

         return result;
      case BEFORE_PLAY:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.BEFORE_PLAY, listener)) {
            result = true;
         }

         return result;
      case BEFORE_COMPLETE:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.BEFORE_COMPLETE, listener)) {
            result = true;
         }

         return result;
      case AD_VIEWABLE_IMPRESSION:
         result = notAdded;
         if(this.adEvents.addListener(AdEventType.AD_VIEWABLE_IMPRESSION, listener)) {
            result = true;
         }

         return result;
      // Reached by any EventType constant that has no case above. It returns false and throws
      // nothing.
      default:
         return false;
      }
   }

   @Override
   public final boolean addListeners(EventMarker listener, EventType... types) {
      // Example: for the types {PLAY, X, PAUSE}, where X fails, the steps give true, false, false.
      // PLAY and PAUSE stay registered and false is returned, so a caller that wants all or
      // nothing must remove the ones that succeeded.
      boolean allAdded = true;
      // A null varargs array throws NullPointerException at this loop.
      for(EventType type : types) {
         // addListener is evaluated before the && check, so every type is attempted even after an
         // earlier failure. The result is true only if all succeeded; an empty type list returns
         // true.
         if(this.addListener(type, listener) && allAdded) {
            allAdded = true;
         } else {
            allAdded = false;
         }
      }

      return allAdded;
   }

   @Override
   public final void allowBackgroundAudio(boolean allow) {
      // Kept in two places; allowsBackgroundAudio reads only the core's copy.
      this.playerCore.backgroundAudioAllowed = allow;
      this.playerState.backgroundAudioAllowed = allow;
   }

   @Override
   public final void allowFullscreenPortrait(boolean allow) {
      this.fullscreenPortraitAllowed = allow;
      // The flag is stored on the controller even when no handler is set yet. A handler set later
      // can read it there; only a handler present now is notified.
      FullscreenController controller = this.fullscreenHandler;
      controller.portraitAllowed = allow;
      FullscreenHandler handler = controller.handler;
      if(handler != null) {
         handler.onAllowFullscreenPortraitChanged(allow);
      }
   }

   /**
    * Reads the core's copy of the flag, which allowBackgroundAudio writes in step with the state
    * store's copy.
    */
   public final boolean allowsBackgroundAudio() {
      return this.playerCore.backgroundAudioAllowed;
   }

   @Override
   public final boolean deregisterActivityForPip() {
      // The PiP activity is cleared on the main handler's thread, after this call returns. The
      // true result only means the task was posted.
      this.mainHandler.post(() -> this.clearPipActivity());
      return true;
   }

   @Override
   public final boolean enterPictureInPictureMode() {
      // Runs synchronously on the caller's thread and returns whatever enterPip reports, unlike
      // the register and deregister calls, which are posted.
      return this.pictureInPicture.enterPip();
   }

   @Override
   public final boolean exitPictureInPictureMode() {
      // Leaves PiP by restoring the activity; the result is restoreActivity's own.
      return this.pictureInPicture.restoreActivity();
   }

   /**
    * The getters from here to getVolume each read one field of the state store. They report what
    * the store last recorded and do not query the player.
    */
   @Override
   public final List<MediaRendition> getAudioTracks() {
      // Returns the list the state store holds; no copy is made here.
      return this.playerState.audioTracks;
   }

   @Override
   public final List<Track> getCaptionsList() {
      return this.playerState.captions;
   }

   @Override
   public final PlayerConfig getConfig() {
      return this.playerState.config;
   }

   @Override
   public final boolean getControls() {
      return this.playerState.controlsVisible;
   }

   @Override
   public final int getCurrentAudioTrack() {
      return this.playerState.audioTrackIndex;
   }

   @Override
   public final int getCurrentCaptions() {
      return this.playerState.captionIndex;
   }

   @Override
   public final int getCurrentQuality() {
      return this.playerState.qualityIndex;
   }

   @Override
   public final double getDuration() {
      return this.playerState.duration;
   }

   @Override
   public final boolean getFullscreen() {
      return this.playerState.fullscreen;
   }

   @Override
   public final boolean getMute() {
      return this.playerState.muted;
   }

   @Override
   public final double getPlaybackRate() {
      return this.playerState.playbackRate;
   }

   @Override
   public final List<PlaylistItem> getPlaylist() {
      // Returns the store's list itself. setPlaylistItemMetadata edits entries of this list in
      // place, so a caller holding it sees those edits.
      return this.playerState.playlist;
   }

   @Override
   public final int getPlaylistIndex() {
      return this.playerState.playlistIndex;
   }

   @Override
   public final PlaylistItem getPlaylistItem() {
      // Can be null when no item is current; setPlaylistItemMetadata logs a warning and returns in
      // that case.
      return this.playerState.playlistItem;
   }

   @Override
   public final double getPosition() {
      return this.playerState.position;
   }

   @Override
   public final List<QualityLevel> getQualityLevels() {
      return this.playerState.qualityLevels;
   }

   @Override
   public final PlayerState getState() {
      return this.playerState.state;
   }

   @Override
   public final int getVolume() {
      return this.playerState.volume;
   }

   @Override
   public final boolean isInPictureInPictureMode() {
      // Reads the PiP controller rather than the state store; onPictureInPictureModeChanged keeps
      // that controller's mode current.
      return this.pictureInPicture.isInPipMode();
   }

   @Override
   public final void onDestroy() {
      // Set first, so setup and setPlaylistItemMetadata calls made after this point are ignored.
      this.destroyed = true;
      // Posted, not immediate: the PiP activity is cleared after onDestroy returns.
      this.deregisterActivityForPip();
      // Undoes the registrations made in onResume, so the viewability and background-audio
      // handlers stop getting callbacks.
      this.lifecycleHelper.removeListener(this.backgroundAudioHandler);
      this.lifecycleHelper.removeListener(this.viewableHandler);
      // The views come from the initializer's controls manager, the one that setup configures.
      // stop and updateUiText reach views through uiLayerManager instead.
      ControlsManager manager = this.uiManager.controlsManager;
      Iterator viewIterator = manager.views.values().iterator();

      // Every UI view is released before the map is emptied. Clearing first would drop the views
      // without releasing them.
      while(viewIterator.hasNext()) {
         UiLayerViewModel view = (UiLayerViewModel)viewIterator.next();
         view.release();
      }

      // Once the map is emptied, lookups by UiElement on this manager find nothing, and code that
      // skips missing elements does nothing for them.
      manager.views.clear();
      ActiveProviderListener providerListener = this.metadataCache;
      // Order matters: the provider listener detaches and unregisters from its source before the
      // source reference is nulled. The removeListener call needs that source.
      providerListener.detachFromProvider();
      providerListener.providerSource.removeListener(providerListener);
      providerListener.providerSource = null;
      providerListener.currentProvider = null;
      providerListener.listener = null;
   }

   @Override
   public final void onPause() {
      // While in picture-in-picture mode the lifecycle listeners are not paused, so playback can
      // continue in the PiP window after the activity pauses.
      if(!this.pictureInPicture.isInPipMode()) {
         Iterator<LifecycleListener> listenerIterator = this.listeners.iterator();

         while(listenerIterator.hasNext()) {
            listenerIterator.next().onPause();
         }
      }

   }

   /**
    * Only the mode flag is passed on. onPause and isInPictureInPictureMode later read the mode
    * from the same controller.
    */
   @Override
   public final void onPictureInPictureModeChanged(boolean inPipMode, Configuration newConfig) {
      this.pictureInPicture.setPipMode(inPipMode);
   }

   @Override
   public final void onResume() {
      // Re-registered on every resume. onDestroy is the only place in this class that removes
      // them.
      this.lifecycleHelper.addListener(this.backgroundAudioHandler);
      this.lifecycleHelper.addListener(this.viewableHandler);
      // There is no PiP check here, unlike in onPause. Listeners therefore get onResume even when
      // their matching onPause was skipped.
      Iterator<LifecycleListener> listenerIterator = this.listeners.iterator();

      while(listenerIterator.hasNext()) {
         listenerIterator.next().onResume();
      }

   }

   @Override
   public final void pause() {
      // Forwarded directly, with no destroyed or ad-state check. seek is the one playback command
      // here that checks ad state.
      this.playbackController.pause();
   }

   @Override
   public final void play() {
      // Forwarded directly to the playback controller, with no state check.
      this.playbackController.play();
   }

   @Override
   public final void playlistItem(int index) {
      // The index is forwarded without a bounds check here.
      this.playlistController.onIndexChanged(index);
   }

   @Override
   public final boolean registerActivityForPip(Activity activity, androidx.appcompat.app.a_2 actionBar) {
      // The attach happens later on the main handler's thread. The true result only reports that
      // it was posted, not that PiP can be entered.
      this.mainHandler.post(() -> this.registerPipActivity(activity, actionBar));
      return true;
   }

   /**
    * Mirrors addListener: each type is removed from the same dispatcher and event it was added to,
    * and unknown types return false.
    */
   public final boolean removeListener(EventType type, EventMarker listener) {
      // As in addListener, result stays false unless the dispatcher reports the removal.
      boolean notRemoved = false;
      boolean result = notRemoved;
      switch(type) {
      // The related types are removed from relatedEvents under the same PlayerLifecycleEventType
      // values they were added with.
      case RELATED_PLAY:
         result = notRemoved;
         if(this.relatedEvents.removeListener(PlayerLifecycleEventType.PLAY, listener)) {
            result = true;
         }

         return result;
      case RELATED_CLOSE:
         result = notRemoved;
         if(this.relatedEvents.removeListener(PlayerLifecycleEventType.CLOSE, listener)) {
            result = true;
         }

         return result;
      case RELATED_OPEN:
         result = notRemoved;
         if(this.relatedEvents.removeListener(PlayerLifecycleEventType.OPEN, listener)) {
            result = true;
         }

         return result;
      case CAPTION_TEXT:
         result = notRemoved;
         if(this.captionEvents.removeListener(CaptionEventType.CAPTION_TEXT, listener)) {
            result = true;
         }

         return result;
      case CAPTIONS_LIST:
         result = notRemoved;
         if(this.captionEvents.removeListener(CaptionEventType.CAPTIONS_LIST, listener)) {
            result = true;
         }

         return result;
      case CAPTIONS_CHANGED:
         result = notRemoved;
         if(this.captionEvents.removeListener(CaptionEventType.CAPTIONS_CHANGED, listener)) {
            result = true;
         }

         return result;
      // Returns the dispatcher's result directly, the same value the other cases produce.
      case META:
         return this.metaEvents.removeListener(MetadataEventType.META, listener);
      case METADATA_CUE_PARSED:
         result = notRemoved;
         if(this.metaEvents.removeListener(MetadataEventType.METADATA_CUE_PARSED, listener)) {
            result = true;
         }

         return result;
      // BUFFER_CHANGE is removed from bufferEvents. The BUFFER case further down removes from
      // playbackEvents.
      case BUFFER_CHANGE:
         result = notRemoved;
         if(this.bufferEvents.removeListener(BufferEventType.BUFFER_CHANGE, listener)) {
            result = true;
         }

         return result;
      case CONTROLS:
         result = notRemoved;
         if(this.controlsEvents.removeListener(UiEventType.CONTROLS, listener)) {
            result = true;
         }

         return result;
      case CONTROLBAR_VISIBILITY:
         result = notRemoved;
         if(this.controlsEvents.removeListener(UiEventType.CONTROLBAR_VISIBILITY, listener)) {
            result = true;
         }

         return result;
      case PLAYLIST_COMPLETE:
         result = notRemoved;
         if(this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_COMPLETE, listener)) {
            result = true;
         }

         return result;
      case COMPLETE:
         result = notRemoved;
         if(this.playbackEvents.removeListener(PlaybackEventType.COMPLETE, listener)) {
            result = true;
         }

         return result;
      case DISPLAY_CLICK:
         result = notRemoved;
         if(this.controlsEvents.removeListener(UiEventType.DISPLAY_CLICK, listener)) {
            result = true;
         }

         return result;
      case FIRST_FRAME:
         result = notRemoved;
         if(this.playbackEvents.removeListener(PlaybackEventType.FIRST_FRAME, listener)) {
            result = true;
         }

         return result;
      case SEEKED:
         result = notRemoved;
         if(this.seekEvents.removeListener(SeekEventType.SEEKED, listener)) {
            result = true;
         }

         return result;
      case PLAYBACK_RATE_CHANGED:
         result = notRemoved;
         if(this.playbackEvents.removeListener(PlaybackEventType.PLAYBACK_RATE_CHANGED, listener)) {
            result = true;
         }

         return result;
      // This removes only the VIEWABLE event listener. The handler's own registration with the
      // viewability tracker is undone in onDestroy.
      case VIEWABLE:
         result = notRemoved;
         if(this.viewableHandler.removeListener(ViewableEventType.VIEWABLE, listener)) {
            result = true;
         }

         return result;
      // remove takes an Object, so unlike the add path no raw cast is needed. The result is the
      // collection's own remove result.
      case IN_PLAYLIST_TIMED_METADATA: {
         ListenerRegistry registry = this.inPlaylistMetadata;
         android.support.v4.media.session.c_2.a(listener);
         return registry.listeners.remove(listener);
      }
      case EVENT_MESSAGE_METADATA: {
         PlayerTracker tracker = this.eventMessageMetadata;
         android.support.v4.media.session.c_2.a(listener);
         return tracker.listeners.remove(listener);
      }
      case EXTERNAL_METADATA: {
         RelatedController controller = this.metadataHolder;
         android.support.v4.media.session.c_2.a(listener);
         return controller.externalMetadataListeners.remove(listener);
      }
      // PiP listeners are removed from pipEvents under the same open and close values used for
      // adding.
      case PIP_OPEN:
         result = notRemoved;
         if(this.pipEvents.removeListener(OpenCloseEventType.OPEN, listener)) {
            result = true;
         }

         return result;
      case PIP_CLOSE:
         result = notRemoved;
         if(this.pipEvents.removeListener(OpenCloseEventType.CLOSE, listener)) {
            result = true;
         }

         return result;
      case READY:
         result = notRemoved;
         if(this.readyEvents.removeListener(SetupEventType.READY, listener)) {
            result = true;
         }

         return result;
      case SETUP_ERROR:
         result = notRemoved;
         if(this.readyEvents.removeListener(SetupEventType.SETUP_ERROR, listener)) {
            result = true;
         }

         return result;
      case PLAYLIST:
         result = notRemoved;
         if(this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST, listener)) {
            result = true;
         }

         return result;
      case PLAYLIST_ITEM:
         result = notRemoved;
         if(this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM, listener)) {
            result = true;
         }

         return result;
      case PLAYLIST_ITEM_METADATA_CHANGED:
         result = notRemoved;
         if(this.playlistEvents.removeListener(PlaylistEventType.PLAYLIST_ITEM_METADATA_CHANGED, listener)) {
            result = true;
         }

         return result;
      case PLAY:
         result = notRemoved;
         if(this.playbackEvents.removeListener(PlaybackEventType.PLAY, listener)) {
            result = true;
         }

         return result;
      case PAUSE:
         result = notRemoved;
         if(this.playbackEvents.removeListener(PlaybackEventType.PAUSE, listener)) {
            result = true;
         }

         return result;
      case BUFFER:
         result = notRemoved;
         if(this.playbackEvents.removeListener(PlaybackEventType.BUFFER, listener)) {
            result = true;
         }

         return result;
      case IDLE:
         result = notRemoved;
         if(this.playbackEvents.removeListener(PlaybackEventType.IDLE, listener)) {
            result = true;
         }

         return result;
      case WARNING:
         result = notRemoved;
         if(this.playbackEvents.removeListener(PlaybackEventType.WARNING, listener)) {
            result = true;
         }

         return result;
      case ERROR:
         result = notRemoved;
         if(this.playbackEvents.removeListener(PlaybackEventType.ERROR, listener)) {
            result = true;
         }

         return result;
      case SEEK:
         result = notRemoved;
         if(this.seekEvents.removeListener(SeekEventType.SEEK, listener)) {
            result = true;
         }

         return result;
      case TIME:
         result = notRemoved;
         if(this.seekEvents.removeListener(SeekEventType.TIME, listener)) {
            result = true;
         }

         return result;
      case FULLSCREEN:
         result = notRemoved;
         if(this.fullscreenEvents.removeListener(FullscreenEventType.FULLSCREEN, listener)) {
            result = true;
         }

         return result;
      case CAST:
         result = notRemoved;
         if(this.castEvents.removeListener(CastEventType.CAST, listener)) {
            result = true;
         }

         return result;
      case LEVELS:
         result = notRemoved;
         if(this.qualityEvents.removeListener(QualityEventType.LEVELS, listener)) {
            result = true;
         }

         return result;
      case LEVELS_CHANGED:
         result = notRemoved;
         if(this.qualityEvents.removeListener(QualityEventType.LEVELS_CHANGED, listener)) {
            result = true;
         }

         return result;
      case VISUAL_QUALITY:
         result = notRemoved;
         if(this.qualityEvents.removeListener(QualityEventType.VISUAL_QUALITY, listener)) {
            result = true;
         }

         return result;
      case AUDIO_TRACKS:
         result = notRemoved;
         if(this.audioTrackEvents.removeListener(AudioEventType.AUDIO_TRACKS, listener)) {
            result = true;
         }

         return result;
      case MUTE:
         result = notRemoved;
         if(this.volumeEvents.removeListener(VolumeEventType.MUTE, listener)) {
            result = true;
         }

         return result;
      case VOLUME:
         result = notRemoved;
         if(this.volumeEvents.removeListener(VolumeEventType.VOLUME, listener)) {
            result = true;
         }

         return result;
      case AUDIO_TRACK_CHANGED:
         result = notRemoved;
         if(this.audioTrackEvents.removeListener(AudioEventType.AUDIO_TRACK_CHANGED, listener)) {
            result = true;
         }

         return result;
      // Every case from here to default removes from adEvents under the AdEventType of the same
      // name.
      case AD_BREAK_START:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_BREAK_START, listener)) {
            result = true;
         }

         return result;
      case AD_BREAK_END:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_BREAK_END, listener)) {
            result = true;
         }

         return result;
      case AD_BREAK_IGNORED:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_BREAK_IGNORED, listener)) {
            result = true;
         }

         return result;
      case AD_CLICK:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_CLICK, listener)) {
            result = true;
         }

         return result;
      case AD_COMPANIONS:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_COMPANIONS, listener)) {
            result = true;
         }

         return result;
      case AD_LOADED:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_LOADED, listener)) {
            result = true;
         }

         return result;
      case AD_LOADED_XML:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_LOADED_XML, listener)) {
            result = true;
         }

         return result;
      case AD_COMPLETE:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_COMPLETE, listener)) {
            result = true;
         }

         return result;
      case AD_ERROR:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_ERROR, listener)) {
            result = true;
         }

         return result;
      case AD_WARNING:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_WARNING, listener)) {
            result = true;
         }

         return result;
      case AD_IMPRESSION:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_IMPRESSION, listener)) {
            result = true;
         }

         return result;
      case AD_META:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_META, listener)) {
            result = true;
         }

         return result;
      case AD_PAUSE:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_PAUSE, listener)) {
            result = true;
         }

         return result;
      case AD_PLAY:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_PLAY, listener)) {
            result = true;
         }

         return result;
      case AD_REQUEST:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_REQUEST, listener)) {
            result = true;
         }

         return result;
      case AD_SCHEDULE:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_SCHEDULE, listener)) {
            result = true;
         }

         return result;
      case AD_SKIPPED:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_SKIPPED, listener)) {
            result = true;
         }

         return result;
      case AD_STARTED:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_STARTED, listener)) {
            result = true;
         }

         return result;
      case AD_TIME:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_TIME, listener)) {
            result = true;
         }

         return result;
      case BEFORE_PLAY:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.BEFORE_PLAY, listener)) {
            result = true;
         }

         return result;
      case BEFORE_COMPLETE:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.BEFORE_COMPLETE, listener)) {
            result = true;
         }

         return result;
      case AD_VIEWABLE_IMPRESSION:
         result = notRemoved;
         if(this.adEvents.removeListener(AdEventType.AD_VIEWABLE_IMPRESSION, listener)) {
            result = true;
         }

         return result;
      // Unknown types report false, matching addListener.
      default:
         return false;
      }
   }

   @Override
   public final boolean removeListeners(EventMarker listener, EventType... types) {
      // Example: removing {PLAY, PAUSE} from a listener registered only for PLAY removes it from
      // PLAY and still returns false, because the PAUSE removal fails.
      boolean allRemoved = true;
      for(EventType type : types) {
         // removeListener runs first in the condition, so every type is attempted even after a
         // failure. The result is true only if all were removed; an empty type list returns true.
         if(this.removeListener(type, listener) && allRemoved) {
            allRemoved = true;
         } else {
            allRemoved = false;
         }
      }

      return allRemoved;
   }

   @Override
   public final void removePlaylistItemCallbackListener() {
      // Has the same effect as setPlaylistItemCallbackListener(null); both call clear on the
      // holder.
      this.playlistItemCallbackHolder.clear();
   }

   @Override
   public final void seek(double position) {
      // Seeks requested while an ad is playing are dropped without any signal to the caller.
      if(!this.playerState.adPlaying) {
         // The position is passed through unchanged, with no clamp to the duration and no check
         // for negative values here.
         this.playbackController.seekTo(position);
      }

   }

   @Override
   public final void setControls(boolean visible) {
      // Updates both the UI layer and the state store; getControls reads the store.
      this.uiLayerManager.setControlsVisible(visible);
      this.playerState.setPlayerControlsVisible(visible);
   }

   @Override
   public final void setCurrentAudioTrack(int index) {
      // Forwarded without a range check; getCurrentAudioTrack reads the index from the state
      // store, not from this call.
      this.audioTrackController.setAudioTrack(index);
   }

   @Override
   public final void setCurrentCaptions(int index) {
      // Forwarded without a range check. getCurrentCaptions reads the store's caption index, not
      // this argument.
      this.captionsController.setSubtitleTrack(index);
   }

   @Override
   public final void setCurrentQuality(int index) {
      // Forwarded without a range check; getCurrentQuality reads the state store's index.
      this.qualityController.setQuality(index);
   }

   @Override
   public final void setForceControlsVisibility(boolean force) {
      ControlsAutoHider autoHider = this.controlBarVisibility;
      // The lock flag is set before syncing, so the sync sees the new value.
      autoHider.locked = force;
      // The force value is passed to the sync call as well as being stored in locked.
      autoHider.syncControlBarWithAdState(force);
   }

   @Override
   public final void setFullscreen(boolean fullscreen, boolean allowRotation) {
      // The rotation preference reaches the handler before the fullscreen change, so the handler
      // applies it to this transition. Without a handler the preference is dropped, but the
      // fullscreen state still changes.
      FullscreenHandler handler = this.fullscreenHandler.handler;
      if(handler != null) {
         handler.onAllowRotationChanged(allowRotation);
      }

      // The core is told about the fullscreen change whether or not a handler exists.
      // getFullscreen reports the store's flag, not this argument.
      this.playerCore.setFullscreen(fullscreen);
   }

   @Override
   public final void setFullscreenHandler(FullscreenHandler handler) {
      // Goes through setHandler. allowFullscreenPortrait and setFullscreen read controller.handler
      // directly and skip their handler calls while it is null.
      this.fullscreenHandler.setHandler(handler);
   }

   @Override
   public final void setPlaybackRate(double rate) {
      // Narrowed to float, so precision beyond float is lost. Example: 1.0000000001 becomes 1.0.
      this.playbackController.setPlaybackRate((float)rate);
   }

   @Override
   public final void setPlaylistItemCallbackListener(PlaylistItemInterceptor interceptor) {
      PlaylistItemCallbackController holder = this.playlistItemCallbackHolder;
      // Passing null is the same as removePlaylistItemCallbackListener. A non-null interceptor is
      // stored before the bridge is enabled, so it is in place when the first callback arrives.
      if(interceptor == null) {
         holder.clear();
      } else {
         holder.interceptor = interceptor;
         holder.callbackBridge.enable();
      }
   }

   @Override
   public final void setPlaylistItemMetadata(String title, String description, String image) {
      // No-op once destroyed, and also when all three values are null, so nothing is dispatched or
      // posted for an empty update.
      if(!this.destroyed && (title != null || description != null || image != null)) {
         PlayerStateStore state = this.playerState;
         // The store is read once into a local, and both the current item and the index come from
         // it before anything is changed.
         PlaylistItem item = state.playlistItem;
         if(item == null) {
            // Without a current item there is no merge, no script and no event; the warning is the
            // only effect.
            Log.w("JWPlayer", "Cannot update metadata: no current playlist item.");
         } else {
            // The index is read once and used for the override, the playlist lookup and the event,
            // so all three refer to the same entry even if the store changes during the update.
            int index = state.playlistIndex;
            PlayerController core = this.playerCore;
            PlaylistEventParser parser = core.playlistEventParser;
            // previous is null after setup clears the override, and each null argument then stays
            // null in the merge. Example: the first call after setup with ("T", null, null) stores
            // ("T", null, null).
            PlaylistEventParser.PlaylistItemOverride previous = parser.override;
            // Values left null keep the ones from the previous override.
            String mergedTitle = title;
            if(title == null) {
               if(previous != null) {
                  mergedTitle = previous.title;
               } else {
                  mergedTitle = null;
               }
            }

            String mergedDescription = description;
            if(description == null) {
               if(previous != null) {
                  mergedDescription = previous.description;
               } else {
                  mergedDescription = null;
               }
            }

            String mergedImage = image;
            if(image == null) {
               if(previous != null) {
                  mergedImage = previous.image;
               } else {
                  mergedImage = null;
               }
            }

            // The stored override holds the merged values, but the script below and the native
            // setters only receive the arguments that were actually passed. A field left null
            // therefore keeps its current value in the web player and on the item. Example: with a
            // previous override of ("A", "B", null), a call with (null, "C", null) stores ("A",
            // "C", null) but only changes the description.
            parser.override = new PlaylistEventParser.PlaylistItemOverride(index, mergedTitle, mergedDescription, mergedImage);
            // Apply the new values to the web player's current item and its playlist entry.
            String script = String.format("(function(t,d,i){var item=playerInstance.getPlaylistItem();var pl=playerInstance.getPlaylist();var idx=playerInstance.getPlaylistIndex();if(item){if(t!==null){item.title=t;}if(d!==null){item.description=d;}if(i!==null){item.image=i;}}if(pl&&idx>=0&&idx<pl.length){if(t!==null){pl[idx].title=t;}if(d!==null){pl[idx].description=d;}if(i!==null){pl[idx].image=i;}}})(%s,%s,%s);",
                  title != null ? JSONObject.quote(title) : "null",
                  description != null ? JSONObject.quote(description) : "null",
                  image != null ? JSONObject.quote(image) : "null");
            // Each argument reaches the script as a JSONObject.quote string literal, or as the
            // bare token null. Quotes, backslashes or newlines in a title stay inside the literal
            // and cannot end the script early. The script's !== null tests depend on that bare
            // null.
            core.scriptBridge.evaluate(script, false, true);
            // Same rule as the script: only non-null arguments overwrite fields on the native
            // current item.
            if(title != null) {
               // The setters act on the live item object that the store holds, so getPlaylistItem
               // shows the new values as soon as this returns.
               item.setTitle(title);
            }

            if(description != null) {
               item.setDescription(description);
            }

            if(image != null) {
               item.setImage(image);
            }

            List playlist = state.playlist;
            // Guards against a missing playlist or an index outside it. Example: index 3 with a
            // 3-entry playlist skips this block, while the current item above is still updated.
            if(playlist != null && index >= 0 && index < playlist.size()) {
               PlaylistItem listedItem = (PlaylistItem)playlist.get(index);
               // The playlist entry at the index is often the very object held as the current
               // item. The identity check avoids setting the same fields twice. It only updates a
               // separate copy when one exists.
               if(listedItem != item) {
                  if(title != null) {
                     listedItem.setTitle(title);
                  }

                  if(description != null) {
                     listedItem.setDescription(description);
                  }

                  if(image != null) {
                     listedItem.setImage(image);
                  }
               }
            }

            // Read back after the updates, so fields that were not passed still carry their
            // existing values. Example: passing only a title still shows the current description
            // and image. The values are captured here so the posted task uses this snapshot.
            String currentTitle = item.getTitle();
            String currentDescription = item.getDescription();
            String currentImage = item.getImage();
            // The overlay, control bar and center controls are updated on the thread behind
            // mainHandler. This may happen after the event below has already been dispatched.
            this.mainHandler.post(() -> this.updateUiText(currentTitle, currentDescription, currentImage));
            // Dispatched on the calling thread with the index read at the start of the update.
            PlaylistIndexEvent event = new PlaylistIndexEvent(this, index, item);
            PlaylistEventDispatcher dispatcher = this.playlistEvents;
            // Listeners registered for PLAYLIST_ITEM_METADATA_CHANGED through addListener receive
            // this event, which carries the item object just updated.
            dispatcher.dispatch(PlaylistEventType.PLAYLIST_ITEM_METADATA_CHANGED, event);
         }
      }
   }

   @Override
   public final void setVolume(int volume) {
      // Volume goes to the web bridge as script text, not through a native controller as the other
      // playback commands do.
      PlayerBridgeHolder bridgeHolder = this.jsBridge;
      Object[] formatArgs = new Object[1];
      ScriptExecutor executor = bridgeHolder.webBridge;
      // The volume is passed as a float, so 50 becomes the script text setVolume(50.0). No range
      // check is made here.
      formatArgs[0] = (float)volume;
      // The %s formats the boxed Float with its toString. Example: -5 becomes setVolume(-5.0), and
      // 100000000 becomes setVolume(1.0E8), which the script still reads as a number.
      executor.runScript(String.format("playerInstance.setVolume(%s);", formatArgs));
   }

   @Override
   public final void setup(PlayerConfig config) {
      // After onDestroy the whole call is skipped, the config update included, so getConfig keeps
      // returning the previous config.
      if(!this.destroyed) {
         // Clears any override left by setPlaylistItemMetadata, so titles and images set for the
         // previous playlist do not leak into the new one.
         this.playerCore.playlistEventParser.override = null;
         // The builder starts as a copy of the passed config; the player id is the only value
         // changed below.
         PlayerConfig.Builder builder = new PlayerConfig.Builder(config);
         String playerId = config.getPlayerId();
         // A null or empty id skips validation entirely and the builder keeps what it copied from
         // config. A non-empty id must be exactly 8 characters from [a-zA-Z0-9]. Example:
         // "abc12345" is kept, while "abc-1234" and "abc123" are replaced by null and logged.
         // Setup continues in both cases.
         if(!TextUtils.isEmpty(playerId)) {
            // The pattern uses *, so it accepts strings of any length, the empty one included. The
            // separate length test is what enforces exactly 8 characters.
            if(playerId != null && playerId.matches("^[a-zA-Z0-9]*$") && playerId.length() == 8) {
               builder.playerId(playerId);
            } else {
               StringBuilder message = new StringBuilder();
               message.append(playerId);
               message.append(" is an invalid ID string. JW Platform requires IDs to be 8-character alphanumerics only.");
               // Replaces the copied invalid id, so the built config carries no player id.
               builder.playerId((String)null);
               this.logger.log(message.toString());
            }
         }

         PlayerConfig builtConfig = builder.build();
         // The built config is copied once more through a fresh builder. The state store, the
         // controls manager and the playlist load all receive this second copy.
         PlayerConfig finalConfig = (new PlayerConfig.Builder(builtConfig)).build();
         // The state store gets the final config before the UI is configured. Anything reading
         // getConfig during bindAll or loadPlaylist sees the new values.
         this.playerState.config = finalConfig;
         ControlsInitializer initializer = this.uiManager;
         // The UI is configured and bound before the playlist is loaded. Displayed UI groups come
         // from the new config's UI settings.
         initializer.controlsManager.setConfig(finalConfig);
         initializer.groupFilter.displayedGroups = finalConfig.getUiConfig().getDisplayedUiGroups();
         // Binding runs after the config and group filter are set, so it uses the new displayed
         // groups rather than those from an earlier setup.
         initializer.bindAll();
         // The playlist load receives the same final config object that the state store now holds.
         this.playerCore.loadPlaylist(finalConfig);
      }
   }

   @Override
   public final void stop() {
      // With the IMA_DAI client, stopping is done by re-running setup with the current config and
      // playlist index rather than calling stop on the controller. This also resets the metadata
      // override and rebinds the UI, and is skipped entirely after destroy.
      if(this.playerState.adClient == AdClient.IMA_DAI) {
         // The current config is copied with playlistIndex set to the store's index, so setup
         // reloads at the item that was playing. Example: with index 2, the rebuilt config carries
         // playlistIndex 2.
         this.setup((new PlayerConfig.Builder(this.getConfig())).playlistIndex(this.playerState.playlistIndex).build());
      } else {
         // After stopping, each UI element is put back into its pre-playback state. Any of the
         // three may be absent from the views map and is then skipped.
         this.playbackController.stop();
         ControlsManager manager = this.uiLayerManager;
         UiLayerViewModel overlay = (PlaybackUiController)manager.views.get(UiElement.OVERLAY);
         // Only the overlay gets its layer visibility restored. The control bar and center
         // controls are reset through their own methods below.
         if(overlay != null) {
            overlay.setUiLayerVisibility(Boolean.TRUE);
         }

         PlayerUiModel controlbar = (PlayerUiModel)manager.views.get(UiElement.CONTROLBAR);
         if(controlbar != null) {
            controlbar.prepareForPlayback();
         }

         PlayerControlsViewModel centerControls = (PlayerControlsViewModel)manager.views.get(UiElement.CENTER_CONTROLS);
         if(centerControls != null) {
            centerControls.resetPlayback();
         }

      }
   }

   /**
    * Runs only as the task posted by setPlaylistItemMetadata, on the main handler's thread, with
    * the values read back after the item was updated.
    */
   private void updateUiText(String title, String description, String image) {
      // Each element may be missing from the UI layer and is then skipped. Only the overlay shows
      // the image, and every value passes through ValueUtils.normalize first.
      PlaybackUiController overlay = (PlaybackUiController)this.uiLayerManager.getView(UiElement.OVERLAY);
      if(overlay != null) {
         overlay.title.update(ValueUtils.normalize(title));
         overlay.description.update(ValueUtils.normalize(description));
         overlay.image.update(ImageUrlHelper.fromUrl(ValueUtils.normalize(image)));
      }

      PlayerUiModel controlbar = (PlayerUiModel)this.uiLayerManager.getView(UiElement.CONTROLBAR);
      if(controlbar != null) {
         controlbar.title.update(ValueUtils.normalize(title));
         controlbar.description.update(ValueUtils.normalize(description));
      }

      PlayerControlsViewModel centerControls = (PlayerControlsViewModel)this.uiLayerManager.getView(UiElement.CENTER_CONTROLS);
      if(centerControls != null) {
         centerControls.title.update(ValueUtils.normalize(title));
         centerControls.description.update(ValueUtils.normalize(description));
      }
   }
}
