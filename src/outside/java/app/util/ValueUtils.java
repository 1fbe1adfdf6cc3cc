/*
 * Null-handling helpers that substitute defaults: zero, a given int or boolean, an empty string,
 * or the plain text of HTML.
 */
package app.util;

import android.text.Html;

import androidx.lifecycle.x_2;

public abstract class ValueUtils {

    public static double doubleOrZero(Double value) {
        return value != null ? value : 0;
    }

    public static int intOrDefault(Integer value, int defaultValue) {
        return value != null ? value : defaultValue;
    }

    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }

    public static boolean isTrueValue(x_2<Boolean> liveData) {
        // Calls f() twice; a null result counts as false.
        return liveData.f() != null ? liveData.f() : false;
    }

    public static boolean booleanOrDefault(Boolean value, boolean defaultValue) {
        return value != null ? value : defaultValue;
    }

    public static String stripHtml(String input) {
        // Null becomes "", otherwise Html.fromHtml drops tags and decodes entities.
        return input == null ? "" : Html.fromHtml(input).toString();
    }
}
