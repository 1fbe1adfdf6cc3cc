package app.omid.adsession;

import java.util.ArrayList;
import java.util.List;

// Holds actions that are deferred until the ad session has been started.
public final class RunnableQueue {
    /**
     * Actions run in the order they were enqueued. Nothing here synchronizes access, so callers
     * must stay on one thread.
     */
    final List pending = new ArrayList();

    public final void clear() {
        pending.clear();
    }

    public final void enqueue(Runnable runnable) {
        pending.add(runnable);
    }
}
