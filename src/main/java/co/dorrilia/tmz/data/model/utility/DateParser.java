/*
 * Turns UTC timestamp text of the form yyyy-MM-dd'T'HH:mm:ss'Z' into a Date, then into display
 * strings in Pacific time. Each formatting method first calls parse and returns an empty string
 * when it yields null. Otherwise it prints a relative age for recent past times or uses one of the
 * shared formatters set up once in the static block.
 */
package co.dorrilia.tmz.data.model.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateParser {

    /**
     * The trailing Z is matched as a literal character, so the zone is not read from the text; the
     * UTC zone set in the static block supplies it.
     */
    private static final SimpleDateFormat ParseDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    private static final SimpleDateFormat DisplayDateFormat;
    private static final SimpleDateFormat DisplayDateFormatShort;
    private static final SimpleDateFormat DisplayMonthYearFormat;

    static {
        ParseDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        DisplayDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a z", Locale.US);
        DisplayDateFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));

        DisplayDateFormatShort = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        DisplayDateFormatShort.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));

        DisplayMonthYearFormat = new SimpleDateFormat("LLL yyyy", Locale.US);
        DisplayMonthYearFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
    }

    /**
     * Returns null instead of throwing when the text does not match the pattern, and every caller
     * below turns that null into an empty string.
     */
    public static Date parse(String dateText) {
        Date date;

        try {
            date = ParseDateFormat.parse(dateText);
        }
        catch (ParseException e) {
            date = null;
        }

        return date;
    }

    public static String formattedTime(String dateText) {
        Date date = parse(dateText);
        if (date == null) {
            return "";
        }

        // A negative difference means a future time; it skips both relative branches and gets the
        // absolute format.
        long msDiff = (new Date().getTime() - date.getTime());
        if (msDiff >= 0) {
            long sDiff = msDiff / 1000;
            // Both bounds are inclusive: 45,000 ms gives "45 seconds ago", 61 s gives mDiff 1 and
            // "1 minutes ago", and 3,660 s gives mDiff 61 and falls through to the absolute date.
            if (sDiff <= 60) {
                return sDiff + " seconds ago";
            }
            long mDiff = sDiff / 60;
            if (mDiff <= 60) {
                return mDiff + " minutes ago";
            }
        }

        return DisplayDateFormat.format(date);
    }

    /**
     * Same age rules as formattedTime; only the absolute fallback leaves out the time of day.
     */
    public static String formattedTimeShort(String dateText) {
        Date date = parse(dateText);
        if (date == null) {
            return "";
        }

        long msDiff = (new Date().getTime() - date.getTime());
        if (msDiff >= 0) {
            long sDiff = msDiff / 1000;
            if (sDiff <= 60) {
                return sDiff + " seconds ago";
            }
            long mDiff = sDiff / 60;
            if (mDiff <= 60) {
                return mDiff + " minutes ago";
            }
        }

        return DisplayDateFormatShort.format(date);
    }

    /**
     * Has no relative branch, so even a time a few seconds old prints as month and year.
     */
    public static String formattedMonthYear(String dateText) {
        Date date = parse(dateText);
        if (date == null) {
            return "";
        }

        return DisplayMonthYearFormat.format(date);
    }
}
