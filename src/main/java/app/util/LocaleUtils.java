package app.util;

import java.util.Locale;

public abstract class LocaleUtils {

    /**
     * Returns the English language name, else the code itself, else defaultValue when the code is
     * null or empty.
     */
    public static String getDisplayLanguage2(String iso639, String defaultValue) {
        if (iso639 == null) {
            return defaultValue;
        }

        boolean parsed = false;
        String language = new Locale(iso639).getDisplayLanguage(Locale.ENGLISH);

        // If the full code is not recognized, try its first two and then its first three
        // characters as ISO 639-1 and ISO 639-2 codes.
        if (language.isEmpty()) {
            if (iso639.length() >= 2) {
                language = new Locale(iso639.substring(0, 2)).getDisplayLanguage(Locale.ENGLISH);
                parsed = !language.isEmpty();
            }
            // The three-character attempt runs only when the two-character one gave no name.
            if (!parsed && iso639.length() >= 3) {
                language = new Locale(iso639.substring(0, 3)).getDisplayLanguage(Locale.ENGLISH);
                parsed = !language.isEmpty();
            }
        } else {
            parsed = true;
        }

        if (parsed) {
            return language;
        }

        // An unrecognized, non-empty code is returned unchanged.
        return !iso639.isEmpty() ? iso639 : defaultValue;
    }
}
