package media.flv;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;

import androidx.media3.extractor.TrackOutput;

/* package */ abstract class TagProcessor {

    /** Thrown when the media format of a tag isn't supported. */
    public static final class UnsupportedFormatException extends ParserException {

        public UnsupportedFormatException(String message) {
            super(message, null, false, 1);
        }
    }

    protected final TrackOutput trackOutput;

    protected TagProcessor(TrackOutput trackOutput) {
        this.trackOutput = trackOutput;
    }

    /**
     * Tries to consume the payload of a tag.
     *
     * @param data The payload.
     * @param timeUs The timestamp associated with the tag.
     * @return The result of the consumption.
     * @throws UnsupportedFormatException If the media format isn't supported.
     * @throws ParserException If the payload won't be consumed because of malformed input.
     */
    public final boolean consume(ParsableByteArray data, long timeUs) throws ParserException {
        // The payload is only parsed when the header is accepted. The result is true only when
        // both steps succeed.
        return parseHeader(data) && parsePayload(data, timeUs);
    }

    /**
     * Tries to parse the header of the tag.
     *
     * @param data The header data.
     * @throws UnsupportedFormatException If the media parameters aren't supported.
     */
    protected abstract boolean parseHeader(ParsableByteArray data) throws UnsupportedFormatException;

    /**
     * Tries to parse the payload of the tag.
     *
     * @param data Media data.
     * @param timeUs Timestamp associated with the tag.
     * @return Result of the consumption.
     * @throws ParserException If the payload won't be consumed because of malformed input.
     */
    protected abstract boolean parsePayload(ParsableByteArray data, long timeUs) throws ParserException;
}
