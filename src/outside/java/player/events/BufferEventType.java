/*
 * Single-constant event kind for buffer changes, named bufferChange and paired with
 * BufferChangeEvent.
 */
package player.events;

import listeners.BufferChangeEvent;

public enum BufferEventType implements PlayerEventType {
    BUFFER_CHANGE("bufferChange", BufferChangeEvent.class);

    private String eventName;
    private Class eventClass;

    BufferEventType(String eventName, Class eventClass){
        this.eventName = eventName;
        this.eventClass = eventClass;
    }

    /**
     * Returns the name given at construction; with one constant it is always bufferChange.
     */
    @Override
    public final String getEventName() {
        return eventName;
    }

    @Override
    public final Class getEventClass() {
        return eventClass;
    }
}
