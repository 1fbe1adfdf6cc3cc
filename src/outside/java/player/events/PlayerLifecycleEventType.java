/*
 * Player lifecycle event kinds for open, close and play, each with its paired class.
 */
package player.events;

import listeners.CloseEvent;
import listeners.OpenEvent;
import listeners.PlayerPlayEvent;

public enum PlayerLifecycleEventType implements PlayerEventType {
    /**
     * These names repeat ones in OpenCloseEventType and PlaybackEventType, but each enum pairs
     * them with its own classes.
     */
    OPEN("open", OpenEvent.class),
    CLOSE("close", CloseEvent.class),
    PLAY("play", PlayerPlayEvent.class);

    private String eventName;
    private Class eventClass;

    PlayerLifecycleEventType(String eventName, Class eventClass){
        this.eventName = eventName;
        this.eventClass = eventClass;
    }

    @Override
    public final String getEventName() {
        return eventName;
    }

    @Override
    public final Class getEventClass() {
        return eventClass;
    }
}
