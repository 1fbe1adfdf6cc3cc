/*
 * Wraps a list of ID3 frames as a Segment whose getStart always returns -1.
 */
package media.metadata;

import androidx.media3.extractor.metadata.id3.Id3Frame;

import java.util.List;

public class MetadataSegmentList implements Segment {
    public MetadataSegmentList(List<Id3Frame> segments) {
        this.segments = segments;
    }

    @Override
    public double getStart() {
        return -1;
    }

    private final List<Id3Frame> segments;
}
