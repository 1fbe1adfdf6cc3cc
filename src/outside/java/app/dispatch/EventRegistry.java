package app.dispatch;

import app.player.event.EventMarker;
import app.player.event.PlayerEvent;

/**
 * Defines the contract for managing player event listeners.
 */
public interface EventRegistry {

    /**
     * Registers a listener to the specified event where the listener type and event type match.
     *
     * @param eventType The type of player event, as an instance of Enum
     * @param eventListener The listener to be registered, as an instance of EventMarker
     * @return true if the listener was added, false if it is already added
     */
    boolean addListener(Enum eventType, EventMarker eventListener);

    /**
     * Dispatches a player event to all registered listeners.
     *
     * @param eventType The type of player event, as an instance of Enum
     * @param baseEvent The playback event to be dispatched, as an instance of PlayerEvent
     */
    void dispatch(Enum eventType, PlayerEvent baseEvent);

    /**
     * Unregisters a listener so that it no longer receives events.
     *
     * @param eventType The type of player event, as an instance of Enum
     * @param eventListener The listener to be removed, as an instance of EventMarker
     * @return true if the listener was removed, false if it was not found
     */
    boolean removeListener(Enum eventType, EventMarker eventListener);
}
