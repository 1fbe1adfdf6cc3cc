/*
 * Coordinates the web-based player with the Android host. It subscribes to lifecycle, cast,
 * setup-ready and callback events, builds a setup script from a PlayerConfig, and runs it through
 * a WebScriptRunner. Scripts held back before readiness sit in the runner's ScriptCallQueue until
 * onReady drains them, and onReady also reports display and network type to analytics. Pause
 * handling records whether playback should restart. It pauses the WebView and playback only when
 * castSession is set and picture-in-picture is off, and playback only when neither casting nor a
 * click-through is active. onResume plays again only if the player was playing at pause time.
 * WebView lifecycle calls are posted to the main handler.
 */
package app.player.api;

import app.cast.CastTrackController;
import app.config2.PlayerConfig;
import app.dispatch.CastEventDispatcher;
import app.dispatch.FullscreenBus;
import app.dispatch.PlaybackEventDispatcher;
import app.dispatch.PlaylistEventDispatcher;
import app.dispatch.SeekEventListener;
import app.dispatch.SetupEventDispatcher;
import app.dispatch.ViewabilityEventListener;
import app.event.parse.PlaylistEventParser;
import app.jwplayer.bridge.PlayerControls;
import app.jwplayer.bridge.PlayerControlsImpl;
import app.json.PlayerConfigJsonHelper;
import app.nextup.model.RelatedFeedController;
import app.player.AdConfig;
import app.player.event.CastEvent;
import app.player.event.FullscreenEvent;
import app.player.event.LoadState;
import app.player.event.LoadStateEvent;
import app.player.event.ProgressEvent;
import app.util.ConfigLoader;
import app.util.DisplayInfo;
import app.util.JsEvaluator;
import app.util.JwModule;
import app.util.PlayerConfigBuilder;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.webkit.WebView;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import com.jwplayer.ui.views.ControlsContainerView;

import java.util.Iterator;
import java.util.List;

import view.PlayerView;
import settings.DefaultPlayerSettings;
import settings.PlayerSettings;
import analytics.AnalyticsConfig;
import analytics.EventBus;
import analytics.ExecutorHolder;
import analytics.SessionTracker;
import context.ContextHolder;
import callback.CallbackListener;
import callback.CallbackRegistry;
import content.ContentEvent;
import lifecycle.DestroyObserver;
import lifecycle.LifecycleEvent;
import lifecycle.PauseObserver;
import lifecycle.ResumeObserver;
import lifecycle.StopObserver;
import state.ClickSource;
import state.PlayerState;
import fullscreen.FullscreenController;
import ima.ImaConfigAdapter;
import ima.LifecycleBinder;
import listeners.CastListener2;
import listeners.ReadyEvent;
import pip.PipHandler;
import player.dispatch.ActiveProviderSource;
import player.dispatch.ActiveProviderTracker;
import player.events.CastEventType;
import player.events.FullscreenEventType;
import player.events.PlaybackEventType;
import player.events.SetupEventType;
import player2.ExoPlayerAdapter;
import handler.EventHandlerFactory;
import web.CaptionSettings;
import restriction.ScriptCapability;
import restriction.ScriptRestrictions;

