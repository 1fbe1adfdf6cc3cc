/*
 * Parses an FLV byte stream as a state machine driven by repeated read calls. State 1 reads the
 * file header and creates the audio and video processors, state 2 skips pending bytes, state 3
 * reads an 11-byte tag header, and state 4 passes the tag body to the audio, video or script
 * processor or skips it. read returns 0 after each tag given to a processor, and -1 when input
 * ends at a file header or tag header boundary. Whether the script processor reports a duration
 * decides whether an IndexSeekMap or an unseekable map is sent, and how tag timestamps are offset.
 */
package media.flv;

import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;

import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.ExtractorsFactory;
import extractor.IndexSeekMap;
import extractor.PositionHolder;
import extractor.SeekMap;

/**
 * Extracts data from FLV container bytes.
 */
public final class FlvExtractor implements Extractor {
    /**
     * Compared against the first three bytes of the input, read big-endian.
     */
    private static final int FLV_TAG = 4607062;
    private static final int TAG_TYPE_AUDIO = 8;
    private static final int TAG_TYPE_VIDEO = 9;

    /**
     * Each call builds a new extractor, so instances never share parsing state.
     */
    public static final ExtractorsFactory EXTRACTOR_FACTORY = () -> new Extractor[]{new FlvExtractor()};
    /**
     * Byte count that state 2 skips before the next tag header is read.
     */
    private int bytesToSkip;
    private AudioTagProcessor audioReader;
    private ExtractorOutput output;
    /**
     * Only the values 1 to 4 are ever assigned; they select the branch in read.
     */
    private int parseState;
    private int tagDataSize;
    private final ParsableByteArray fileHeaderScratch;
    private final ParsableByteArray signatureScratch;
    private final ParsableByteArray tagDataScratch;
    private final ParsableByteArray tagHeaderScratch;
    private int tagType;
    /**
     * Its duration, once known, drives both the seek map and the timestamp offset rule.
     */
    private final ScriptTagProcessor timestampAdjuster;
    /**
     * Added to each tag timestamp once timestampInitialized is set.
     */
    private long timestampOffset;
    private boolean timestampInitialized;
    private long tagTimestampUs;
    private boolean seekMapSent;
    private VideoTagProcessor videoReader;

    public FlvExtractor() {
        signatureScratch = new ParsableByteArray(4);
        fileHeaderScratch = new ParsableByteArray(9);
        tagHeaderScratch = new ParsableByteArray(11);
        tagDataScratch = new ParsableByteArray();
        timestampAdjuster = new ScriptTagProcessor();
        bytesToSkip = 0;
        parseState = 1;
    }

    @Override
    public boolean sniff(ExtractorInput extractorInput) throws IOException {
        // First check: the three leading bytes must equal FLV_TAG.
        extractorInput.peekFully(this.signatureScratch.getData(), 0, 3);
        this.signatureScratch.setPosition(0);
        if (this.signatureScratch.readUnsignedInt24() != FLV_TAG) {
            return false;
        }
        // The next two peeked bytes must have none of the bits in mask 250 set.
        extractorInput.peekFully(this.signatureScratch.getData(), 0, 2);
        this.signatureScratch.setPosition(0);
        if ((this.signatureScratch.readUnsignedShort() & 250) != 0) {
            return false;
        }
        extractorInput.peekFully(this.signatureScratch.getData(), 0, 4);
        this.signatureScratch.setPosition(0);
        // The peek restarts at offset 0 and jumps headerSize bytes ahead; the four bytes found
        // there must all be zero.
        int headerSize = this.signatureScratch.readInt();
        extractorInput.resetPeekPosition();
        extractorInput.advancePeekPosition(headerSize);
        extractorInput.peekFully(this.signatureScratch.getData(), 0, 4);
        this.signatureScratch.setPosition(0);
        return this.signatureScratch.readInt() == 0;
    }

    @Override
    public void init(ExtractorOutput extractorOutput) {
        this.output = extractorOutput;
    }

    @Override
    public void release() {
    }

