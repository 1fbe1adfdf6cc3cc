/*
 * Reads text assets as UTF-8, either whole or line by line, and closes streams without throwing.
 * Each public reader opens the asset, delegates to a private reader, and closes the stream in
 * finally. Open failures are logged and turned into an empty string or an empty list, so callers
 * cannot tell a missing asset from an empty one.
 */
package app.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class FileUtils {

    public static String readAssetString(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            return readStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return "";
    }

    public static List readAssetLines(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            return readLines(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return new ArrayList();
    }

    private static String readStream(InputStream inputStream) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            String line;
            while ((line = reader.readLine()) != null) {
                // Every line, including the last, gains a trailing newline, so "a\r\nb" comes back
                // as "a\nb\n"; a read error part way returns what was gathered so far.
                builder.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }
        return builder.toString();
    }

    private static List readLines(InputStream inputStream) {
        // Lines are stored without their terminators; a failed read returns the lines read before
        // the error.
        ArrayList list = new ArrayList();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            String line;
            while ((line = reader.readLine()) != null) {
                list.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }
        return list;
    }

    public static void closeQuietly(Closeable... closeables) {
        // Nulls are skipped and a failing close is only logged, so later closeables are still
        // closed.
        for (int i = 0; i < closeables.length; i++) {
            Closeable closeable = closeables[i];
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