public final class PlayerController implements DestroyObserver, PauseObserver, ResumeObserver, StopObserver, CastListener2, ReadyEvent, CallbackListener, PlayerBridge {
	private final Context appContext;
	private final LifecycleEventDispatcher lifecycleDispatcher;
	private final WebView webView;
	private final PlayerView playerHolder;
	private final EventHandlerFactory handlerFactory;
	private final PlaybackEventDispatcher playbackEvents;
	private final PlaylistEventDispatcher playlistEvents;
	private final SeekEventListener seekEvents;
	private final ViewabilityEventListener viewabilityEvents;
	private final SetupEventDispatcher setupEvents;
	private final FullscreenBus fullscreenBus1;
	private final FullscreenBus fullscreenBus2;
	public final PlayerStateStore playlistModel;
	public final FullscreenController fullscreenController;
	private AdConfig adConfig;
	private final AnalyticsConfig analyticsConfig;
	public CaptionSettings captionState;
	private final ExecutorHolder analyticsTracker;
	private EventBus eventBus;
	private final ContextHolder imaState;
	private final PlayerSettings deviceInfo;
	public final WebScriptRunner scriptRunner;
	public final ScriptBridge webBridge;
	private final JsEventSink jsEvents;
	private final TextPair textPair;
	private final PlayerConfigJsonHelper configJsonHelper;
	public CallbackRegistry callbackRegistry;
	private ControlsContainerView controlsView;
	private RelatedFeedController relatedController;
	public final ActiveProviderSource providerSource;
	public PipHandler castSession;
	/**
	 * Cleared by onCast when a cast ends; while true, pause handling leaves playback running and
	 * onResume does not call play.
	 */
	public boolean casting;
	private final ExoPlayerAdapter exoPlayer;
	public CastTrackController adSource;
	private final Handler mainHandler;
	private final PlayerControls playerControls;
	private final ConfigLoader configLoader;
	public final PlaylistEventParser playlistParser;
	/**
	 * Raised by loadPlaylist and cleared in onProviderChanged, so the provider id is forwarded at
	 * most once per playlist load.
	 */
	private boolean providerPending;
	private SessionTracker sessionTracker;
	private final LifecycleBinder lifecycleBinder;
	/**
	 * Set by handlePause and cleared by onResume; onCast checks it to redo pause handling when a
	 * cast ends during a pause.
	 */
	private boolean wasPaused = false;
	/**
	 * State captured at pause time; onResume calls play only if it is PLAYING, then resets it to
	 * IDLE.
	 */
	private PlayerState playerState = PlayerState.IDLE;
    /**
     * Set through setClickSource and cleared on resume; CLICK_THROUGH keeps pause handling from
     * pausing playback.
     */
    public ClickSource clickThroughState = null;
    private boolean itemLoading = false;

	/**
	 * Every field that loadPlaylist reads is assigned before the call at the end, so a config with
	 * a playlist starts loading during construction.
	 */
	public PlayerController(Context context, LifecycleEventDispatcher lifecycleDispatcher, Handler handler, WebView webView, PlayerView playerHolder, PlayerConfig config, EventHandlerFactory handlerFactory, PlaybackEventDispatcher playbackEvents, PlaylistEventDispatcher playlistEvents, SeekEventListener seekEvents, ViewabilityEventListener viewabilityEvents, SetupEventDispatcher setupEvents, CastEventDispatcher castEvents, FullscreenBus fullscreenBus1, FullscreenBus fullscreenBus2, PlayerStateStore playlistModel, FullscreenController fullscreenController, AdConfig adConfig, AnalyticsConfig analyticsConfig, CaptionSettings captionState, ExecutorHolder analyticsTracker, EventBus eventBus, ContextHolder imaState, DefaultPlayerSettings deviceInfo, WebScriptRunner scriptRunner, WebScriptBridge scriptBridge, JsEventDispatcher jsEventSink, TextPair textPair, PlayerConfigJsonHelper configJsonHelper, CallbackRegistry callbackRegistry, ControlsContainerView controlsView, RelatedFeedController relatedController, CastTrackController adSource, ActiveProviderTracker providerSource, ExoPlayerAdapter exoPlayer, PlayerControlsImpl playerControls, ConfigLoader configLoader, PlaylistEventParser playlistParser) {
		this.appContext = context;
		this.lifecycleDispatcher = lifecycleDispatcher;
		this.mainHandler = handler;
		this.webView = webView;
		this.playerHolder = playerHolder;
		this.handlerFactory = handlerFactory;
		this.playbackEvents = playbackEvents;
		this.playlistEvents = playlistEvents;
		this.seekEvents = seekEvents;
		this.viewabilityEvents = viewabilityEvents;
		this.setupEvents = setupEvents;
		this.fullscreenBus1 = fullscreenBus1;
		this.fullscreenBus2 = fullscreenBus2;
		this.playlistModel = playlistModel;
		this.fullscreenController = fullscreenController;
		this.adConfig = adConfig;
		this.analyticsConfig = analyticsConfig;
		this.captionState = captionState;
		this.analyticsTracker = analyticsTracker;
		this.eventBus = eventBus;
		this.imaState = imaState;
		this.deviceInfo = deviceInfo;
		this.scriptRunner = scriptRunner;
		this.webBridge = scriptBridge;
		this.jsEvents = jsEventSink;
		this.textPair = textPair;
		this.configJsonHelper = configJsonHelper;
		this.callbackRegistry = callbackRegistry;
		this.controlsView = controlsView;
		this.relatedController = relatedController;
		this.providerSource = providerSource;
		this.exoPlayer = exoPlayer;
		this.adSource = adSource;
		this.playerControls = playerControls;
		this.configLoader = configLoader;
		this.playlistParser = playlistParser;
		lifecycleDispatcher.addObserver(LifecycleEvent.ON_PAUSE, this);
		lifecycleDispatcher.addObserver(LifecycleEvent.ON_RESUME, this);
		lifecycleDispatcher.addObserver(LifecycleEvent.ON_STOP, this);
		lifecycleDispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
		castEvents.addListener(CastEventType.CAST, this);
		setupEvents.addListener(SetupEventType.READY, this);
		// Stays registered until onDestroy removes it.
		this.callbackRegistry.listeners.add(this);
		this.lifecycleBinder = new LifecycleBinder(lifecycleDispatcher, playlistEvents);
		if(config.getPlaylist() != null) {
			loadPlaylist(config);
		}

	}

