/*
 * Setup event kinds for setup, ready and setupError; SETUP is paired with a class from the setup
 * package rather than listeners.
 */
package player.events;

import listeners.CaptionsChangedListener;
import listeners.ReadyEvent;

import setup.ContentEventListener;

public enum SetupEventType implements PlayerEventType {
    SETUP("setup", ContentEventListener.class),
    READY("ready", ReadyEvent.class),
    SETUP_ERROR("setupError", CaptionsChangedListener.class);

    private String eventName;
    private Class eventClass;

    SetupEventType(String eventName, Class eventClass){
        this.eventName = eventName;
        this.eventClass = eventClass;
    }

    /**
     * Returns the declared name, for example setupError for SETUP_ERROR.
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
