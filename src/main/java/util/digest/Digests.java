/*
 * Creates MessageDigest instances by algorithm name and hashes an InputStream with them by reading
 * it to end of stream in 1024-byte chunks. md5Of chains createMd5, updateDigest and digest.
 */
package util.digest;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Digests {
    public static MessageDigest createMd5() {
        return getDigest("MD5");
    }

    public static MessageDigest getDigest(final String s) {
        try {
            return MessageDigest.getInstance(s);
        } catch (NoSuchAlgorithmException ex) {
            // An unknown algorithm name surfaces as an unchecked IllegalArgumentException, so
            // callers need no checked handling.
            throw new IllegalArgumentException(ex);
        }
    }

    public static byte[] md5Of(final InputStream inputStream) throws IOException {
        return digestStream(createMd5(), inputStream);
    }

    private static byte[] digestStream(final MessageDigest messageDigest, final InputStream inputStream) throws IOException {
        return updateDigest(messageDigest, inputStream).digest();
    }

    public static MessageDigest updateDigest(final MessageDigest messageDigest, final InputStream inputStream) throws IOException {
        final byte[] b = new byte[1024];
        // The loop stops only when read returns -1; a read of 0 bytes adds nothing and the loop
        // continues. The stream is left open.
        for (int i = inputStream.read(b, 0, 1024); i > -1; i = inputStream.read(b, 0, 1024)) {
            messageDigest.update(b, 0, i);
        }
        return messageDigest;
    }
}
