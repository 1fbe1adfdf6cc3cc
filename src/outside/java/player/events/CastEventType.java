/*
 * Single event kind for casting, named cast and paired with CastListener2.
 */
package player.events;

import listeners.CastListener2;

public enum CastEventType implements PlayerEventType {
    CAST("cast", CastListener2.class);

    private String eventName;
    private Class eventClass;

    CastEventType(String eventName, Class eventClass){
        this.eventName = eventName;
        this.eventClass = eventClass;
    }

    @Override
    public final String getEventName() {
        return eventName;
    }

    /**
     * Returns CastListener2.class, the one class any constant here carries.
     */
    @Override
    public final Class getEventClass() {
        return eventClass;
    }
}
