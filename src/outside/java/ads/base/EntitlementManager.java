package ads.base;

import android.os.Handler;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import lifecycle.LifecycleEvent;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * If entitlement check has not started or is incomplete, starts a fetcher request and registers the controller
 * to be notified on completion.
 * If entitlement is already complete, immediately notifies the controller.
 */

public class EntitlementManager implements EntitlementListener, lifecycle.DestroyObserver {

    private final Handler mainHandler;

    private final services.EntitlementFetcher entitlementFetcher;
    private final services.EntitlementStore entitlementStore;
    private final String requestKey;

    /**
     * One instance is shared by every controller until ON_DESTROY clears it.
     */
    private static EntitlementManager instance;

    /**
     * A set, so a controller registered twice is notified once. It is safe to iterate while
     * registrations arrive.
     */
    private final Set<EntitlementListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Only ever moves forward, from UNSTARTED to PENDING to COMPLETE.
     */
    private CheckState checkState = CheckState.UNSTARTED;
    private boolean entitled = false;

    enum CheckState { UNSTARTED, PENDING, COMPLETE };

    private EntitlementManager(LifecycleEventDispatcher lifecycle, Handler mainHandler, services.EntitlementFetcher fetcher, services.EntitlementStore store, String requestKey) {

        this.mainHandler = mainHandler;

        this.entitlementFetcher = fetcher;
        this.entitlementStore = store;
        this.requestKey = requestKey;

        // Release instance on destroy
        lifecycle.addObserver(LifecycleEvent.ON_DESTROY, this);
    }

    // Drop the shared instance on destroy
    @Override
    public void onDestroy() {
        instance = null;
    }

    // On completion, record the result so that late-registering controllers can
    // determine if they can play; notify the listeners that have already registered
    @Override
    public void onEntitlementCheckComplete(boolean isEntitled) {
        // The result is stored before the state changes, so a later register call reads a final
        // value.
        entitled = isEntitled;
        checkState = CheckState.COMPLETE;
        // Listeners are notified on the main handler, not on the calling thread, and stay in the
        // set afterwards.
        for (final EntitlementListener listener: listeners) {
            final EntitlementManager self = this;
            mainHandler.post(() -> self.notifyEntitlement(listener));
        }
    }

    /**
     * Arguments are used only when creating the instance; later calls get the existing one and
     * their arguments are ignored.
     */
    public static EntitlementManager getInstance(LifecycleEventDispatcher lifecycle, Handler mainHandler, services.EntitlementStore store, String requestKey) {
        if (instance == null) {
            services.EntitlementFetcher fetcher = new services.EntitlementFetcher();
            instance = new EntitlementManager(lifecycle, mainHandler, fetcher, store, requestKey);
        }
        return instance;
    }

    private void notifyEntitlement(final EntitlementListener listener) {
        listener.onEntitlementCheckComplete(entitled);
    }

    private void deliverEntitlement(final EntitlementListener listener) {
            listener.onEntitlementCheckComplete(entitled);
    }

    /**
     * Only the first call starts a fetch. After completion, callers are notified by a post and are
     * not added to the set.
     */
    public final void register(AdsLoaderController controller) {
        final EntitlementListener listenerCopy = controller;
        switch (this.checkState) {
            case UNSTARTED:
                // Start up request and register listener for completion notification
                this.checkState = CheckState.PENDING;
                listeners.add(controller);
                new RequestExecutor(entitlementFetcher, this, this.requestKey).execute();
                break;
            case PENDING:
                // Check is already running; register listener
                listeners.add(controller);
                break;
            case COMPLETE:
                // Have existing entitlement check; immediately notify
                final EntitlementManager self = this;
                mainHandler.post(() -> self.deliverEntitlement(listenerCopy));
                break;
            default:
        }
    }
}
