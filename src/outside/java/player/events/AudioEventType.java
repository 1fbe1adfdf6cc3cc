/*
 * Audio event kinds for the track list and track changes, each pairing a name string with a
 * listeners class.
 */
package player.events;

import listeners.AudioTrackChangedEvent;
import listeners.AudioTracksListener;

public enum AudioEventType implements PlayerEventType {
    AUDIO_TRACKS("audioTracks", AudioTracksListener.class),
    AUDIO_TRACK_CHANGED("audioTrackChanged", AudioTrackChangedEvent.class);

    private String eventName;
    private Class eventClass;

    /**
     * Only called for the two constants above.
     */
    AudioEventType(String eventName, Class eventClass){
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