	private void resumeWebView() {
		this.webView.onResume();
	}

	private void pauseWebView() {
		this.webView.onPause();
	}

	private void destroyWebView() {
		this.webView.destroy();
	}

	/**
	 * With no restriction policy yet, the script only replaces the runner's single pending call,
	 * so a later call overwrites an earlier one. Once a policy exists, it runs at once without
	 * waiting for readiness, since queueIfNotReady is false, but still faces the capability check.
	 */
	private void evaluateScript(String script, ScriptCapability... caps) {
		if(this.scriptRunner.restrictionPolicy == null) {
			this.scriptRunner.enqueueScript(script, caps);
		} else {
			this.scriptRunner.executeScript(script, true, false, caps);
		}
	}

	/**
	 * Shared by onPause, onHostPause and onCast.
	 */
	private void handlePause() {
		this.wasPaused = true;
		if(!this.isInPipMode()) {
			// In picture-in-picture the stored state is left as it was, normally IDLE, so unless
			// an earlier pause stored PLAYING, onResume will not call play.
			this.playerState = this.playlistModel.state;
		}

		if(this.webView != null && this.castSession != null && !this.castSession.isInPipMode()) {
			// WebView calls are posted so they run on the main thread.
			this.mainHandler.post(this::pauseWebView);
		}

		this.clearMuteState();
		this.maybeResumeAd();
	}

	/**
	 * Removes the 'jwplayer.mute' entry from the page's localStorage.
	 */
	private void clearMuteState() {
		JsEvaluator.evaluate(this.webView, "localStorage.removeItem('jwplayer.mute');");
	}

	/**
	 * Pauses playback through PlayerControls only when not casting, castSession is set,
	 * picture-in-picture is off and no click-through is active.
	 */
	private void maybeResumeAd() {
		if(!this.casting && this.castSession != null && !this.castSession.isInPipMode() && !this.isClickThrough()) {
			this.playerControls.pause();
		}

	}

	private boolean hasAdSource() {
		return this.adSource != null;
	}

	@Override
	public final boolean isInPipMode() {
		return this.castSession != null && this.castSession.isInPipMode();
	}

