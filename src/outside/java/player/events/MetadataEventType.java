/*
 * Metadata event kinds meta and metadataCueParsed, each with its paired class.
 */
package player.events;

import listeners.MetaEvent;
import listeners.MetadataCueParsedEvent;

public enum MetadataEventType implements PlayerEventType {
    META("meta", MetaEvent.class),
    METADATA_CUE_PARSED("metadataCueParsed", MetadataCueParsedEvent.class);

    private String eventName;
    private Class eventClass;

    /**
     * Fields are written only here, once per constant.
     */
    MetadataEventType(String eventName, Class eventClass){
        this.eventName = eventName;
        this.eventClass = eventClass;
    }

    /**
     * Returns the camel-case name, such as metadataCueParsed.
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
