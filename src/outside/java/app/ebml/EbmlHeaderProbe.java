/*
 * Checks by peeking whether an input starts with an EBML header. It searches up to 1024 bytes for
 * the header ID, then walks the header's children by their varint IDs and sizes. It accepts only
 * when the children end exactly at the header's declared size; bytesRead is shared by both
 * methods.
 */
package app.ebml;

import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;

import app.extractor.MediaInput;

final class EbmlHeaderProbe {
    private final ParsableByteArray buffer = new ParsableByteArray(8);
    private int bytesRead;

    public EbmlHeaderProbe() {
    }

    public boolean isEbmlHeader(MediaInput input) throws IOException {
        long inputLength = input.getLength();
        // Search limit is the input length when known and at most 1024, otherwise 1024; a 300-byte
        // input is searched at most 300 bytes.
        long maxId = (inputLength != -1L && inputLength <= 1024L) ? inputLength : 1024L;
        int checkedBytes = 4;
        input.peekFully(this.buffer.e(), 0, 4);
        long id = this.buffer.J();
        this.bytesRead = checkedBytes;
        // Scan forward byte by byte for the EBML header element ID (0x1A45DFA3)
        while (id != 440786851L) {
            this.bytesRead = ++this.bytesRead;
            if (this.bytesRead == maxId) return false;
            input.peekFully(this.buffer.e(), 0, 1);
            id = (id << 8 & -256L) | (long) (this.buffer.e()[0] & 255);
        }
        long headerSize = this.readVarInt(input);
        long headerBytesRead = this.bytesRead;
        // Reject a size with a zero first byte, or a header that ends at or past a known input
        // end.
        if (headerSize == Long.MIN_VALUE || (inputLength != -1L && headerBytesRead + headerSize >= inputLength)) return false;
        while (this.bytesRead < headerBytesRead + headerSize) {
            if (this.readVarInt(input) == Long.MIN_VALUE) return false;
            long dataSize = this.readVarInt(input);
            // Negative or over-int sizes are rejected so the int cast below cannot overflow.
            if (dataSize < 0L || dataSize > 2147483647L) return false;
            if (dataSize != 0L) {
                int dataSizeInt = (int) dataSize;
                input.advancePeekPosition(dataSizeInt);
                this.bytesRead += dataSizeInt;
            }
        }
        return this.bytesRead == headerBytesRead + headerSize;
    }

    private long readVarInt(MediaInput input) throws IOException {
        byte leadingByte;
        int remainingBytes;
        input.peekFully(this.buffer.e(), 0, 1);
        int firstByte = this.buffer.e()[0] & 255;
        // A zero first byte has no length marker, reported as Long.MIN_VALUE.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        // Leading zero bits give the extra byte count; e.g. 0x40 0x02 gives one extra byte and
        // value 2.
        for (remainingBytes = 0; (firstByte & mask) == 0; remainingBytes++) {
            mask >>= 1;
        }
        firstByte &= mask ^ -1;
        input.peekFully(this.buffer.e(), 1, remainingBytes);
        int value = firstByte;
        for (int i = 0; i < remainingBytes; i++) {
            leadingByte = this.buffer.e()[i + 1];
            value = (value << 8) + (leadingByte & 255);
        }
        this.bytesRead += remainingBytes + 1;
        return (long) value;
    }
}
