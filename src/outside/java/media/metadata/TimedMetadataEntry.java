/*
 * MetadataEvent that also stores a header map, a label string, a Date timestamp and its own
 * duration. That duration is filled from timedDuration, while the duration argument goes to the
 * superclass unchanged.
 */
package media.metadata;

import java.util.Date;
import java.util.Map;

public class TimedMetadataEntry extends MetadataEvent {
    public TimedMetadataEntry(String source, double start, double duration, Map<String, String> rawData, String value, Date timestamp, double timedDuration) {
        super(source, start, duration);
        headers = rawData;
        label = value;
        this.timestamp = timestamp;
        this.duration = timedDuration;
    }

    private final Map<String, String> headers;
    private final String label;
    private final double duration;
    private final Date timestamp;
}
