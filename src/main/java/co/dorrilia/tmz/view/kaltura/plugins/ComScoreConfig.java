/*
 * Holds the comScore plugin settings, which ComScorePlugin uses either as an instance or parsed
 * through Gson from a JSON object whose keys match these field names. The C3, C4 and C6 getters
 * replace a null or empty value with the literal "*null". toJSONObject writes the raw fields
 * instead, so a null field becomes a JSON null there, not "*null".
 */
package co.dorrilia.tmz.view.kaltura.plugins;

import android.text.TextUtils;

import com.google.gson.JsonObject;

public class ComScoreConfig {

    /**
     * Each key string equals its field name, so Gson can read the output of toJSONObject back into
     * this class.
     */
    private static final String PUBLISHER_NAME = "publisherName";
    private static final String CONTENT_GENRE = "contentGenre";
    private static final String STATION_TITLE = "stationTitle";
    private static final String C3_KEY = "C3";
    private static final String C4_KEY = "C4";
    private static final String C6_KEY = "C6";


    private String publisherName;
    private String contentGenre;
    private String stationTitle;
    private String C3;
    private String C4;
    private String C6;

    /**
     * The plain getters return null when a field was never set; ComScorePlugin puts that null into
     * its metadata map unchanged.
     */
    String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    String getContentGenre() {
        return contentGenre;
    }

    public void setContentGenre(String contentGenre) {
        this.contentGenre = contentGenre;
    }

    String getStationTitle() {
        return stationTitle;
    }

    public void setStationTitle(String stationTitle) {
        this.stationTitle = stationTitle;
    }

    String getC3() {
        // Example: C3 of null or "" gives "*null"; C3 of "abc" gives "abc".
        return !TextUtils.isEmpty(C3) ? C3 : "*null";
    }

    public void setC3(String c3) {
        C3 = c3;
    }

    String getC4() {
        return !TextUtils.isEmpty(C4) ? C4 : "*null";
    }

    public void setC4(String c4) {
        C4 = c4;
    }

    public String getC6() {
        return !TextUtils.isEmpty(C6) ? C6 : "*null";
    }

    public void setC6(String c6) {
        C6 = c6;
    }

    /**
     * Uses the fields directly and not the getters, so the "*null" substitution does not happen
     * here.
     */
    public JsonObject toJSONObject() {

        JsonObject config = new JsonObject();
        config.addProperty(PUBLISHER_NAME, publisherName);
        config.addProperty(CONTENT_GENRE, contentGenre);
        config.addProperty(STATION_TITLE, stationTitle);
        config.addProperty(C3_KEY, C3);
        config.addProperty(C4_KEY, C4);
        config.addProperty(C6_KEY, C6);

        return config;
    }
}
