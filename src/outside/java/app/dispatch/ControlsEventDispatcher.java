/*
 * Delivers player UI events on the handler's thread. CONTROLS carries a ControlsEvent,
 * DISPLAY_CLICK a ClickEvent and CONTROLBAR_VISIBILITY a VisibilityEvent, each going to its own
 * listener interface.
 */
package app.dispatch;

import android.os.Handler;

import java.util.Set;

import app.player.event.ClickEvent;
import app.player.event.ControlsEvent;
import app.player.event.PlayerEvent;
import app.player.event.VisibilityEvent;

import player.events.UiEventType;

import listeners.ControlBarVisibilityListener;
import listeners.ControlsListener;
import listeners.DisplayClickEvent;

public final class ControlsEventDispatcher extends BaseEventDispatcher {
    public ControlsEventDispatcher(final Handler handler) {
        super(handler);
    }

    @Override
    final void notifyListeners(final Enum genericEventType, final Set listeners, final PlayerEvent baseEvent) {
        // The enum type here is UiEventType, so only its constants with a case below reach
        // listeners.
        final UiEventType eventType = (UiEventType) genericEventType;

        switch (eventType) {
            case CONTROLS: {
                final ControlsEvent listenerEvent = (ControlsEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((ControlsListener) listener).onControls(listenerEvent);
                }
                break;
            } case DISPLAY_CLICK: {
                final ClickEvent listenerEvent = (ClickEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((DisplayClickEvent) listener).onDisplayClick(listenerEvent);
                }
                break;
            } case CONTROLBAR_VISIBILITY: {
                final VisibilityEvent listenerEvent = (VisibilityEvent) baseEvent;
                // A listener that throws stops delivery to the listeners after it in this round.
                for (final Object listener : listeners) {
                    ((ControlBarVisibilityListener) listener).onControlBarVisibilityChanged(listenerEvent);
                }
                break;
            }
        }
    }
}
