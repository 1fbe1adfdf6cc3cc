/*
 * Wraps a list of MetadataItem entries as a Segment whose getStart always returns -1.
 */
package media.metadata;

import entry.MetadataItem;

import java.util.List;

public class SegmentList implements Segment {
    public SegmentList(List<MetadataItem> segments) {
        this.segments = segments;
    }

    @Override
    public double getStart() {
        return -1;
    }

    private final List<MetadataItem> segments;

}