    @Override
    public void seek(long position, long timeUs) {
        // Position 0 restarts from the file header and recomputes the timestamp offset; any other
        // position resumes at a tag header and keeps the current offset.
        if (position == 0L) {
            this.parseState = 1;
            this.timestampInitialized = false;
        } else {
            this.parseState = 3;
        }
        this.bytesToSkip = 0;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        androidx.media3.common.util.a_2.i(this.output);
        // Loops until a processor takes a tag (returns 0) or input ends (returns -1); a skipped
        // tag keeps the loop going.
        while (true) {
            switch (this.parseState) {
                case 1:
                    if (!this.readFileHeader(input)) {
                        return -1;
                    }
                    break;
                case 2:
                    this.skipPreviousTag(input);
                    break;
                case 3:
                    if (!this.readTagHeader(input)) {
                        return -1;
                    }
                    break;
                case 4:
                    if (this.readTagBody(input)) {
                        return 0;
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    private void skipPreviousTag(ExtractorInput input) throws IOException {
        input.skipFully(this.bytesToSkip);
        this.bytesToSkip = 0;
        this.parseState = 3;
    }

    private boolean readFileHeader(ExtractorInput input) throws IOException {
        // Passing true lets a clean end of input return false instead of throwing.
        if (!input.readFully(this.fileHeaderScratch.getData(), 0, 9, true)) {
            return false;
        }
        this.fileHeaderScratch.setPosition(0);
        // Skips the first four bytes, leaving the flags byte at offset 4.
        this.fileHeaderScratch.skipBytes(4);
        int flags = this.fileHeaderScratch.readUnsignedByte();
        // Value 4 enables audio and value 1 enables video; for example, flags 5 creates both
        // processors, and processors that already exist are kept.
        boolean hasAudio = (flags & 4) != 0;
        boolean hasVideo = (flags & 1) != 0;
        if (hasAudio && this.audioReader == null) {
            // Track ids 8 and 9 equal the audio and video tag types; track types 1 and 2 are the
            // audio and video track types.
            this.audioReader = new AudioTagProcessor(this.output.track(8, 1));
        }
        if (hasVideo && this.videoReader == null) {
            this.videoReader = new VideoTagProcessor(this.output.track(9, 2));
        }
        // Called even when neither flag is set, so the output learns there are no tracks.
        this.output.endTracks();
        // Nine header bytes were already read, so value − 5 skips the rest of the header plus four
        // more bytes; for example, a value of 9 skips 4.
        this.bytesToSkip = this.fileHeaderScratch.readInt() - 5;
        this.parseState = 2;
        return true;
    }

    private boolean readTagHeader(ExtractorInput input) throws IOException {
        if (!input.readFully(this.tagHeaderScratch.getData(), 0, 11, true)) {
            return false;
        }
        this.tagHeaderScratch.setPosition(0);
        // Layout: 1 type byte, 3 size bytes, 3 low timestamp bytes and 1 high timestamp byte in
        // milliseconds, then 3 skipped bytes; for example, a low value of 100 with a high byte of
        // 0 gives 100000 us.
        this.tagType = this.tagHeaderScratch.readUnsignedByte();
        this.tagDataSize = this.tagHeaderScratch.readUnsignedInt24();
        this.tagTimestampUs = this.tagHeaderScratch.readUnsignedInt24();
        this.tagTimestampUs =
                ((long) ((this.tagHeaderScratch.readUnsignedByte() << 24) | this.tagTimestampUs)) * 1000L;
        this.tagHeaderScratch.skipBytes(3);
        this.parseState = 4;
        return true;
    }

    private boolean readTagBody(ExtractorInput input) throws IOException {
        // Computed before processing, so the tag that sets the offset still uses the previous
        // rule.
        long currentTimestampUs = this.getCurrentTimestampUs();
        boolean processed = false;
        boolean wasConsumed = true;
        // Audio and video tags are handled only if the file header created that processor;
        // otherwise they are skipped.
        if (this.tagType == TAG_TYPE_AUDIO && this.audioReader != null) {
            this.maybeEmitSeekMap();
            processed = this.audioReader.consume(this.readTagData(input), currentTimestampUs);
        } else if (this.tagType == TAG_TYPE_VIDEO && this.videoReader != null) {
            this.maybeEmitSeekMap();
            processed = this.videoReader.consume(this.readTagData(input), currentTimestampUs);
        } else if (this.tagType == 18 && !this.seekMapSent) {
            processed = this.timestampAdjuster.consume(this.readTagData(input), currentTimestampUs);
            long durationUs = this.timestampAdjuster.getDurationUs();
            // The sentinel value means no duration has been found yet.
            if (durationUs != -9223372036854775807L) {
                // Once a duration is known, the keyframe positions and times build an index seek
                // map, which is sent only once.
                this.output.seekMap(new IndexSeekMap(this.timestampAdjuster.getKeyFrameTagPositions(), this.timestampAdjuster.getKeyFrameTimesUs(), durationUs));
                this.seekMapSent = true;
            }
        } else {
            input.skipFully(this.tagDataSize);
            wasConsumed = false;
        }
        if (!this.timestampInitialized && processed) {
            this.timestampInitialized = true;
            // Without a script duration, timestamps are shifted so the first processed tag maps to
            // 0; for example, a first tag at 5000000 us gives an offset of −5000000. With a
            // duration, timestamps pass through unchanged.
            this.timestampOffset = this.timestampAdjuster.getDurationUs() == -9223372036854775807L ? -this.tagTimestampUs : 0L;
        }
        // State 2 then skips the 4 bytes that follow every tag body.
        this.bytesToSkip = 4;
        this.parseState = 2;
        // False only for skipped tags, which keeps read looping.
        return wasConsumed;
    }

    /**
     * An audio or video tag that arrives before any duration commits the output to an unseekable
     * map, after which script tags are no longer read.
     */
    private void maybeEmitSeekMap() {
        if (!this.seekMapSent) {
            this.output.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
            this.seekMapSent = true;
        }
    }

    /**
     * Before the offset is set, raw tag times are used only when a duration is known; otherwise
     * every tag reports 0.
     */
    private long getCurrentTimestampUs() {
        if (this.timestampInitialized) {
            return this.timestampOffset + this.tagTimestampUs;
        } else if (this.timestampAdjuster.getDurationUs() != -9223372036854775807L) {
            return this.tagTimestampUs;
        } else {
            return 0L;
        }
    }

    private ParsableByteArray readTagData(ExtractorInput input) throws IOException {
        // Grows to the larger of double the capacity and the tag size; for example, capacity 300
        // with a size of 400 allocates 600.
        if (this.tagDataSize > this.tagDataScratch.capacity()) {
            this.tagDataScratch.reset(new byte[Math.max(this.tagDataScratch.capacity() * 2, this.tagDataSize)], 0);
        } else {
            this.tagDataScratch.setPosition(0);
        }
        // The limit keeps processors from reading stale bytes left past this tag in a reused
        // array.
        this.tagDataScratch.setLimit(this.tagDataSize);
        input.readFully(this.tagDataScratch.getData(), 0, this.tagDataSize);
        return this.tagDataScratch;
    }
}
