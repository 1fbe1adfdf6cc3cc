package com.valroto.sdk.pyxis.data.repository.datasource;

import java.util.List;

/**
 * The raw List carries no element type, so callers cast the items themselves.
 */
public interface EventsSentListener {
    void eventsSent(List events);
}
