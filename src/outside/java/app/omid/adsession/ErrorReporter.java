/*
 * Sends error-tracker requests through a queue built from the given context, filling the failure
 * reason into each tracker text; the queue is stopped when the lifecycle dispatcher signals
 * destroy.
 */
package app.omid.adsession;

import player.PlayerListenerRegistry;

import android.content.Context;

import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import lifecycle.DestroyObserver;
import lifecycle.LifecycleEvent;

import tracking.TrackingQueue;

public final class ErrorReporter implements DestroyObserver {
    private PlayerListenerRegistry config;
    private TrackingQueue session;

    public ErrorReporter(Context context, PlayerListenerRegistry config, LifecycleEventDispatcher dispatcher) {
        this.config = config;
        session = PlayerListenerRegistry.createQueue(context);
        dispatcher.addObserver(LifecycleEvent.ON_DESTROY, this);
    }

    /**
     * Clears the queue's cache before each add. For example, text "t?r=[REASON]" with reason 3
     * becomes "t?r=3", and text without the placeholder is sent unchanged.
     */
    public final void reportError(String message, int reason) {
        session.getCache().clear();
        String text = message.replace("[REASON]", String.valueOf(reason));
        session.add(PlayerListenerRegistry.createRequest(text));
    }

    @Override
    public final void onDestroy() {
        session.stop();
    }
}