	/**
	 * Both buses get a FULLSCREEN event, each with its own event object, only when the player is
	 * in ERROR. The script listener receives a 'fullscreen' toggle in every case.
	 */
	public final void setFullscreen(boolean fullscreen) {
		this.fullscreenController.applyFullscreen(fullscreen);
		if(this.playerHolder.getPlayer().getState() == PlayerState.ERROR) {
			FullscreenBus bus1 = this.fullscreenBus1;
			FullscreenEventType event = FullscreenEventType.FULLSCREEN;
			FullscreenEvent fsEvent1 = new FullscreenEvent(this.playerHolder.getPlayer(), fullscreen);

			bus1.dispatch(event, fsEvent1);

			FullscreenBus bus2 = this.fullscreenBus2;
			FullscreenEvent fsEvent2 = new FullscreenEvent(this.playerHolder.getPlayer(), fullscreen);

			bus2.dispatch(event, fsEvent2);
		}

		this.webBridge.getEventListener().notifyToggle("fullscreen", fullscreen);
	}

	/**
	 * Rebuilds the config, taking the playlist index from the ad source's caption manager when a
	 * playable ad exists. It resets the flags, stops the active provider, and restarts the
	 * playlist model and related feed. When the IMA module is present it adapts the config, then
	 * dispatches SETUP and passes the setup script to evaluateScript.
	 */
	public final void loadPlaylist(PlayerConfig config) {
		PlayerConfig.Builder b = new PlayerConfig.Builder(config);
		if(this.hasPlayableAd()) {
			b.playlistIndex(this.adSource.captionManager.getPlaylistIndex());
		}

		PlayerConfig built = b.build();
		// Capabilities come from the config before IMA adaptation.
		ScriptCapability[] caps = ScriptRestrictions.capabilitiesFor(built);
		// Makes later executeScript calls that allow queuing wait in the queue until onReady.
		this.scriptRunner.scriptReady = false;
		this.itemLoading = false;
		// Lets the next onProviderChanged forward the new provider id.
		this.providerPending = true;
		this.playlistModel.config = built;
		((ExoPlayerAdapter)this.providerSource.getActiveProvider()).stop();
		this.playlistModel.restartPlaylist();
		this.relatedController.playerItem = null;
		if(built.getRelatedConfig() != null) {
			this.relatedController.start(built.getRelatedConfig());
		}

		boolean hasIma = JwModule.IMA.isAvailable();
		boolean hasCast = JwModule.CHROMECAST.isAvailable();
		PlayerConfig finalCfg = built;
		if(hasIma) {
			finalCfg = ImaConfigAdapter.adaptForIma(built);
		}

		String cfgJson = PlayerConfigBuilder.buildConfigJson(finalCfg, this.analyticsConfig, this.imaState, this.deviceInfo, this.configJsonHelper, hasIma, hasCast);
		// With cfgJson {"a":1} the script becomes
		// playerInstance.setup({"a":1});vpaidAdSkipWorkaround.registerCallback();
		String script = "playerInstance.setup(" + cfgJson + ");";
		script += "vpaidAdSkipWorkaround.registerCallback();";
		this.setupEvents.dispatch(SetupEventType.SETUP, new ContentEvent(this.playerHolder.getPlayer(), finalCfg));
		this.evaluateScript(script, caps);
	}

	public final boolean isClickThrough() {
		return this.clickThroughState == ClickSource.CLICK_THROUGH;
	}

	/**
	 * Returns the active provider's hasAudioOnly result, with the same ExoPlayerAdapter cast
	 * requirement as loadPlaylist.
	 */
	public final boolean isProviderReady() {
		return ((ExoPlayerAdapter)this.providerSource.getActiveProvider()).hasAudioOnly();
	}

	/**
	 * Short-circuits when no ad source is set, so adSource.plugin is read only when adSource is
	 * non-null.
	 */
	public final boolean hasPlayableAd() {
		return this.hasAdSource() && this.adSource.plugin.isPlayable();
	}

	@Override
	public final void onCast(CastEvent castEvent) {
		// Acts only when a cast ends during a pause: casting is cleared first, so the repeated
		// pause handling can now pause local playback.
		if(this.wasPaused && !castEvent.isActive()) {
			this.casting = false;
			this.handlePause();
		}

	}

