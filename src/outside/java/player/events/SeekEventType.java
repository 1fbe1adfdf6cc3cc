/*
 * Seek-related event kinds for seek, seeked and time, each pairing a name string with a listeners
 * class.
 */
package player.events;

import listeners.LevelsChangedListener;
import listeners.SeekEvent;
import listeners.SeekedListener;

public enum SeekEventType implements PlayerEventType {
    SEEK("seek", SeekEvent.class),
    SEEKED("seeked", SeekedListener.class),
    TIME("time", LevelsChangedListener.class);

    private String eventName;
    private Class eventClass;

    /**
     * Values are stored once and only read afterward by the getters.
     */
    SeekEventType(String eventName, Class eventClass){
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
