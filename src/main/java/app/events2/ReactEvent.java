/*
 * Contract for an event that supplies its name and a bridge-writable map body.
 */
package app.events2;

import com.facebook.react.bridge.WritableMap;

public interface ReactEvent {
    String getEventName();

    WritableMap getEventBody();
}
