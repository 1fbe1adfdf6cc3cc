/*
 * Quality event kinds for levels, levels changed and visual quality, each with a name string and a
 * paired class.
 */
package player.events;

import listeners.AudioTrackListener;
import listeners.AudioTracksListener;
import listeners.VisualQualityEvent;

public enum QualityEventType implements PlayerEventType {
    LEVELS("levels", AudioTracksListener.class),
    LEVELS_CHANGED("levelsChanged", AudioTrackListener.class),
    VISUAL_QUALITY("visualQuality", VisualQualityEvent.class);

    private String eventName;
    private Class eventClass;

    /**
     * Each constant's pair is fixed here and read back through the final getters.
     */
    QualityEventType(String eventName, Class eventClass){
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
