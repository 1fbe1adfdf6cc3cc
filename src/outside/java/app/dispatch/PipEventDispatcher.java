/*
 * Delivers picture-in-picture open and close events on the handler's thread. OPEN goes to
 * PipOpenListener with a PipOpenEvent, and CLOSE goes to PipCloseListener with a SeekEvent.
 */
package app.dispatch;

import android.os.Handler;

import java.util.Set;

import app.player.event.PipOpenEvent;
import app.player.event.PlayerEvent;
import app.player.event.SeekEvent;

import player.events.OpenCloseEventType;

import listeners.PipCloseListener;
import listeners.PipOpenListener;

public final class PipEventDispatcher extends BaseEventDispatcher {
    public PipEventDispatcher(final Handler handler) {
        super(handler);
    }

    @Override
    final void notifyListeners(final Enum genericEventType, final Set listeners, final PlayerEvent baseEvent) {
        // A foreign enum throws ClassCastException before any callback.
        final OpenCloseEventType eventType = (OpenCloseEventType) genericEventType;

        switch (eventType) {
            case OPEN: {
                final PipOpenEvent listenerEvent = (PipOpenEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((PipOpenListener) listener).onPipOpen(listenerEvent);
                }
                break;
            } case CLOSE: {
                // The caller must pass a SeekEvent with CLOSE, or the cast throws.
                final SeekEvent listenerEvent = (SeekEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((PipCloseListener) listener).onPipClose(listenerEvent);
                }
                break;
            }
        }
    }
}
