/*
 * Volume event kinds for mute and volume, each pairing its name string with a listeners class.
 */
package player.events;

import listeners.AudioTrackChangedListener;
import listeners.CastListener;

public enum VolumeEventType implements PlayerEventType {
    MUTE("mute", CastListener.class),
    VOLUME("volume", AudioTrackChangedListener.class);

    private String eventName;
    private Class eventClass;

    /**
     * Called once for each of the two constants; the values never change afterward.
     */
    VolumeEventType(String eventName, Class eventClass){
        this.eventName = eventName;
        this.eventClass = eventClass;
    }

    @Override
    public final String getEventName() {
        return eventName;
    }

    @Override
    public final Class getEventClass() {
        return eventClass;
    }
}
