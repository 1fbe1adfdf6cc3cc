/*
 * Playback event kinds covering play, pause, buffering, idle, completion, first frame, errors,
 * warnings and playback rate changes, each pairing a name string with a listeners class.
 */
package player.events;

import listeners.AdImpressionListener;
import listeners.BufferEvent;
import listeners.CompleteEvent;
import listeners.ErrorListener;
import listeners.FirstFrameEvent;
import listeners.IdleEvent;
import listeners.PauseEvent;
import listeners.PlayEvent;
import listeners.WarningEvent;

public enum PlaybackEventType implements PlayerEventType {
    /**
     * The play name also appears in PlayerLifecycleEventType, bound there to PlayerPlayEvent; the
     * enum constant, not the string, distinguishes them.
     */
    PLAY("play", PlayEvent.class),
    PAUSE("pause", PauseEvent.class),
    BUFFER("buffer", BufferEvent.class),
    IDLE("idle", IdleEvent.class),
    COMPLETE("complete", CompleteEvent.class),
    FIRST_FRAME("firstFrame", FirstFrameEvent.class),
    ERROR("error", ErrorListener.class),
    WARNING("warning", WarningEvent.class),
    PLAYBACK_RATE_CHANGED("playbackRateChanged", AdImpressionListener.class);

    private String eventName;
    private Class eventClass;

    PlaybackEventType(String eventName, Class eventClass){
        this.eventName = eventName;
        this.eventClass = eventClass;
    }

    /**
     * Returns the exact name from the declaration, such as firstFrame.
     */
    @Override
    public final String getEventName() {
        return eventName;
    }

    @Override
    public final Class getEventClass() {
        return eventClass;
    }
}
