/*
 * MetadataEvent that also keeps a Date timestamp, passing source, start and duration to its
 * superclass.
 */
package media.metadata;

import java.util.Date;

public class TimedEvent extends MetadataEvent {
    public TimedEvent(String source, double start, double duration, Date timestamp) {
        super(source, start, duration);
        this.timestamp = timestamp;
    }

    private final Date timestamp;
}
