/*
 * Abstract base for timed metadata events: a raw tag plus start and end times, with each subclass
 * naming its kind through getMetadataType. Value equality and hashing use only the tag and the two
 * times, and ignore both the player and the concrete subclass.
 */
package app.player.event;

import playback.MediaSourceInfo;

import java.util.Objects;

public abstract class TimedMetadata extends PlayerEvent {

    private final String rawTag;
    private final double start;
    private final double end;

    public TimedMetadata(MediaSourceInfo player, String rawTag, double start, double end) {
        super(player);
        this.rawTag = rawTag;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        // Any two TimedMetadata subclasses can match. For example, a DATE_RANGE and a
        // PROGRAM_DATE_TIME instance with the same tag, start 5.0 and end 10.0 are equal. Objects
        // that are not TimedMetadata fall back to the inherited equals.
        if (o instanceof TimedMetadata) {
            TimedMetadata t = (TimedMetadata) o;
            return end == t.end && start == t.start && Objects.equals(rawTag, t.rawTag);
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Adding 0.0 turns -0.0 into 0.0, so values that compare equal with == hash alike.
        return Objects.hash(rawTag, start + 0.0, end + 0.0);
    }

    public double getEnd() {
        return end;
    }

    public String getRawTag() {
        return rawTag;
    }

    public double getStart() {
        return start;
    }

    public abstract MetadataType getMetadataType();

    /**
     * Kinds returned by subclasses; DateRangeEvent returns DATE_RANGE.
     */
    public enum MetadataType {
        UNKNOWN,
        DATE_RANGE,
        PROGRAM_DATE_TIME
    }
}
