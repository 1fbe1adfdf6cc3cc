package media.seek;

import media.base.BaseSeekMap;
import media.base.SeekMapSource;

/**
 * Seek map for a single stream segment.
 */
final class TimeSeekMap extends BaseSeekMap implements SegmentSeekMap {

    /** The end byte position in the stream */
    private final long dataEndPosition;
    
    /** The starting byte position in the stream */
    private final long dataStartPosition;
    
    /** The segment index */
    private final int segmentIndex;
    
    /** The length of the segment */
    private final int segmentLength;
    
    /** Flag indicating if this is the final segment */
    private final boolean isLastSegment;

    /**
     * Constructs a TimeSeekMap with index and length taken from a segment.
     * 
     * @param segmentLength the end byte position in the stream
     * @param currentPos the starting byte position in the stream
     * @param limits segment supplying the segment index and length
     * @param isLastSegment indicates if this is the final segment
     */
    public TimeSeekMap(
            final long segmentLength,
            final long currentPos,
            final SeekMapSource.Segment limits,
            final boolean isLastSegment) {
        // Order matters: the first long becomes the end position and the second the start. The
        // segment supplies index and length.
        this(
                segmentLength,
                currentPos,
                limits.index,
                limits.length,
                isLastSegment);
    }

    /**
     * Constructs a TimeSeekMap with explicit segment parameters.
     *
     * @param dataEndPosition the end byte position in the stream
     * @param dataStartPosition the starting byte position in the stream
     * @param segmentIndex the segment index
     * @param segmentLength the length of the segment
     * @param isLastSegment indicates if this is the final segment
     */
    public TimeSeekMap(
            final long dataEndPosition,
            final long dataStartPosition,
            final int segmentIndex,
            final int segmentLength,
            final boolean isLastSegment) {
        // The superclass gets the same values. This class keeps its own copies for the getters and
        // for building copies.
        super(dataEndPosition, 
                dataStartPosition,
                segmentIndex,
                segmentLength,
                isLastSegment);
        
        this.dataStartPosition = dataStartPosition;
        this.segmentIndex = segmentIndex;
        this.segmentLength = segmentLength;
        this.isLastSegment = isLastSegment;
        // Both branches give the argument, so the stored end equals what was passed, -1 included.
        this.dataEndPosition = dataEndPosition == -1L
                ? -1L : dataEndPosition;
    }

    /**
     * Returns the segment index.
     * 
     * @return the segment index
     */
    @Override
    public int getSegmentIndex() {
        return segmentIndex;
    }

    /**
     * Creates a copy of this seek map with another end position.
     * 
     * @param dataEndPosition the new end byte position
     * @return a new TimeSeekMap instance with the specified end position
     */
    public TimeSeekMap withStartOffset(long dataEndPosition) {
        // Despite the name, only the end position is replaced. Start, index, length and
        // last-segment flag carry over, and this instance is unchanged.
        return new TimeSeekMap(
                dataEndPosition,
                this.dataStartPosition,
                this.segmentIndex,
                this.segmentLength,
                this.isLastSegment);
    }

    /**
     * Returns the end byte position of the segment.
     * 
     * @return the data end position in bytes
     */
    @Override
    public long getDataEndPosition() {
        return dataEndPosition;
    }

    /**
     * Returns the time in microseconds for the given stream position.
     * 
     * @param time the stream position
     * @return the time in microseconds
     */
    @Override
    public long getTimeUs(long time) {
        // The argument is a stream byte position. The conversion to microseconds is left to the
        // superclass.
        return getTimeUsAtPosition(time);
    }
}
