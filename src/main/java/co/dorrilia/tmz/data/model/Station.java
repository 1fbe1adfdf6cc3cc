/*
 * Station model for a TV listing: slug, display title, logos, affiliate, call sign and showtimes
 * as day/time maps. The title is always derived from the slug by inserting a space after "tmz" and
 * upper-casing, both in the constructor and whenever setUrl re-derives the slug from a listing
 * URL. getColor picks the sports colour only for the slug "tmzsports", and getStrShowtimes joins
 * each showtime into a "day time" line.
 */
package co.dorrilia.tmz.data.model;

import co.dorrilia.utility.Utility;

import com.qualara.tmz.R;

import java.util.HashMap;
import java.util.Locale;

public class Station {
    String slug;
    String url;
    String title;
    String logo_original;
    String logo_thumb;
    String affiliate;
    String twitter_handle;
    HashMap<String, String>[] showtimes;
    String callsign;

    public Station(String slug, String affiliate, String callsign, HashMap<String, String>[] showtimes) {
        this.slug = slug;
        // E.g. "tmzsports" becomes "TMZ SPORTS"; Locale.US keeps upper-casing independent of the
        // device language.
        this.title = slug.replace("tmz", "tmz ").toUpperCase(Locale.US);
        this.affiliate = affiliate;
        this.callsign = callsign;
        this.showtimes = showtimes;
    }

    public String getSlug() {
        return slug;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getLogoOriginal() {
        return logo_original;
    }

    public String getLogoThumb() {
        return logo_thumb;
    }

    public String getAffiliate() {
        return affiliate;
    }

    public String getTwitterHandle() {
        return twitter_handle;
    }

    public String getCallSign() {
        return callsign;
    }

    public HashMap<String, String>[] getShowtimes() {
        return showtimes;
    }

    public void setUrl(String url) {
        this.url = url;
        // 18 is the length of "showtimes.example/", the listings host of ShowtimesRequest. For
        // ".../showtimes.example/tmz/lookup/zip" the slug is "tmz". Both markers must appear, in
        // this order.
        int start = this.url.indexOf("showtimes.example/") + 18;
        int end = this.url.indexOf("/lookup/zip");
        slug = this.url.substring(start, end);

        // A bare "tmz" slug is renamed so its title reads "TMZ TV" instead of a lone "TMZ ".
        if (slug.equals("tmz")) {
            slug = "tmztv";
        }

        title = slug;
        title = title.replace("tmz", "tmz ");
        title = title.toUpperCase(Locale.US);

    }
    
    public int getColor() {
    	// Every slug other than "tmzsports" gets the red colour.
    	return slug.equals("tmzsports") ? R.color.tmzSports : R.color.tmz_new_red;
    }

    public String getStrShowtimes() {
        String times = "";
        if (showtimes != null) {
            for (int i = 0; i < showtimes.length; i++) {
                // A newline goes only between entries, so two showtimes give "Mon 8pm\nTue 9pm"
                // with no trailing break; a null array gives an empty string.
                if (!times.equals("")) times = times + "\n";
                times = times + Utility.getMapValue(showtimes[i], "day");
                times = times + " ";
                times = times + Utility.getMapValue(showtimes[i], "time");
            }
        }

        return times;
    }
}
