package app.feed.item;

import app.json.CuePointParser;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

/**
 * The time range within video playback. This time range is used to match with specific external metadata.
 */
public class TimeRange implements Parcelable {

    /**
     * Describes the kinds of special objects contained in the parcel.
     *
     * @return always 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten the object to a Parcel
     *
     * @param dest  destination Parcel where the data should be written
     * @param flags Additional flags about how the object should be written
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole range travels as one JSON string, so createFromParcel must read back exactly
        // one string.
        CuePointParser parser = new CuePointParser();
        String timeRangeJson = parser.toJson(this).toString();
        dest.writeString(timeRangeJson);
    }
    /**
     * @see android.os.Parcelable.Creator
     */
    public static final Creator<TimeRange> CREATOR = new Creator<TimeRange>() {
        /**
         * Create a new instance of {@link TimeRange} class
         * , reading and unpacking the given Parcel.
         * <p/>
         *
         * @return A newly created {@link TimeRange} object
         * @see android.os.Parcelable
         */
        @Override
        public TimeRange createFromParcel(final Parcel in) {
            CuePointParser parser = new CuePointParser();
            String timeRangeJson = in.readString();
            // A zero range with id 0 is returned when the JSON cannot be parsed, so a failed read
            // does not surface as an exception.
            TimeRange timeRange = new TimeRange(0, 0d, 0d);
            try {
                timeRange = parser.parseJson(timeRangeJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return timeRange;
        }

        /**
         * @param size size
         * @return a newly created array with the specified size
         * @see android.os.Parcelable
         */
        @Override
        public TimeRange[] newArray(final int size) {
            return new TimeRange[size];
        }
    };

    /**
     * Set only by the constructor and never changed afterwards, since there are no setters.
     */
    private int id;
    private double startTime;
    private double endTime;

    /**
     * Create a time range.
     * @param id The Id of the time range.
     * @param startTime The starting position of the media.
     * @param endTime The ending position of the media
     */
    public TimeRange(int id, double startTime, double endTime) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Get the ending time of this time range.
     * @return double
     */
    public double getEndTime() {
        return endTime;
    }


    /**
     * Get the Id of this time range.
     * @return int
     */
    public int getId() {
        return id;
    }

    /**
     * Get the starting time of this time range.
     * @return double
     */
    public double getStartTime() {
        return startTime;
    }
}
