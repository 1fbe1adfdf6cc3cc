/*
 * Hands BUFFER_CHANGE events, as BufferEvent, to each BufferChangeEvent listener on the handler's
 * thread.
 */
package app.dispatch;

import android.os.Handler;

import java.util.Set;

import app.player.event.BufferEvent;
import app.player.event.PlayerEvent;

import player.events.BufferEventType;

import listeners.BufferChangeEvent;

public final class BufferEventDispatcher extends BaseEventDispatcher {
    public BufferEventDispatcher(final Handler handler) {
        super(handler);
    }

    @Override
    final void notifyListeners(final Enum genericEventType, final Set listeners, final PlayerEvent baseEvent) {
        final BufferEventType eventType = (BufferEventType) genericEventType;

        // This is the only handled constant; any other type reaches no listener.
        switch (eventType) {
            case BUFFER_CHANGE: {
                final BufferEvent listenerEvent = (BufferEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((BufferChangeEvent) listener).onBufferChange(listenerEvent);
                }
                break;
            }
        }
    }
}
