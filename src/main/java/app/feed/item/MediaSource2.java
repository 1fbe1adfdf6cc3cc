package app.feed.item;

import app.json.MediaSourceJsonHelper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single media source with its file, label, type, DRM settings and request headers.
 */
public class MediaSource2 implements Parcelable {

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
        MediaSourceJsonHelper helper = new MediaSourceJsonHelper();
        // The source is written as one JSON string, so createFromParcel must read back exactly one
        // string.
        String mediaSourceJson = helper.toJson(this).toString();
        dest.writeString(mediaSourceJson);
    }
    /**
     * @see android.os.Parcelable.Creator
     */
    public static final Creator<MediaSource2> CREATOR = new Creator<MediaSource2>() {
        /**
         * Create a new instance of {@link MediaSource2} class
         * , reading and unpacking the given Parcel.
         * <p/>
         *
         * @return A newly created {@link MediaSource2} object
         * @see android.os.Parcelable
         */
        @Override
        public MediaSource2 createFromParcel(final Parcel in) {
            MediaSourceJsonHelper helper = new MediaSourceJsonHelper();
            String mediaSourceJson = in.readString();
            // Fallback with every field unset: null strings, type, drm and headers, and isDefault
            // false. It is returned when the JSON cannot be parsed.
            MediaSource2 mediaSource = new MediaSource2.Builder().build();
            try {
                mediaSource = helper.parseJson(mediaSourceJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return mediaSource;
        }

        /**
         * @param size size
         * @return a newly created array with the specified size
         * @see android.os.Parcelable
         */
        @Override
        public MediaSource2[] newArray(final int size) {
            return new MediaSource2[size];
        }
    };

    private final String file;
    private final String label;
    private final boolean isDefault;
    private final MediaType type;
    private final JSONObject drm;
    private final Map<String,String> httpHeaders;

    private MediaSource2(Builder builder) {
        file = builder.file;
        label = builder.label;
        isDefault = builder.isDefault;
        type = builder.type;
        // drm and httpHeaders keep the builder's references, so later changes to those objects
        // show through this instance despite the final fields.
        drm = builder.drm;
        httpHeaders = builder.httpHeaders;
    }


    /**
     * Builder for the MediaSource2 Object
     */
    public static class Builder {

        private String file;
        private String label;
        /**
         * Stays false unless isDefault is called.
         */
        private boolean isDefault;
        private MediaType type;
        private JSONObject drm;
        private Map<String,String> httpHeaders;

        public Builder() {
        }

        /**
         * Set the file
         * @param file pointer to the media
         * @return this builder
         */
        public Builder file(String file) {
            this.file = file;
            return this;
        }

        /**
         * Set the label
         * @param label The label of this source
         * @return this builder
         */
        public Builder label(String label) {
            this.label = label;
            return this;
        }

        /**
         * Set the default state for this player source
         * @param isDefault indicates the default state of this source
         * @return this builder
         */
        public Builder isDefault(boolean isDefault) {
            this.isDefault = isDefault;
            return this;
        }

        /**
         * Set the type for this player source
         * @param type indicates the type of the source
         * @return this builder
         */
        public Builder type(MediaType type) {
            this.type = type;
            return this;
        }

        /**
         * Set the DRM settings for this player source
         * @param drm JSONObject indicates the DRM settings for this source
         * @return this builder
         */
        public Builder drm(JSONObject drm) {
            this.drm = drm;
            return this;
        }

        /**
         * Set the HTTP headers.
         * @param httpHeaders Map<String,String> specifies any headers to use when loading this stream.
         * @return this builder
         */
        public Builder httpHeaders(Map<String,String> httpHeaders) {
            this.httpHeaders = httpHeaders;
            return this;
        }

        /**
         * Construct a MediaSource2 Object
         * @return A fully configured MediaSource2 object
         */
        public MediaSource2 build() {
            // No field is required. Any unset value reaches the built source as null or false.
            return new MediaSource2(this);
        }
    }

    /**
     * Get the file
     * @return String
     */
    public String getFile() {
        return file;
    }

    /**
     * Get the label
     * @return String
     */
    public String getLabel() {
        return label;
    }

    /**
     * Get default state
     * @return boolean
     */
    public boolean getDefault() {
        return isDefault;
    }

    /**
     * Get the source type
     * @return app.feed.item.MediaType
     */
    public MediaType getType() {
        return type;
    }

    /**
     * Get the drm settings
     * @return JSONObject
     */
    public JSONObject getDrm() {
        return drm;
    }

    /**
     * Get the request headers for source
     * @return Map<String,String>
     */
    public Map<String,String> getHttpHeaders() {
        return httpHeaders;
    }
}
