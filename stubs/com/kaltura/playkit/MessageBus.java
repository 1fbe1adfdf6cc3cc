// Stand-in for Kaltura PlayKit's MessageBus (Kaltura PlayKit is not served): delivers posted
// events on the main looper to the listeners of their type.
package com.kaltura.playkit;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageBus {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<PKEvent.Listener, List<Enum>> listeners = new LinkedHashMap<>();

    public void listen(PKEvent.Listener listener, Enum... eventTypes) {
        List<Enum> types = listeners.get(listener);
        if (types == null) {
            types = new ArrayList<>();
            listeners.put(listener, types);
        }
        types.addAll(Arrays.asList(eventTypes));
    }

    public void post(final PKEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<PKEvent.Listener, List<Enum>> entry : new ArrayList<>(listeners.entrySet())) {
                    if (entry.getValue().contains(event.eventType()) && listeners.containsKey(entry.getKey())) {
                        entry.getKey().onEvent(event);
                    }
                }
            }
        });
    }

    /** Drops every listener; events still queued reach no one. */
    void clear() {
        listeners.clear();
    }
}
