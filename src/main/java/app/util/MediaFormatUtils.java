package app.util;

import app.feed.item.MediaType;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class MediaFormatUtils {

    public static MediaType guessFormat(String mediaUrl) {
        /**
         * Pattern used to extract the extension (e.g. "mp4") from a URL string:
         *      ".+\." - all characters up to the last '.'
         *      "([a-zA-Z0-9_]+)" - the extension, captured as group 1
         */
        Pattern pattern = Pattern.compile(".+\\.([a-zA-Z0-9_]+)[\\?|#]?.*$");
        // The greedy ".+" lets the last dot win, so "a.b/v.mp4?x=1" yields "mp4".
        Matcher m = pattern.matcher(mediaUrl);
        // Returns null when there is no extension or when the extension names no MediaType.
        return m.find() ? MediaFormatUtils.formatFromName(m.group(1).toUpperCase(Locale.US)) : null;
    }

    /**
     * Names are compared ignoring case, so the upper-cased extension from guessFormat still
     * matches.
     */
    public static MediaType formatFromName(String name) {
        // HLS may be given as the m3u8 extension or as its MIME type
        if ("m3u8".equalsIgnoreCase(name) || "application/x-mpegurl".equalsIgnoreCase(name)) {
            return MediaType.HLS;
        }
        for (MediaType mediaType : MediaType.values()) {
            if (mediaType.name().equalsIgnoreCase(name)) {
                return mediaType;
            }
        }
        return null;
    }

}
