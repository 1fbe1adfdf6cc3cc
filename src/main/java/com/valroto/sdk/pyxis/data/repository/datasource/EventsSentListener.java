package com.valroto.sdk.pyxis.data.repository.datasource;

import com.valroto.sdk.pyxis.domain.model.PyxisEvent;

import java.util.List;

/**
 * Told which events were uploaded.
 */
public interface EventsSentListener {
    void eventsSent(List<PyxisEvent> events);
}
