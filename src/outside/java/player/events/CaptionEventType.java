/*
 * Caption event kinds for the caption list, caption changes and caption text, each carrying a name
 * string and a paired class.
 */
package player.events;

import listeners.CaptionsListEvent;
import listeners.CaptionsChangedEvent;
import listeners.CaptionTextEvent;

public enum CaptionEventType implements PlayerEventType {
    CAPTIONS_LIST("captionsList", CaptionsListEvent.class),
    CAPTIONS_CHANGED("captionsChanged", CaptionsChangedEvent.class),
    CAPTION_TEXT("captionText", CaptionTextEvent.class);

    private String eventName;
    private Class eventClass;

    /**
     * Stores both values once; the getters below only read them back.
     */
    CaptionEventType(String eventName, Class eventClass){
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
