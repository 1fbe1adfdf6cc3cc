/*
 * Bridges Cast session events and a player running in a WebView. The constructor posts the
 * registration of this object as the NativeCastPlugin JavaScript interface. Page scripts use it to
 * read the device name, current item JSON, activity and availability, and to add or remove the
 * session listener, and each getter runs its work on mainHandler through MainThreadRunner. Session
 * callbacks drive the page through CastScriptBridge with startCasting, resumeCasting and
 * stopCasting, pass the volume callback to the session, and report failures to ErrorReporter.
 * Lifecycle events tell the page when the app goes to the background, and onDestroy removes the
 * listeners.
 */
package app.cast;

import app.callback.ErrorReporter;
import app.content.ContentEvent;
import app.content.ContentEventListener;
import app.dispatch.SetupEventDispatcher;
import app.lifecycle.LifecycleEvent;
import app.lifecycle.OnDestroyObserver;
import app.lifecycle.OnPauseObserver;
import app.lifecycle.OnResumeObserver;
import app.lifecycle.OnStopObserver;
import app.util.MainThreadRunner;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import player.events.SetupEventType;

public final class CastWebInterface implements ContentEventListener,
        OnDestroyObserver, OnPauseObserver, OnResumeObserver, OnStopObserver {

    /**
     * These messages go to ErrorReporter together with the Cast error code.
     */
    private final String startFailedMessage = "Failed to start cast session";
    private final String resumeFailedMessage = "Failed to resume cast session";
    private final String mediaErrorMessage = "Could not cast the chosen media file";
    private final String playbackErrorMessage = "Encountered error with cast playback";

    private Y7.b_2 castContext;
    private final MediaRouter mediaRouter;
    private CastScriptBridge scriptBridge;
    private Handler mainHandler;
    private final ErrorReporter errorReporter;
    private X7.c_2.d_2 volumeCallback;
    private final Y7.s_2<Y7.e_2> sessionListener;
    /**
     * Registered with a REMOTE_PLAYBACK selector from onSessionStarting until the session ends or
     * onDestroy runs.
     */
    private final MediaRouter.Callback routeCallback = new MediaRouter.Callback() {
        @Override
        public final void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route, int reason) {
            CastWebInterface.this.castContext.d().b(true);
        }
    };

    /**
     * Set by the session callbacks and read in onSetup, so a player setup during a live session
     * restarts casting in the page.
     */
    private boolean sessionActive = false;

    public CastWebInterface(Y7.b_2 castContext, MediaRouter mediaRouter, CastScriptBridge scriptBridge, Handler mainHandler, LifecycleEventDispatcher lifecycleEventDispatcher,
                SetupEventDispatcher setupDispatcher, ErrorReporter errorReporter,
                WebView webView) {
        this.castContext = castContext;
        this.mediaRouter = mediaRouter;
        this.scriptBridge = scriptBridge;
        this.mainHandler = mainHandler;
        this.errorReporter = errorReporter;

        // WebView methods must be called on the UI thread, so attachment is posted, and the page
        // cannot see NativeCastPlugin until it runs.
        mainHandler.post(() -> attachBridge(webView));
        this.volumeCallback = new X7.c_2.d_2() {
            @Override
            public final void onVolumeChanged() {
                mainHandler.post(() -> sendVolumeChanged());
            }
        };
        // onSetup then runs for each SETUP event.
        setupDispatcher.addListener(SetupEventType.SETUP, this);
        // The listener is not registered here. It is attached only when the page calls
        // addSessionManagerListener.
        this.sessionListener = new Y7.s_2<Y7.e_2>() {
            @Override
            public final void onSessionEnded(Y7.e_2 castSession, int error) {
                scriptBridge.runScript("stopCasting();");
                mainHandler.post(() -> removeRouteCallback());
                CastWebInterface.this.sessionActive = false;
                castSession.u(volumeCallback);
                // Codes 2104 and 2003 are reported as a media error, and code 8 returns without a
                // report. Every other code is reported as a playback error.
                if (error == 2104 || error == 2003) {
                    errorReporter.reportError(mediaErrorMessage, error);
                    return;
                }
                if (error == 8 && error != 7) {
                    return;
                }
                errorReporter.reportError(playbackErrorMessage, error);
            }

            @Override
            public final void onSessionEnding(Y7.e_2 castSession) {
            }

            @Override
            public final void onSessionResumeFailed(Y7.e_2 castSession, int error) {
                CastWebInterface.this.sessionActive = false;
                errorReporter.reportError(resumeFailedMessage, error);
            }

            @Override
            public final void onSessionResumed(Y7.e_2 castSession, boolean wasSuspended) {
                scriptBridge.runScript("resumeCasting();");
                CastWebInterface.this.sessionActive = true;
            }

            @Override
            public final void onSessionResuming(Y7.e_2 castSession, String sessionId) {
            }

            @Override
            public final void onSessionStartFailed(Y7.e_2 castSession, int error) {
                CastWebInterface.this.sessionActive = false;
                errorReporter.reportError(startFailedMessage, error);
            }

            @Override
            public final void onSessionStarted(Y7.e_2 castSession, String sessionId) {
                // The volume callback is passed to q() only on start, not on resume. It is passed
                // to u() when the session ends and in onDestroy.
                scriptBridge.runScript("startCasting();");
                CastWebInterface.this.sessionActive = true;
                castSession.q(volumeCallback);
            }

            @Override
            public final void onSessionStarting(Y7.e_2 castSession) {
                // Route watching begins as soon as a session starts connecting.
                mainHandler.post(() -> addRouteCallback());
            }

            @Override
            public final void onSessionSuspended(Y7.e_2 castSession, int reason) {
            }
        };
        // A session already running at construction makes the page resume casting at once.
        // sessionActive stays false here, so onSetup won't restart it until a session callback
        // sets the flag.
        if (hasActiveSession()) {
            scriptBridge.runScript("resumeCasting();");
        }
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_RESUME, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_PAUSE, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_STOP, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
    }

    private void notifyBackgrounded(boolean backgrounded) {
        scriptBridge.runScript("onBackgrounded(" + backgrounded + ");");
    }

    private String getCurrentItemJson() {
        Y7.e_2 castSession = this.getCastSession();
        // Returns null when the session, s() or its f() is missing.
        if (castSession != null && castSession.s() != null && castSession.s().f() != null) {
            return castSession.s().f().F().toString();
        }
        return null;
    }

    @JavascriptInterface
    public final void addSessionManagerListener() {
        mainHandler.post(() -> addSessionListener());
    }

    @JavascriptInterface
    public final String getDeviceName() {
        // Returns "" when there is no session or no device.
        return (String)new MainThreadRunner(mainHandler, () -> getConnectedDeviceName()).awaitOnMainThread();
    }

    @JavascriptInterface
    public final String getMediaClientCurrentItemJsonString() {
        return (String)new MainThreadRunner(mainHandler, () -> getCurrentItemJson()).awaitOnMainThread();
    }

    @JavascriptInterface
    public final boolean isActive() {
        return (Boolean)new MainThreadRunner(mainHandler, () -> isSessionActive()).awaitOnMainThread();
    }

    @JavascriptInterface
    public final boolean isAvailable() {
        return (Boolean)new MainThreadRunner(mainHandler, () -> isCastAvailable()).awaitOnMainThread();
    }

    @Override
    public final void onDestroy() {
        // Unlike the posted add and remove variants, these removals run immediately.
        this.castContext.d().e(this.sessionListener, Y7.e_2.class);
        this.removeRouteCallback();
        Y7.e_2 castSession = this.getCastSession();
        if (castSession != null) {
            castSession.u(this.volumeCallback);
        }
    }

    @Override
    public final void onPause() {
        this.postBackgrounded(true);
    }

    @Override
    public final void onResume() {
        this.postBackgrounded(false);
    }

    @JavascriptInterface
    public final void removeSessionManagerListener() {
        mainHandler.post(() -> this.removeSessionListener());
    }

    private Y7.e_2 getCastSession() {
        // When d() is null there is no session, and the getters fall back to null, "" or false.
        if (this.castContext.d() == null) {
            return null;
        }
        return this.castContext.d().c();
    }

    private String getConnectedDeviceName() {
        Y7.e_2 castSession = this.getCastSession();
        if (castSession != null) {
            CastDevice device = castSession.r();
            if (device != null) {
                return device.y();
            }
        }
        return "";
    }

    private Boolean isSessionActive() {
        Y7.q_2 session = this.getCastSession();
        // Same test as hasActiveSession, but boxed for MainThreadRunner.
        return session != null && !session.e();
    }

    private Boolean isCastAvailable() {
        // Any value of b() other than 1 counts as available.
        return Boolean.valueOf(this.castContext.b() != 1);
    }

    private void removeSessionListener() {
        this.castContext.d().e(this.sessionListener, Y7.e_2.class);
    }

    private void addSessionListener() {
        // Remove first so the listener is never registered twice
        this.castContext.d().e(this.sessionListener, Y7.e_2.class);
        this.castContext.d().a(this.sessionListener, Y7.e_2.class);
    }

    private void removeRouteCallback() {
        this.mediaRouter.removeCallback(this.routeCallback);
    }

    private void addRouteCallback() {
        // Removing first means repeated session starts never add the callback twice.
        this.mediaRouter.removeCallback(this.routeCallback);
        MediaRouteSelector selector = (new MediaRouteSelector.Builder()).addControlCategory("android.media.intent.category.REMOTE_PLAYBACK").build();
        this.mediaRouter.addCallback(selector, this.routeCallback);
    }

    private void sendVolumeChanged() {
        Y7.e_2 castSession = this.getCastSession();
        if (castSession == null) {
            return;
        }
        // Whatever t() returns is inserted as the call's argument in its string form.
        this.scriptBridge.runScript("triggerVolumeChanged(" + castSession.t() + ");");
    }

    private void attachBridge(WebView webView) {
        webView.addJavascriptInterface(this, "NativeCastPlugin");
    }

    @Override
    public final void onStop() {
        // Stop counts as backgrounding, like pause; only resume sends false.
        this.postBackgrounded(true);
    }

    public final boolean hasActiveSession() {
        Y7.q_2 session = this.getCastSession();
        return session != null && !session.e();
    }

    private void postBackgrounded(boolean backgrounded) {
        // Posted to mainHandler, so onBackgrounded reaches the page after any main-thread work
        // already queued.
        this.mainHandler.post(() -> this.notifyBackgrounded(backgrounded));
    }

    @Override
    public final void onSetup(ContentEvent event) {
        // Only a session reported started or resumed by the listener triggers startCasting on
        // setup.
        if (this.sessionActive) {
            this.scriptBridge.runScript("startCasting();");
        }

    }
}
