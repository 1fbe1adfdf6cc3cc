/*
 * Open and close event kinds paired with caption open and close classes.
 */
package player.events;

import listeners.CaptionsCloseEvent;
import listeners.CaptionsOpenEvent;

public enum OpenCloseEventType implements PlayerEventType {
    /**
     * PlayerLifecycleEventType uses the same open and close names, so the name string alone does
     * not tell the two enums apart.
     */
    OPEN("open", CaptionsOpenEvent.class),
    CLOSE("close", CaptionsCloseEvent.class);

    private String eventName;
    private Class eventClass;

    OpenCloseEventType(String eventName, Class eventClass){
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
