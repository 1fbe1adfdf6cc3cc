/*
 * Single event kind for viewability, named viewable and paired with BufferChangeListener.
 */
package player.events;

import listeners.BufferChangeListener;

public enum ViewableEventType implements PlayerEventType {
    VIEWABLE("viewable", BufferChangeListener.class);

    private String eventName;
    private Class eventClass;

    ViewableEventType(String eventName, Class eventClass){
        this.eventName = eventName;
        this.eventClass = eventClass;
    }

    /**
     * Returns viewable, the name of the only constant.
     */
    @Override
    public final String getEventName() {
        return eventName;
    }

    /**
     * Returns BufferChangeListener.class for VIEWABLE.
     */
    @Override
    public final Class getEventClass() {
        return eventClass;
    }
}
