/*
 * Delivers caption events on the handler's thread. CAPTIONS_LIST carries a CaptionsEvent,
 * CAPTIONS_CHANGED a TrackEvent and CAPTION_TEXT a TracksEvent, and each case casts to its class
 * before calling its callback.
 */
package app.dispatch;

import android.os.Handler;

import java.util.Set;

import app.player.event.CaptionsEvent;
import app.player.event.PlayerEvent;
import app.player.event.TrackEvent;
import app.player.event.TracksEvent;

import player.events.CaptionEventType;

import listeners.CaptionsChangedEvent;
import listeners.CaptionTextEvent;
import listeners.CaptionsListEvent;

public final class CaptionEventDispatcher extends BaseEventDispatcher {
    public CaptionEventDispatcher(final Handler handler) {
        super(handler);
    }

    @Override
    final void notifyListeners(final Enum genericEventType, final Set listeners, final PlayerEvent baseEvent) {
        // A foreign enum throws ClassCastException here; a null type throws NullPointerException
        // at the switch.
        final CaptionEventType eventType = (CaptionEventType) genericEventType;

        switch (eventType) {
            case CAPTIONS_LIST: {
                final CaptionsEvent listenerEvent = (CaptionsEvent) baseEvent;
                // The loop walks a snapshot of the set, so listeners removed during a callback
                // still get this event.
                for (final Object listener : listeners) {
                    ((CaptionsListEvent) listener).onCaptionsList(listenerEvent);
                }
                break;
            } case CAPTIONS_CHANGED: {
                final TrackEvent listenerEvent = (TrackEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((CaptionsChangedEvent) listener).onCaptionsChanged(listenerEvent);
                }
                break;
            } case CAPTION_TEXT: {
                final TracksEvent listenerEvent = (TracksEvent) baseEvent;
                for (final Object listener : listeners) {
                    ((CaptionTextEvent) listener).onCaptionText(listenerEvent);
                }
                break;
            }
        }
    }
}
