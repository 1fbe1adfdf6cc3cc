/*
 * Models a video entity: it extends Entity with its own AdditionalProperties and ControlItems
 * types, adds a map of thumbnail URLs and builds its page URL from the base URL and slug.
 * AdditionalProperties carries the playback URLs and text metadata as strings, chooses between
 * unicornOnceUrl and videoUrl, and turns a duration in seconds into mm:ss text. Apart from
 * setM3U8, none of the fields has a setter.
 */
package co.dorrilia.tmz.data.model.entities;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

public class Video extends Entity<Video.AdditionalProperties, Video.ControlItems> implements Serializable {
    HashMap<String, String> thumbnailUrls;

    public HashMap<String, String> getThumbnailUrls() {
        return thumbnailUrls;
    }

    /**
     * Appends "videos/" and the slug to the base URL from Entity, so slug "abc" yields the base
     * URL followed by "videos/abc".
     */
    @Override
    public String getUrl() {
        return getBaseUrl() + "videos/" + slug;
    }

    public static class AdditionalProperties implements Serializable {
        String duration;
        String description;
        String url;
        String contentRating;

        String videoUrl;
        String kalturaId;

        String liveStreamUrl;

        String unicornOnceUrl;
        String videoCredit;
        String videoSwipe;

        String rtspLiveStreamUrl;


        public String getVideoSwipe() {
            return videoSwipe;
        }

        public String getDuration() {
            return duration;
        }

        public String getDescription() {
            return description;
        }

        public String getWebUrl() {
            return url;
        }


        public String getContentRating() {
            return contentRating;
        }

        public String getKalturaId() {
            return kalturaId;
        }

        public String getVideoCredit() {
            return videoCredit;
        }

        /**
         * The M3U8 accessors read and write the liveStreamUrl field; there is no separate M3U8
         * field.
         */
        public void setM3U8(String m3U8) {
            this.liveStreamUrl = m3U8;
        }

        public String getM3U8() {
            return liveStreamUrl;
        }

        public String getRTSP() {
            return rtspLiveStreamUrl;
        }

        /**
         * Returns unicornOnceUrl only when isUnicorn is true and that URL is non-null; otherwise
         * it returns videoUrl, which may itself be null.
         */
        public String getVideoUrl(boolean isUnicorn) {
            if (isUnicorn) {
                if (unicornOnceUrl != null) {
                    return unicornOnceUrl;
                }
            }

            return videoUrl;
        }

        /**
         * A null or empty duration gives "00:00"; any other value must parse as an integer, or
         * Integer.parseInt throws NumberFormatException.
         */
        public String getDurationInMinutes() {
            if (!TextUtils.isEmpty(duration)) {
                // zero-padded "mm:ss" from a duration given in seconds
                String minutes = "000".concat(String.valueOf((int) Math.floor(Integer.parseInt(duration) / 60)));
                // Keeps at least two digits. For example, duration "125" gives minutes "0002",
                // which becomes "02", and seconds 125 - 120 = 5, which becomes "05", for "02:05".
                minutes = (minutes).substring(Math.min((minutes).length() - 2, 3));
                // Minutes of three or more digits are kept whole because the substring starts at
                // index 3 at most: 7530 seconds gives "000125", cut to "125", and seconds 7530 -
                // 7500 = 30, for "125:30".
                String seconds = "000".concat(String.valueOf(Integer.parseInt(duration) - Integer.parseInt(minutes) * 60));
                seconds = seconds.substring(seconds.length() - 2);

                return minutes + ":" + seconds;
            } else {
                return "00:00";
            }
        }


    }

    public static class ControlItems implements Serializable {
    }
}
