/*
 * Timed metadata for a date-range tag. Besides the raw tag and the start and end it passes to the
 * parent, it keeps parsed attributes, an id, a start date and a duration. Equality and hashing
 * come from TimedMetadata, so two instances with the same tag, start and end compare equal even
 * when their ids, attributes or dates differ.
 */
package app.player.event;

import playback.MediaSourceInfo;

import java.util.Date;
import java.util.Map;

public class DateRangeEvent extends TimedMetadata {

    private final Map<String, String> attributes;
    private final String id;
    private final Date startDate;
    private final double duration;

    public DateRangeEvent(MediaSourceInfo player,
                          Map<String, String> attributes,
                          String rawTag, double start,
                          double end, String id, Date startDate, double duration) {
        super(player, rawTag, start, end);
        this.attributes = attributes;
        this.id = id;
        this.startDate = startDate;
        this.duration = duration;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public double getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    /**
     * Always reports DATE_RANGE for this subclass.
     */
    @Override
    public MetadataType getMetadataType() {
        return MetadataType.DATE_RANGE;
    }

    public Date getStartDate() {
        return startDate;
    }

}
