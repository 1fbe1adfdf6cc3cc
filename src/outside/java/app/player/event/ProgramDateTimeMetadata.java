/*
 * Timed metadata for a cue spanning start to end that also carries a program date-time and reports
 * its kind as PROGRAM_DATE_TIME. The getter returns the stored mutable Date itself, so changes
 * made by a reader are shared.
 */
package app.player.event;

import java.util.Date;
import playback.MediaSourceInfo;

public class ProgramDateTimeMetadata extends TimedMetadata {

    private final Date programDateTime;

    public ProgramDateTimeMetadata(MediaSourceInfo mediaSourceInfo, String cue, double start, double end, Date programDateTime) {
        super(mediaSourceInfo, cue, start, end);
        this.programDateTime = programDateTime;
    }

    @Override
    public MetadataType getMetadataType() {
        return MetadataType.PROGRAM_DATE_TIME;
    }

    public Date getProgramDateTime() {
        return this.programDateTime;
    }
}
