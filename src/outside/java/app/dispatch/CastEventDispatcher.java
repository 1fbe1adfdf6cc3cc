/*
 * Hands CAST events, as CastEvent, to each CastListener on the handler's thread.
 */
package app.dispatch;

import android.os.Handler;

import java.util.Set;

import app.player.event.CastEvent;
import app.player.event.PlayerEvent;

import player.events.CastEventType;

import listeners.CastListener;

public final class CastEventDispatcher extends BaseEventDispatcher {
    public CastEventDispatcher(final Handler handler) {
        super(handler);
    }

    @Override
    final void notifyListeners(final Enum genericEventType, final Set listeners, final PlayerEvent baseEvent) {
        final CastEventType eventType = (CastEventType) genericEventType;

        // A constant other than CAST falls through the switch and calls no listener.
        switch (eventType) {
            case CAST: {
                final CastEvent listenerEvent = (CastEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((CastListener) listener).onCast(listenerEvent);
                }
                break;
            }
        }
    }
}
