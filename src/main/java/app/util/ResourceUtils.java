/*
 * Reads a raw resource into a UTF-8 string, sizing the buffer from available() and decoding the
 * bytes one read returns; the stream closes automatically and IOException propagates.
 */
package app.util;

import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class ResourceUtils {

    public static String readRawResource(Resources resources, int resId) throws IOException {
        String json;
        try (InputStream inputStream = resources.openRawResource(resId)) {
            byte[] buffer = new byte[inputStream.available()];
            int read = inputStream.read(buffer);
            json = new String(buffer, 0, read, StandardCharsets.UTF_8);
        }
        return json;
    }

}
