package com.valroto.sdk.pyxis.data.repository.datasource;

public abstract class RemoteEventsDataSourceKt {
    /**
     * Logging tag: the simple class name of RemoteEventsDataSource. The holder is abstract only to
     * block instances.
     */
    static final String TAG = RemoteEventsDataSource.class.getSimpleName();
}
