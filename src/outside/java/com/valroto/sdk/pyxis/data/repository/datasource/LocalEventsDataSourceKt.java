package com.valroto.sdk.pyxis.data.repository.datasource;

public abstract class LocalEventsDataSourceKt {
    /**
     * Logging tag: the simple class name of LocalEventsDataSource. The holder is abstract only to
     * block instances.
     */
    static final String TAG = LocalEventsDataSource.class.getSimpleName();
}
