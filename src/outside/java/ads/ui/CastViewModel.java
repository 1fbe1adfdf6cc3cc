/*
 * Drives the cast UI. It tracks the progress of a cast session, lists the routes that carry a Cast
 * device, and shows or hides a cast UI layer, pausing and resuming local playback around it. When
 * the cast feature check passes, the constructor builds a session listener and a route callback
 * and chooses a route selector. The session listener is registered at construction when the object
 * is ready. The route callback is added only while the layer is visible. Session and route events
 * feed four A_2 holders, which callers reach through the x_2-typed getters. Most actions first
 * require isReady, which means both the media router and the session manager are present.
 */
package ads.ui;

import androidx.lifecycle.A_2;
import androidx.lifecycle.x_2;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import ui.controls.VisibilityListener;
import ui.controls.ControlsAutoHider;
import ui.controls.VisibilityBroadcaster;

import cast.CastContext;
import cast.CastSession;
import cast.Session;
import cast.AdsManager2;
import cast.SessionManagerListener;

import app.dispatch.ControlsEventDispatcher;
import app.dispatch.PlaybackEventDispatcher;

import app.util.FeatureModule;
import app.util.ValueUtils;

import app.jwplayer.bridge.PlayerControls;

import app.config2.PlayerConfig;

import app.player.api.ActionHandler;
import app.player.api.PlayerSnapshot;
import app.player.api.PlayerStateStore;

import playback.PlayerState;

import ui.state.CastState;

import player.events.PlaybackEventType;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

import app.player.event.ItemEvent;
import app.player.event.ItemSourceEvent;

import player.listeners.IdleEvent;
import player.listeners.PlayEvent;

/**
 * Implementing the idle and play listener interfaces lets attachToPlayer register this instance on
 * the playback event bus for IDLE and PLAY.
 */
public class CastViewModel extends UiLayerViewModel implements IdleEvent, PlayEvent {
    private final PlayerControls controls;
    private PlayerSnapshot player;
    /**
     * Holds the player state captured when the layer is last shown. It is cleared after a resume
     * on hide, and beginCasting reads it to set config.wasPlaying.
     */
    private PlayerState playerState;
    private List<VisibilityListener> visibilityListeners;
    private ControlsAutoHider uiLayer;
    private MediaRouter mediaRouter;
    private AdsManager2 sessionManager;
    private CastContext castContext;
    private PlaybackEventDispatcher eventBus;
    private final ActionHandler config;
    /**
     * The session listener and route callback stay null unless the cast feature check passes at
     * construction, and release nulls them again.
     */
    private SessionManagerListener<CastSession> sessionListener;
    private MediaRouter.Callback routeCallback;
    private MediaRouteSelector routeSelector;
    /**
     * All four holders are created for every instance, whatever the feature check gives. This
     * differs from the listener and callback above.
     */
    private final A_2 castIconVisible;
    private final A_2 availableDevices;
    private final A_2 currentlyCastingDeviceName;
    private final A_2 castingState;
    
