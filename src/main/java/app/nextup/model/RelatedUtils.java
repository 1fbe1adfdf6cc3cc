/*
 * Static helpers for related-feed URIs and for generating short IDs.
 */
package app.nextup.model;

import java.util.UUID;

public abstract class RelatedUtils {
    public static String normalizeUrl(String file) {
        return file.startsWith("//") ? "https:" + file : file;
    }

    public static boolean isXmlUrl(final String file) {
        String splitUri = null;
        if (file.contains(".")) {
            // Only the text from the last dot onward is checked, so "a/feed.xml?x=1" passes and
            // "a.xml/feed.json" does not.
            splitUri = file.substring(file.lastIndexOf("."));
        }
        return file.contains(".") && splitUri.contains(".xml");
    }

    public static String generateId() {
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replaceAll("-", "");
        // The 32 hex digits of a random UUID, cut to the first 12.
        return uuid.substring(0, 12);
    }
}
