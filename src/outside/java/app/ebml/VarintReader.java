/*
 * Reads variable-length integers whose first byte's highest set bit gives a total length of one to
 * eight bytes. readVarint keeps the first byte and its length in fields, so if reading the rest
 * throws, the next call resumes without rereading the first byte.
 */
package app.ebml;

import java.io.IOException;

import app.extractor.MediaInput;

final class VarintReader {
    private static final long[] lengthMasks = new long[]{128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};
    private final byte[] scratch = new byte[8];
    private int readState;
    private int varintLength;

    public VarintReader() {
    }

    public void reset() {
        this.readState = 0;
        this.varintLength = 0;
    }

    public int getVarintLength() {
        return this.varintLength;
    }

    /**
     * Big-endian value of the first length bytes, optionally clearing the marker bit; e.g. 0x41
     * 0x02 with length 2 gives 1, then 258.
     */
    public static long parseValue(byte[] bytes, int length, boolean removeLengthMask) {
        long value = (bytes[0] & 255);
        if (removeLengthMask) {
            value &= lengthMasks[length - 1] ^ -1L;
        }
        for (int i = 1; i < length; i++) {
            value <<= 8;
            value |= bytes[i] & 255;
        }
        return value;
    }

    /**
     * Checks bits from 128 downward; e.g. 0x41 gives 2, and a zero byte gives -1.
     */
    public static int lengthFromMask(int value) {
        for (int i = 0; i < lengthMasks.length; i++) {
            long mask = lengthMasks[i];
            if ((value & mask) != 0L) {
                return i + 1;
            }
        }
        return -1;
    }

    public long readVarint(MediaInput input, boolean canEof, boolean removeLengthMask, int maxLength) throws IOException {
        if (this.readState == 0) {
            if (!input.readFully(this.scratch, 0, 1, canEof)) return -1L;
            this.varintLength = lengthFromMask(this.scratch[0] & 255);
            if (this.varintLength == -1) {
                throw new IllegalStateException("No valid varint length mask found");
            }
            this.readState = 1;
        }
        // -2 reports a length above maxLength; the first byte is already consumed, and state is
        // reset.
        if (this.varintLength > maxLength) {
            this.readState = 0;
            return -2L;
        }
        if (this.varintLength != 1) {
            input.readFully(this.scratch, 1, this.varintLength - 1);
        }
        this.readState = 0;
        return parseValue(this.scratch, this.varintLength, removeLengthMask);
    }
}
