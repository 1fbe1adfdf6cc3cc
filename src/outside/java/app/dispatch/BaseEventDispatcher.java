package app.dispatch;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.player.event.EventMarker;
import app.player.event.PlayerEvent;

import player.events.PlayerEventType;

/**
 * Keeps one listener set per event type and delivers through the given Handler. Sets are keyed by
 * ordinal alone, so a dispatcher must be used with a single enum type; constants of two enums with
 * the same ordinal would share a set.
 */
public abstract class BaseEventDispatcher implements EventRegistry {

    private final Map listeners;
    private final Handler handler;

    /**
     * Constructs a new event dispatcher
     *
     * @param handler The handler used to deliver events
     */
    public BaseEventDispatcher(final Handler handler) {
        // Sets are created lazily by addListener and removeListener; dispatch never creates one.
        this.listeners = new HashMap();
        this.handler = handler;
    }

    /**
     * Ensures a listeners set exists for the given event ordinal.
     *
     * @param ordinal the event type ordinal
     */
    private void ensureListenerSet(int ordinal) {
        if (listeners.get(ordinal) == null) {
            // CopyOnWriteArraySet rejects duplicates and keeps registration order. Delivery
            // iterates a snapshot while listeners are added or removed.
            listeners.put(ordinal, new CopyOnWriteArraySet());
        }
    }

    /**
     * Delivers an event directly to the provided listener set.
     *
     * @param type the event type
     * @param eventListeners the set of listeners to notify
     * @param event the player event being delivered
     */
    private void deliverEvent(Enum type, Set eventListeners, PlayerEvent event) {
        notifyListeners(type, eventListeners, event);
    }

    /**
     * Ensures the listener implements the correct interface for the given event type.
     *
     * @param eventType the event type enum
     * @param listener the candidate listener
     */
    private static void checkListenerType(Enum eventType, EventMarker listener) {
        // The event type must implement PlayerEventType or this cast throws ClassCastException.
        Class eventInterface = ((PlayerEventType) eventType).getEventClass();

        // A null listener fails this test and then throws NullPointerException while building the
        // message.
        if (!eventInterface.isInstance(listener)) {
            throw new RuntimeException(listener.getClass().getSimpleName() +
                    " must implement the " + eventInterface.getSimpleName() + " interface!");
        }
    }

    /**
     * Abstract method where the delivery finally happens once the specific event type and listener subsets are queried.
     *
     * @param eventType The event type to be notified
     * @param eventListeners The listener set to be notified
     * @param playerEvent The event being delivered
     */
    abstract void notifyListeners(Enum eventType, Set eventListeners, PlayerEvent playerEvent);

    @Override
    public final boolean removeListener(Enum eventType, EventMarker listener) {
        checkListenerType(eventType, listener);
        // Removing from a type with no listeners still creates an empty set, and the call returns
        // false.
        ensureListenerSet(eventType.ordinal());

        CopyOnWriteArraySet eventListeners =
            (CopyOnWriteArraySet) listeners.get(eventType.ordinal());
        return Objects.requireNonNull(eventListeners).remove(listener);
    }

    @Override
    public final boolean addListener(Enum eventType, EventMarker listener) {
        checkListenerType(eventType, listener);
        ensureListenerSet(eventType.ordinal());

        CopyOnWriteArraySet eventListeners =
            (CopyOnWriteArraySet) listeners.get(eventType.ordinal());
        // Returns false when the listener is already registered for this type.
        return Objects.requireNonNull(eventListeners).add(listener);
    }

    @Override
    public final void dispatch(Enum eventType, PlayerEvent baseEvent) {
        final Set eventListeners = (Set) listeners.get(eventType.ordinal());

        // Nothing is posted when no one listens. The live set, not a copy, is handed to the
        // handler, so listeners added or removed before the post runs are reflected in that
        // delivery.
        if (eventListeners != null && eventListeners.size() != 0) {
            handler.post(() -> deliverEvent(eventType, eventListeners, baseEvent));
        }
    }
}
