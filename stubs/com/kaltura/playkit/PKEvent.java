// Stand-in for Kaltura PlayKit's PKEvent (Kaltura PlayKit is not served): an event on the player's
// message bus, and its listener.
package com.kaltura.playkit;

public interface PKEvent {

    Enum eventType();

    interface Listener {
        void onEvent(PKEvent event);
    }
}
