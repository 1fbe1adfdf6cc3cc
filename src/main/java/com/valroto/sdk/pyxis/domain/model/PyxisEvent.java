package com.valroto.sdk.pyxis.domain.model;

import com.valroto.sdk.pyxis.data.model.EventType;

public interface PyxisEvent {
    /**
     * A String identifier of the same type that PyxisEventsRepository.getEvent looks up.
     */
    String getId();
    boolean getReadyToSend();
    EventType getEventType();

    /**
     * This creates a deep copy of the event.
     *
     * @return the deep copy of the event.
     */
    PyxisEvent copyEvent();
}