	@Override
	public final void onDestroy() {
		// With a null WebView, neither unregistering nor destruction happens.
		if(this.webView != null) {
			this.callbackRegistry.listeners.remove(this);
			this.mainHandler.post(this::destroyWebView);
		}

	}

	@Override
	public final void onPause() {
		this.handlePause();
	}

	@Override
	public final void onReady(ProgressEvent event) {
		// Must precede draining: the drained calls pass queueIfNotReady true, and with scriptReady
		// still false they would be appended to the list being iterated.
		this.scriptRunner.scriptReady = true;
		// 0 is View.VISIBLE.
		this.controlsView.setVisibility(0);
		// Run the scripts that were queued before the player was ready
		ScriptCallQueue callQueue = this.scriptRunner.queue;
		Iterator iterator = callQueue.queue.iterator();

		while(iterator.hasNext()) {
			PendingScriptCall call = (PendingScriptCall)iterator.next();
			// The stored queueable flag is passed as the async argument.
			callQueue.owner.executeScript(call.script, call.queueable, true, call.args);
		}

		callQueue.queue.clear();
		if(this.appContext instanceof Activity) {
			this.analyticsTracker.setDisplay(DisplayInfo.toKey(DisplayInfo.fromActivity((Activity)this.appContext)));
		}

		// Created once, on the first ready event; later ready events reuse it.
		if(this.sessionTracker == null) {
			SessionTracker tracker = new SessionTracker(this.appContext, this.lifecycleDispatcher, this.analyticsTracker);
			this.sessionTracker = tracker;
		}

		ConnectivityManager cm = (ConnectivityManager)this.appContext.getSystemService("connectivity");
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Classifies the active network from ConnectivityManager types: no network gives 0, mobile
		// types 0, 4 and 5 give 2, Wi-Fi type 1 gives 3, and any other type gives 1.
		int connType;
		if(info == null) {
			connType = 0;
		} else {
			int code = info.getType();
			if(code != 0) {
				if(code != 1) {
					connType = code != 4 && code != 5?1:2;
				} else {
					connType = 3;
				}
			} else {
				connType = 2;
			}
		}

		// Maps class to reported code: 2 reports 3, 3 reports 2, 1 reports 0, and 0 reaches
		// default and reports 1. For example, Wi-Fi gives class 3 and reports 2.
		switch(connType) {
			case 2:
				this.analyticsTracker.reportConnection(3);
				break;
			case 3:
				this.analyticsTracker.reportConnection(2);
				break;
			default:
				this.analyticsTracker.reportConnection(1);
				break;
			case 1:
				this.analyticsTracker.reportConnection(0);
		}

		EventBus bus = this.eventBus;
		if(bus != null) {
			// Skipped when no event bus is set.
			bus.analyticsSink.send("se");
		}

	}

	@Override
	public final void onResume() {
		if(this.webView != null) {
			this.mainHandler.post(this::resumeWebView);
		}

		if(this.wasPaused && this.playerState == PlayerState.PLAYING && !this.casting) {
			this.playerControls.play();
		}

		this.wasPaused = false;
		this.playerState = PlayerState.IDLE;
		this.clickThroughState = null;
	}

	@Override
	public final ScriptBridge getWebBridge() {
		return this.webBridge;
	}

	@Override
	public final void onHostPause() {
		this.handlePause();
	}

	@Override
	public final void onProviderChanged() {
		if(this.providerPending) {
			this.webBridge.evaluateSingle(this.providerSource.getActiveProvider().getProviderId());
			this.providerPending = false;
		}

	}

	@Override
	public final void setClickSource(ClickSource clickSource) {
		this.clickThroughState = clickSource;
	}

	@Override
	public final void onPlaylist(List playlist) {
		// Empty playlists are not forwarded to the listener.
		if(!playlist.isEmpty()) {
			this.webBridge.getEventListener().notifyPlaylist(playlist);
		}

	}

	@Override
	public final void onBuffering() {
		this.playbackEvents.dispatch(PlaybackEventType.BUFFER, new LoadStateEvent(this.playerHolder.getPlayer(), PlayerState.IDLE, LoadState.LOADING));
	}
}
