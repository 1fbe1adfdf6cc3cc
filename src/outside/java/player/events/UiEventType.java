/*
 * UI event kinds for controls, display clicks and control bar visibility, each carrying its name
 * and paired class.
 */
package player.events;

import listeners.ControlBarVisibilityListener;
import listeners.ControlsEvent;
import listeners.DisplayClickEvent;

public enum UiEventType implements PlayerEventType {
    CONTROLS("controls", ControlsEvent.class),
    DISPLAY_CLICK("displayClick", DisplayClickEvent.class),
    CONTROLBAR_VISIBILITY("controlbarVisibility", ControlBarVisibilityListener.class);

    private String eventName;
    private Class eventClass;

    /**
     * Runs once per constant; the fields it sets are not reassigned anywhere in the enum.
     */
    UiEventType(String eventName, Class eventClass){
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
