/*
 * Delivers setup events on the handler's thread. SETUP carries a ContentEvent to
 * ContentEventListener, READY a ProgressEvent to ReadyEvent listeners, and SETUP_ERROR a
 * CodedMessageEvent to SetupErrorListener.
 */
package app.dispatch;

import android.os.Handler;

import java.util.Set;

import app.player.event.CodedMessageEvent;
import app.player.event.PlayerEvent;
import app.player.event.ProgressEvent;

import internal.ContentEvent;
import internal.ContentEventListener;

import player.events.SetupEventType;

import listeners.ReadyEvent;
import listeners.SetupErrorListener;

public final class SetupEventDispatcher extends BaseEventDispatcher {
    public SetupEventDispatcher(final Handler handler) {
        super(handler);
    }

    @Override
    final void notifyListeners(final Enum genericEventType, final Set listeners, final PlayerEvent baseEvent) {
        // A foreign enum throws ClassCastException before any callback.
        final SetupEventType eventType = (SetupEventType) genericEventType;

        switch (eventType) {
            case SETUP: {
                final ContentEvent listenerEvent = (ContentEvent) baseEvent;
                // A listener registered after this event was dispatched but before the task ran is
                // still called here.
                for (final Object listener : listeners) {
                    ((ContentEventListener) listener).onSetup(listenerEvent);
                }
                break;
            } case READY: {
                final ProgressEvent listenerEvent = (ProgressEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((ReadyEvent) listener).onReady(listenerEvent);
                }
                break;
            } case SETUP_ERROR: {
                final CodedMessageEvent listenerEvent = (CodedMessageEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((SetupErrorListener) listener).onSetupError(listenerEvent);
                }
                break;
            }
        }
    }
}
