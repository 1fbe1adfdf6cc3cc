/*
 * Turns the bodies of AVC video tags (codec id 7) into track output. parseHeader reads the
 * frame-type and codec byte; parsePayload then handles either a sequence header, which builds and
 * publishes the track Format once, or a NAL unit packet, which it rewrites as start-code-delimited
 * sample data. The two calls share state: frameType from parseHeader decides whether a sample is a
 * keyframe, nalLengthSize from the sequence header sizes every NAL length prefix, and
 * hasWrittenFrame holds back non-keyframes until the first keyframe is written.
 */
package media.flv;

import androidx.media3.common.Format;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;

import androidx.media3.container.NalUnitUtil;

import androidx.media3.extractor.AvcConfig;
import androidx.media3.extractor.TrackOutput;

/* package */ final class VideoTagProcessor extends TagProcessor {

    private static final int VIDEO_FRAME_KEYFRAME = 1;
    private static final int AVC_PACKET_TYPE_SEQUENCE_HEADER = 0;
    private static final int AVC_PACKET_TYPE_AVC_NALU = 1;

    private boolean hasWrittenFrame;
    private boolean hasDecoderConfig;
    private int frameType;
    private int nalLengthSize;
    private final ParsableByteArray nalStartCode;
    private final ParsableByteArray nalLengthScratch;

    public VideoTagProcessor(TrackOutput output) {
        super(output);
        nalStartCode = new ParsableByteArray(NalUnitUtil.NAL_START_CODE);
        nalLengthScratch = new ParsableByteArray(4);
    }

    @Override
    protected boolean parseHeader(ParsableByteArray data) throws UnsupportedFormatException {
        // The high nibble is the frame type and the low nibble is the codec id; for example, 0x17
        // gives frame type 1 (a keyframe here) and codec 7.
        int header = data.readUnsignedByte();
        int frameType = (header >> 4) & 0x0F;
        int videoCodecId = header & 0x0F;
        if (videoCodecId != 7) {
            throw new UnsupportedFormatException("Video format not supported: " + videoCodecId);
        }
        this.frameType = frameType;
        // Frame type 5 returns false, so consume skips parsePayload for that tag.
        return frameType != 5;
    }

    @Override
    protected boolean parsePayload(ParsableByteArray data, long timeUs) throws ParserException {
        int packetType = data.readUnsignedByte();
        // Signed 24-bit offset, so the sample time can land before or after the tag's timeUs; for
        // example, 40 adds 40000 us.
        int compositionTimeMs = data.readInt24();
        // Convert from milliseconds to microseconds
        timeUs += compositionTimeMs * 1000L;
        // Only the first sequence header is used; later ones fall to the final else and are
        // ignored.
        if (packetType == AVC_PACKET_TYPE_SEQUENCE_HEADER && !hasDecoderConfig) {
            // Copies the rest of the tag into its own array, so AvcConfig.parse sees only the
            // configuration record.
            ParsableByteArray videoSequence = new ParsableByteArray(new byte[data.bytesLeft()]);
            data.readBytes(videoSequence.getData(), 0, data.bytesLeft());
            AvcConfig config = AvcConfig.parse(videoSequence);
            // Kept for later NAL packets, where each NAL unit is preceded by a length prefix of
            // this many bytes.
            nalLengthSize = config.nalUnitLengthFieldLength;
            Format format = new Format.Builder()
                    .setSampleMimeType("video/avc")
                    .setCodecs(config.codecs)
                    .setWidth(config.width)
                    .setHeight(config.height)
                    .setPixelWidthHeightRatio(config.pixelWidthHeightRatio)
                    .setInitializationData(config.initializationData)
                    .build();
            trackOutput.format(format);
            hasDecoderConfig = true;
            // No sample was written for this tag, so the result is false.
            return false;
        } else if (packetType == AVC_PACKET_TYPE_AVC_NALU && hasDecoderConfig) {
            boolean isKeyframe = frameType == VIDEO_FRAME_KEYFRAME;
            // Until a keyframe has been written, non-keyframes are dropped, so the first sample
            // written is always a keyframe.
            if (!hasWrittenFrame && !isKeyframe) {
                return false;
            }

            // Zero the top three bytes of the array that we'll use to parse nal unit lengths, in case
            // they're only 1 or 2 bytes long.
            byte[] nalLengthData = nalLengthScratch.getData();
            nalLengthData[0] = 0;
            nalLengthData[1] = 0;
            nalLengthData[2] = 0;
            // Short prefixes land at the right end of the 4-byte scratch; for example,
            // nalLengthSize 2 gives offset 2, so the big-endian read of all four bytes yields the
            // 2-byte length.
            int nalUnitLengthFieldLength = 4 - nalLengthSize;
            // Write the sample to the track output, replacing each NAL unit's length prefix with a
            // start code.
            int sampleSize = 0;
            while (data.bytesLeft() > 0) {
                // Read the NAL unit length
                data.readBytes(nalLengthData, nalUnitLengthFieldLength, nalLengthSize);
                nalLengthScratch.setPosition(0);
                int nalUnitLength = nalLengthScratch.readUnsignedIntToInt();
                // Write a start code for the current NAL unit
                nalStartCode.setPosition(0);
                // Each NAL unit gets a 4-byte start code in place of its prefix, so sampleSize
                // grows by 4 regardless of the prefix size.
                trackOutput.sampleData(nalStartCode, 4);
                sampleSize += 4;
                // Write the NAL unit
                trackOutput.sampleData(data, nalUnitLength);
                sampleSize += nalUnitLength;
            }
            // Flag 1 marks a keyframe sample, and offset 0 means the sample ends at the last byte
            // passed to sampleData.
            trackOutput.sampleMetadata(timeUs, isKeyframe ? 1 : 0, sampleSize,
                    /* offset= */ 0, /* encryptionData= */ null);
            hasWrittenFrame = true;
            return true;
        } else {
            // Other packet types, and NAL packets that arrive before any sequence header, write
            // nothing and return false.
            return false;
        }
    }
}