    public CastViewModel(
            ControlsEventDispatcher controlsEventBus,
            PlayerControls controls,
            PlayerStateStore player,
            List visibilityListeners,
            ControlsAutoHider uiLayer,
            MediaRouter mediaRouter,
            AdsManager2 sessionManager,
            CastContext castContext,
            PlaybackEventDispatcher eventBus,
            ActionHandler config
    ) {
        super(controlsEventBus);
        this.controls = controls;
        this.player = player;
        this.visibilityListeners = visibilityListeners;
        this.uiLayer = uiLayer;
        this.mediaRouter = mediaRouter;
        this.sessionManager = sessionManager;
        this.castContext = castContext;
        this.eventBus = eventBus;
        this.config = config;
        // Without the cast feature, sessionListener, routeCallback and routeSelector all remain
        // null.
        if (FeatureModule.CHROMECAST.isAvailable()) {
            this.sessionListener = new SessionManagerListener<CastSession>() {
                // Shared by onSessionStarting and onSessionResuming. The device name is handed to
                // its holder before CONNECTING is passed to castingState.
                private void connecting(CastSession castSession) {
                    setDeviceName(castSession.getCastDevice());
                    castingState.p(CastState.CONNECTING);
                }

                // Shared by onSessionStarted and onSessionResumed. The constructor also reaches it
                // for a session that is already connected.
                private void connected(CastSession castSession) {
                    setDeviceName(castSession.getCastDevice());
                    castingState.p(CastState.CONNECTED);
                }

                // clearSession passes DISCONNECTED again together with a null device name. After
                // an ended session, castingState.p therefore receives DISCONNECTED twice. After a
                // failed start or resume it receives ERROR, then DISCONNECTED.
                public final void onSessionEnded(CastSession castSession, int error) {
                    castingState.p(CastState.DISCONNECTED);
                    clearSession();
                }

                // Ending and suspension leave every holder at its last value until an ended,
                // failed, started or resumed event arrives.
                public final void onSessionEnding(CastSession castSession) {}

                public final void onSessionResumeFailed(CastSession castSession, int error) {
                    castingState.p(CastState.ERROR);
                    clearSession();
                }

                public final void onSessionResumed(CastSession castSession, boolean resumed) {
                    connected(castSession);
                }

                public final void onSessionResuming(CastSession castSession, String sessionId) {
                    connecting(castSession);
                }

                public final void onSessionStartFailed(CastSession castSession, int error) {
                    castingState.p(CastState.ERROR);
                    clearSession();
                }

                public final void onSessionStarted(CastSession castSession, String sessionId) {
                    connected(castSession);
                }

                public final void onSessionStarting(CastSession castSession) {
                    connecting(castSession);
                }

                public final void onSessionSuspended(CastSession castSession, int error) {}

                private void clearSession() {
                    currentlyCastingDeviceName.p(null);
                    castingState.p(CastState.DISCONNECTED);
                }

                // A null device yields a null name instead of an exception. Otherwise the value
                // comes from device.y().
                private void setDeviceName(CastDevice device) {
                    String name = (device != null) ? device.y() : null;
                    currentlyCastingDeviceName.p(name);
                }
            };
            this.routeCallback = new MediaRouter.Callback() {
                // Publishes the known routes that carry a Cast device, without duplicates.
                private void updateDeviceList() {
                    // The list is rebuilt from every route mediaRouter.j() reports, not only the
                    // route named in the callback, so each add, change or remove event leads to a
                    // full list.
                    List<MediaRouter.RouteInfo> routes = CastViewModel.this.mediaRouter.j();
                    List<MediaRouter.RouteInfo> filteredRoutes = new ArrayList<>();

                    for (MediaRouter.RouteInfo route : routes) {
                        // A route is dropped when CastDevice.A(route.d()) returns null.
                        CastDevice castDevice = CastDevice.A(route.d());
                        // contains relies on RouteInfo equality, so a route that appears twice in
                        // the router's list is kept once.
                        boolean alreadyExists = filteredRoutes.contains(route);

                        if (castDevice != null && !alreadyExists) {
                            filteredRoutes.add(route);
                        }
                    }

                    availableDevices.p(filteredRoutes);
                }

                @Override
                public final void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
                    super.onRouteAdded(router, route);

                    // Each callback checks isReady because release nulls mediaRouter, and
                    // updateDeviceList dereferences it.
                    if (isReady()) {
                        updateDeviceList();
                    }
                }

                @Override
                public final void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
                    super.onRouteChanged(router, route);

                    if (isReady()) {
                        updateDeviceList();
                    }
                }

                @Override
                public final void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
                    super.onRouteRemoved(router, route);

                    if (isReady()) {
                        updateDeviceList();
                    }
                }
            };
            // A given cast context supplies the selector. Otherwise the selector matches routes in
            // the remote-playback control category.
            if (this.castContext != null) {
                this.routeSelector = this.castContext.getRouteSelector();
            } else {
                MediaRouteSelector.Builder routeSelectorBuilder = new MediaRouteSelector.Builder();
                routeSelectorBuilder.addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK);
                this.routeSelector = routeSelectorBuilder.build();
            }


        }
        this.castIconVisible = new A_2();
        this.availableDevices = new A_2();
        this.currentlyCastingDeviceName = new A_2();
        this.castingState = new A_2();
        // availableDevices and currentlyCastingDeviceName start with null. castIconVisible and
        // castingState are given no initial value here.
        this.availableDevices.p(null);
        this.currentlyCastingDeviceName.p(null);
        // The listener is added before the current session is checked. An already-connected
        // session is then replayed through onSessionStarted, so the holders show CONNECTED and the
        // device name without waiting for a new session event.
        if (isReady() && FeatureModule.CHROMECAST.isAvailable()) {
            this.sessionManager.addSessionManagerListener(this.sessionListener, CastSession.class);
            Session currentSession = this.sessionManager.getCurrentSession();
            if (currentSession != null && currentSession.isConnected()) {
                this.sessionListener.onSessionStarted((CastSession)currentSession, ((CastSession)currentSession).getSessionId());
            }
        }
    }

    /**
     * Both the router and the session manager must be non-null. release nulls both, so after
     * release this is false.
     */
    private boolean isReady() {
        return this.mediaRouter != null && this.sessionManager != null;
    }

    /**
     * Removes exactly the two registrations that attachToPlayer makes.
     */
    @Override
    public final void detachFromPlayer() {
        super.detachFromPlayer();
        this.eventBus.removeListener(PlaybackEventType.IDLE, this);
        this.eventBus.removeListener(PlaybackEventType.PLAY, this);
    }
    
    @Override
    public final void attachToPlayer(PlayerConfig config) {
        super.attachToPlayer(config);
        this.eventBus.addListener(PlaybackEventType.IDLE, this);
        this.eventBus.addListener(PlaybackEventType.PLAY, this);
    }

    /**
     * wasPlaying reflects the state captured at the last show, not the live state. Example:
     * showing the layer while PLAYING stores PLAYING, so wasPlaying becomes true. The route then
     * goes to mediaRouter.q. Hiding the layer removes the route callback and, because the captured
     * state was PLAYING, resumes playback and clears playerState.
     */
    public void beginCasting(MediaRouter.RouteInfo route) {
        if (isReady()) {
            this.config.wasPlaying = (this.playerState == PlayerState.PLAYING);
            this.mediaRouter.q(route);
            this.setUiLayerVisibility(false);
        }
    }

    @Override
    public final void release() {
        super.release();
        this.player = null;
        this.eventBus = null;
        this.uiLayer = null;
        // visibilityListeners is the list passed to the constructor, so clearing it also empties
        // the caller's list.
        this.visibilityListeners.clear();
        this.visibilityListeners = null;
        // Unregistering needs the router and the session manager, so it runs before they are
        // nulled below.
        if (isReady()) {
            this.mediaRouter.removeCallback(this.routeCallback);
            this.sessionManager.removeSessionManagerListener(this.sessionListener, CastSession.class);
        }
        this.mediaRouter = null;
        this.sessionManager = null;
        this.routeSelector = null;
        this.routeCallback = null;
        this.sessionListener = null;
    }

    /**
     * The router is told to unselect with the disconnect reason. The holders are then updated
     * directly rather than through the session callbacks, and the layer is hidden.
     */
    public void disconnect() {
        if (isReady()) {
            this.mediaRouter.unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED);
            this.castingState.p(CastState.DISCONNECTED);
            this.currentlyCastingDeviceName.p(null);
            this.setUiLayerVisibility(false);
        }
    }

    public x_2 getAvailableDevices() {
        return this.availableDevices;
    }

    public x_2 getCastingState() {
        return this.castingState;
    }

    public x_2 getCurrentlyCastingDeviceName() {
        return this.currentlyCastingDeviceName;
    }

    public x_2 isCastIconVisible() {
        return this.castIconVisible;
    }

    @Override
    public void onIdle(ItemEvent itemEvent) {
    }

    /**
     * This class only ever passes TRUE to castIconVisible, and only here when ready.
     */
    @Override
    public void onPlay(ItemSourceEvent itemSourceEvent) {
        if (this.isReady()) {
            this.castIconVisible.p(Boolean.TRUE);
        }

    }

    /**
     * A null visibility counts as hidden. Showing adds the route callback, so the device list
     * refreshes only while the layer is visible; hiding removes the callback.
     */
    @Override
    public void setUiLayerVisibility(Boolean visibility) {
        if (this.isReady()) {
            boolean isVisible = ValueUtils.booleanOrDefault(visibility, false);
            if (isVisible) {
                if (this.isReady()) {
                    this.mediaRouter.addCallback(this.routeSelector, this.routeCallback, 1);
                }
            } else {
                this.mediaRouter.removeCallback(this.routeCallback);
            }

            super.setUiLayerVisibility(isVisible);
            VisibilityBroadcaster.dispatchVisibility(this.visibilityListeners, isVisible);
            // The cast state is read before the pause check. Showing while PLAYING and
            // DISCONNECTED pauses playback. Showing while PLAYING and CONNECTED leaves playback
            // running.
            CastState castState = (CastState)this.castingState.f();
            if (isVisible) {
                this.playerState = this.player.getState();
                if (this.player.getState() == PlayerState.PLAYING && castState != CastState.CONNECTED) {
                    this.controls.pause();
                }
            }

            // On hide, playback resumes only if the state captured at the last show was PLAYING.
            // Clearing the captured state stops a second hide from resuming again.
            if (!isVisible && this.playerState == PlayerState.PLAYING) {
                this.playerState = null;
                this.controls.resume();
            }

            this.uiLayer.setVisible(isVisible);
        } else {
            super.setUiLayerVisibility(false);
            VisibilityBroadcaster.dispatchVisibility(this.visibilityListeners, false);
            this.uiLayer.setVisible(false);
        }

    }
}
