package app.player3;

import app.player.api.ViewabilityNotifier;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import app.dispatch.AdEventDispatcher;
import app.dispatch.SetupEventDispatcher;
import app.dispatch.ViewabilityEventListener;

import eventlisteners.AdPlayEvent;
import eventlisteners.ReadyEvent;

import app.player.event.AdStateChangeEvent;
import app.player.event.ProgressEvent;

import player.events.AdEventType;
import player.events.SetupEventType;

import observers.DestroyObserver;
import observers.LifecycleEvent;
import observers.PauseObserver;
import observers.ResumeObserver;

import views.PlayerView;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Polls the player view every 500 ms on the handler's thread. Listeners and the notifier are
 * called only when viewability changes; pause stops the polling and resume restarts it.
 */
public final class ViewabilityTracker implements DestroyObserver, PauseObserver, ResumeObserver, AdPlayEvent, ReadyEvent {
    private Handler handler = null;
    private Boolean lastVisible = null;
    private final Set listeners = new CopyOnWriteArraySet();
    private final AdEventDispatcher adDispatcher;
    private final SetupEventDispatcher setupDispatcher;
    private final LifecycleEventDispatcher lifecycleDispatcher;
    PlayerView view;
    private final ViewabilityNotifier viewabilityNotifier;

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public ViewabilityTracker(LifecycleEventDispatcher lifecycleEventDispatcher, PlayerView playerView, ViewabilityNotifier viewabilityNotifier, SetupEventDispatcher setupEventDispatcher, AdEventDispatcher adEventDispatcher) {
        this.view = playerView;
        this.viewabilityNotifier = viewabilityNotifier;
        this.setupDispatcher = setupEventDispatcher;
        this.adDispatcher = adEventDispatcher;
        this.lifecycleDispatcher = lifecycleEventDispatcher;
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a Looper thread. The checks read view state on that same thread.
        this.handler = new Handler();
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_RESUME, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_PAUSE, this);
        lifecycleEventDispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
        adEventDispatcher.addListener(AdEventType.AD_PLAY, this);
        setupEventDispatcher.addListener(SetupEventType.READY, this);
        scheduleCheck();
    }

    private void cancelChecks() {
        // The null token removes every pending runnable and message on this handler. Only the
        // check loop posts to it.
        this.handler.removeCallbacksAndMessages(null);
    }

    private void notifyVisibility(boolean visible) {
        for (VisibilityListener visibilityListener : (Set<VisibilityListener>) this.listeners) {
            visibilityListener.onVisibilityChanged(visible);
        }
        this.viewabilityNotifier.notifyViewable(visible);
    }

    private void scheduleCheck() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                View view = ViewabilityTracker.this.view;
                Context context = view.getContext();
                boolean isShown = view.isShown();
                boolean visible = false;
                // Only an Activity context supplies the WindowManager used here. Any other
                // context, or a view that is not shown, counts as not viewable.
                if (isShown && (context instanceof Activity)) {
                    Activity activity = (Activity) context;
                    WindowManager windowManager = activity.getWindowManager();
                    if (windowManager != null) {
                        Display defaultDisplay = windowManager.getDefaultDisplay();
                        Point point = new Point();
                        defaultDisplay.getSize(point);
                        Rect screenRect = new Rect(0, 0, point.x, point.y);
                        Rect visibleRect = new Rect();
                        view.getGlobalVisibleRect(visibleRect, new Point());
                        // intersect clips visibleRect to the screen and returns false when nothing
                        // overlaps. Example: a 1000x500 view needs 245000 px on screen (0.49 ×
                        // 500000), so 245 full rows pass and 244 do not.
                        if (visibleRect.intersect(screenRect)) {
                            // Viewable once at least 49% of the view's area is on screen
                            if ((visibleRect.bottom - visibleRect.top) * (visibleRect.right - visibleRect.left) >= view.getWidth() * view.getHeight() * 0.49f) {
                                visible = true;
                            }
                        }
                    }
                }
                Boolean previous = ViewabilityTracker.this.lastVisible;
                // A null value means no check has completed yet, so the first result is always
                // reported, even when it is false.
                if (previous == null || visible != previous.booleanValue()) {
                    ViewabilityTracker.this.notifyVisibility(visible);
                    ViewabilityTracker.this.lastVisible = Boolean.valueOf(visible);
                }
                ViewabilityTracker.this.lastVisible = Boolean.valueOf(visible);
                // The runnable reposts itself, so the loop runs until cancelChecks clears the
                // handler.
                ViewabilityTracker.this.handler.postDelayed(this, 500L);
            }
        }, 500L);
    }

    public final void addListener(ViewabilityEventListener viewabilityEventListener) {
        this.listeners.add(viewabilityEventListener);
    }

    public final boolean removeListener(ViewabilityEventListener viewabilityEventListener) {
        return this.listeners.remove(viewabilityEventListener);
    }

    @Override
    public final void onAdPlay(AdStateChangeEvent adStateChangeEvent) {
        // Re-sends the last known state when an ad plays. Nothing is sent before the first check
        // completes.
        Boolean visible = this.lastVisible;
        if (visible != null) {
            notifyVisibility(visible.booleanValue());
        }
    }

    @Override
    public final void onDestroy() {
        // Stops polling and detaches from the lifecycle, ad and setup dispatchers.
        cancelChecks();
        this.lifecycleDispatcher.removeObserver(LifecycleEvent.ON_RESUME, this);
        this.lifecycleDispatcher.removeObserver(LifecycleEvent.ON_PAUSE, this);
        this.lifecycleDispatcher.removeObserver(LifecycleEvent.ON_DESTROY, this);
        this.adDispatcher.removeListener(AdEventType.AD_PLAY, this);
        this.setupDispatcher.removeListener(SetupEventType.READY, this);
    }

    @Override
    public final void onPause() {
        cancelChecks();
    }

    @Override
    public final void onReady(ProgressEvent progressEvent) {
        Boolean visible = this.lastVisible;
        if (visible != null) {
            notifyVisibility(visible.booleanValue());
        }
    }

    @Override
    public final void onResume() {
        // Each call starts its own self-reposting loop. The constructor already started one, so a
        // pause has to come between two starts to keep a single loop.
        scheduleCheck();
    }
}
