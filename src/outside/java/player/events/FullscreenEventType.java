/*
 * Single event kind for fullscreen changes, with the name fullscreen and the FullscreenEvent
 * class.
 */
package player.events;

import listeners.FullscreenEvent;

public enum FullscreenEventType implements PlayerEventType {
    FULLSCREEN("fullscreen", FullscreenEvent.class);

    private String eventName;
    private Class eventClass;

    FullscreenEventType(String eventName, Class eventClass){
        this.eventName = eventName;
        this.eventClass = eventClass;
    }

    /**
     * Always fullscreen, as the enum has only that constant.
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
