/*
 * Defines integer playback-state codes and VideoState, a value object that implements
 * OmnitureVideoTrackableState for video analytics. Callers build a VideoState from a name, title,
 * segment, one of the PLAYBACK_ codes and a duration, then pass it to the tracker, which reads
 * getName, getDuration and getContextData. getContextData builds a fresh map on each call. The map
 * holds fixed site keys, the app's signed-in flag and visitor id, one event flag chosen by the
 * playback code, and optional comma-joined category and type lists.
 */
package co.dorrilia.tmz.analytics.Omniture;

import co.dorrilia.tmz.applicaiton.TMZApplication;

import java.util.HashMap;

/**
 * Video states used for Omniture video tracking.
 */
public class OmnitureVideoStates {

    /**
     * Codes are read only by the switch in getContextData, where an unknown value, including this
     * one, is reported as a start.
     */
    public static final int PLAYBACK_UNKNOWN = 0;

    public static final int PLAYBACK_START = 1;

    public static final int PLAYBACK_HALF = 2;

    public static final int PLAYBACK_COMPLETE = 3;

    public static final int PLAYBACK_PAUSED = 4;

    public static final int PLAYBACK_REPLAYED = 5;

    public static final int PLAYBACK_RESUMED = 6;


    public static class VideoState implements OmnitureVideoTrackableState {

        /**
         * The name of the track
         */
        private String name = "";
        /**
         * The title of the video
         */
        private String title = "Starwire Shows";
        /**
         * The segment for the video
         */
        private String segment = "";
        /**
         * The state of the video
         */
        private int state = PLAYBACK_UNKNOWN;

        /**
         * The duration of the video, -1 means that it's unavailable
         */
        private int duration = 0;


        /**
         * Slug lists joined into tmz.contentCategory and tmz.videoContentType; null means that key
         * is left out of the context data.
         */
        private String[] contentCategory;

        private String[] contentType;



        /**
         * A null name, title or segment keeps the field default (empty, or the fixed show title
         * for title), so getContextData never puts a null for them; the arrays are stored as given
         * and may be null.
         */
        public VideoState(String name, String title, String segment, int state, int duration, String[] contentCategory, String[] contentType) {
            if(name!=null)
                this.name = name;
            if(title!=null)
                this.title = title;
            if(segment!=null)
                this.segment = segment;
            this.state = state;
            this.duration = duration;
            this.contentCategory = contentCategory;
            this.contentType = contentType;
        }

        /**
         * Used for events that carry no category data, so neither list key is ever added.
         */
        public VideoState(String name, String title, String segment, int state, int duration) {
            this(name, title, segment, state, duration, null,null);
        }




        @Override
        public String getName() {
            return name;
        }

        @Override
        public HashMap<String, Object> getContextData() {

            HashMap<String, Object> data = new HashMap<>();
            // constants
            data.put("wb.site", "Starwire.AndroidPhone");
            data.put("wb.asset", "Video");
            data.put("wb.section", "Android Phone Videos");
            data.put("wb.videotitle", title);
            data.put("wb.videotype", "video");
            data.put("wb.videoplayer", "Starwire Android Video Player");
            data.put("wb.videoseg", segment);
            // Stored as the string "true" or "false", not as a Boolean.
            data.put("wb.signedin", Boolean.valueOf(TMZApplication.get().isLoggedIn()).toString());

            TMZApplication app = TMZApplication.get();
            data.put("tmz.visitorId", app.getVisitorId());

            // dynamic
            switch (state) {
                case PLAYBACK_START: {
                    data.put("wb.videostart", "true");
                    break;
                }
                case PLAYBACK_HALF: {
                    data.put("wb.video50", "true");
                    break;
                }
                case PLAYBACK_COMPLETE: {
                    data.put("wb.videoend", "true");
                    break;
                }
                case PLAYBACK_PAUSED: {
                    data.put("wb.videopause", "true");
                    break;
                }
                case PLAYBACK_REPLAYED: {
                    data.put("wb.videoreplay", "true");
                    break;
                }
                // Resume adds no event flag, so only the shared keys and the lists describe it.
                case PLAYBACK_RESUMED: {
                    break;
                }
                // Catches PLAYBACK_UNKNOWN and any out-of-range code, and reports them as a start.
                default: {
                    data.put("wb.videostart", "true");
                    break;
                }
            }

            if (contentCategory != null) {
                // The separator is added only after something has been collected: {"news","crime"}
                // gives "news, crime", while an empty first element adds no leading separator; if
                // every element is empty or the array has none, the key is omitted.
                String categories = "";
                for (String category : contentCategory) {
                    if (!categories.isEmpty())
                        categories += ", ";
                    categories += category;
                }
                if (!categories.isEmpty())
                    data.put("tmz.contentCategory", categories);

            }


            if (contentType != null) {
                String types = "";
                for (String type : contentType) {
                    if (!types.isEmpty())
                        types += ", ";
                    types += type;
                }
                if (!types.isEmpty())
                    data.put("tmz.videoContentType", types);

            }

            return data;
        }

        @Override
        public int getDuration() {
            return duration;
        }

    }
}
