/*
 * Store of Pyxis events: adds, updates and deletes events one at a time or as lists, looks one up
 * by its identifier and commits changes.
 */
package com.valroto.sdk.pyxis.domain.repository;

import com.valroto.sdk.pyxis.domain.model.PyxisEvent;

import java.util.List;

public interface PyxisEventsRepository {
    void addEvents(List<? extends PyxisEvent> events);
    void addEvent(PyxisEvent event);
    void updateEvent(PyxisEvent event);
    void deleteEvents(List<? extends PyxisEvent> events);
    PyxisEvent getEvent(String identifier);
    void commit();
}
