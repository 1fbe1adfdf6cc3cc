package app.feed.item;

import app.ads.AdBreak;
import app.config2.DrmLicenseRequest;
import app.drm.DrmCallback;
import app.ima.ImaDaiSettings;
import app.json.JsonHelperFactory;
import app.json.PlaylistItemJsonHelper;
import app.track.Track;

import android.annotation.TargetApi;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The PlaylistItem defines a media source contained within the playlist.
 */
public class PlaylistItem implements Parcelable {
    /**
     * Returned by getDuration when mDuration is null.
     */
    private static final Integer DEFAULT_DURATION = 0;
    private static final Double DEFAULT_START_TIME = 0.0;

    /**
     * @see Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @see Parcelable#writeToParcel(Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The DRM callback is not part of the JSON. It follows the string as a separate
        // parcelable, and createFromParcel must read the two in the same order.
        String playlistItemJson = JsonHelperFactory.providePlaylistItemJsonHelperInstance().toJson(this).toString();
        dest.writeString(playlistItemJson);
        dest.writeParcelable(mMediaDrmCallback, flags);
    }

    /**
     * @see android.os.Parcelable.Creator
     */
    public static final Creator<PlaylistItem> CREATOR = new Creator<PlaylistItem>() {
        /**
         * Create a new instance of {@link PlaylistItem} class
         * , reading and unpacking the given Parcel.
         * <p/>
         *
         * @param in the parcel to read from
         * @return A newly created {@link PlaylistItem} object, or null if the JSON could not be parsed
         * @see Parcelable
         */
        @Override
        public PlaylistItem createFromParcel(final Parcel in) {
            PlaylistItemJsonHelper helper = JsonHelperFactory.providePlaylistItemJsonHelperInstance();
            String playlistItemJson = in.readString();
            // Read right after the string, matching writeToParcel, and before parsing, so both
            // values are consumed even if parsing fails.
            DrmCallback mediaDrmCallback = in.readParcelable(DrmCallback.class.getClassLoader());
            PlaylistItem item = null;
            try {
                item = helper.parseJson(playlistItemJson);
            } catch (JSONException e) {
                e.printStackTrace();
                // Unlike TimeRange and MediaSource2, a parse failure yields null instead of a
                // placeholder, so callers of this creator must handle null.
                return null;
            }
            // The fields are final, so the callback is attached by copying the parsed item into a
            // new builder.
            return new PlaylistItem.Builder(item).mediaDrmCallback(mediaDrmCallback).build();
        }

        /**
         * @param size size
         * @return a newly created array with the specified size
         * @see android.os.Parcelable
         */
        @Override
        public PlaylistItem[] newArray(final int size) {
            return new PlaylistItem[size];
        }
    };

    public final String mFile;
    public final String mMediaId;
    public final String mFeedId;
    public final String mVmapUrlOrXML;
    public final String mRecommendations;
    public final List<MediaSource2> mSources;
    public final List<Track> mTracks;
    public final List<AdBreak> mAdSchedule;
    public final Map<String, String> mHttpHeaders;
    public final Double mStartTime;
    public final Integer mDuration;
    public final List<TimeRange> mExternalMetadata;
    public final ImaDaiSettings mImaDaiSettings;
    public final DrmCallback mMediaDrmCallback;
    public final DrmLicenseRequest mDrmConfig;
    public final JSONObject mUserInfo;

    /**
     * Only title, description and image can change after build, through their setters. The other
     * fields are final.
     */
    public String mTitle;
    public String mDescription;
    public String mImage;

    /**
     * Private constructor from the {@code Builder}.
     * @param builder builder.
     */
    private PlaylistItem(Builder builder) {
        this.mTitle = builder.title;
        this.mDescription = builder.description;
        this.mFile = builder.file;
        this.mImage = builder.image;

        this.mMediaId = builder.mediaId;
        this.mFeedId = builder.feedId;

        this.mSources = builder.sources;
        this.mTracks = builder.tracks;
        this.mAdSchedule = builder.adSchedule;
        this.mVmapUrlOrXML = builder.vmapUrlOrXML;
        this.mHttpHeaders = builder.httpHeaders;
        this.mRecommendations = builder.recommendations;
        this.mImaDaiSettings = builder.imaDaiSettings;
        this.mStartTime = builder.startTime;
        this.mDuration = builder.duration;
        // Caps the list at 5. The first 5 entries are copied into a new list, so later changes
        // to the caller's list do not show through.
        if (builder.externalMetadata != null && builder.externalMetadata.size() > 5) {
            Log.w("JWPlayer", "Only 5 External Metadata are allowed.  Ignoring any past the limit");
            this.mExternalMetadata = new ArrayList<TimeRange>(builder.externalMetadata.subList(0, 5));

        } else {
            this.mExternalMetadata = builder.externalMetadata;
        }
        this.mMediaDrmCallback = builder.mediaDrmCallback;
        this.mDrmConfig = builder.drmConfig;
        this.mUserInfo = builder.userInfo;
    }

    /**
     * Builder for the PlaylistItem object.
     */
    public static class Builder {
        private String title;
        private String description;
        private String file;
        private String image;

        private String mediaId;
        private String feedId;
        private String vmapUrlOrXML;
        private String recommendations;

        /**
         * These are primitives, so an unset start time or duration builds as 0, and mStartTime and
         * mDuration are never null for items built here.
         */
        private double startTime;
        private int duration;

        private List<TimeRange> externalMetadata;

        private List<MediaSource2> sources;
        private List<Track> tracks;
        private List<AdBreak> adSchedule;
        private Map<String,String> httpHeaders;
        private DrmCallback mediaDrmCallback;

        private ImaDaiSettings imaDaiSettings;
        private DrmLicenseRequest drmConfig;
        private JSONObject userInfo;

        public Builder() {
        }

        /**
         * Copies references only. Lists, maps and JSON objects are shared with the source item.
         */
        public Builder(PlaylistItem playlistItem) {
            this.title = playlistItem.mTitle;
            this.description = playlistItem.mDescription;
            this.file = playlistItem.mFile;
            this.image = playlistItem.mImage;

            this.mediaId = playlistItem.mMediaId;
            this.feedId = playlistItem.mFeedId;
            this.recommendations = playlistItem.mRecommendations;

            this.sources = playlistItem.mSources;
            this.tracks = playlistItem.mTracks;
            this.adSchedule = playlistItem.mAdSchedule;
            this.vmapUrlOrXML = playlistItem.mVmapUrlOrXML;
            this.httpHeaders = playlistItem.mHttpHeaders;
            this.mediaDrmCallback = playlistItem.mMediaDrmCallback;
            this.imaDaiSettings = playlistItem.mImaDaiSettings;
            this.externalMetadata = playlistItem.mExternalMetadata;
            // Unboxing cannot throw here, because the constructor always stores boxed primitives,
            // never null.
            this.startTime = playlistItem.mStartTime;
            this.duration = playlistItem.mDuration;
            this.drmConfig = playlistItem.mDrmConfig;
            this.userInfo = playlistItem.mUserInfo;
        }
        /**
         * Set the title.
         * @param title The title of the playlist item.
         * @return builder
         */
        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the description.
         * @param description The description of the playlist item.
         * @return builder
         */
        public Builder description(String description) {
            this.description = description;
            return this;
        }

        /**
         * Set the file.
         * @param file The file of the playlist item.
         * @return builder
         */
        public Builder file(String file) {
            this.file = file;
            return this;
        }

        /**
         * Set the image.
         * @param image The image of the playlist item.
         * @return builder
         */
        public Builder image(String image) {
            this.image = image;
            return this;
        }

        /**
         * Set the mediaId
         * @param mediaId The mediaId of the playlist item
         * @return builder
         */
        public Builder mediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        /**
         * Set the feedId
         * @param feedId The feedId of the playlist item
         * @return builder
         */
        public Builder feedId(String feedId) {
            this.feedId = feedId;
            return this;
        }

        /**
         * Set the recommendations
         * @param recommendations The recommendations of the playlist item
         * @return builder
         */
        public Builder recommendations(String recommendations) {
            this.recommendations = recommendations;
            return this;
        }

        /**
         * Set the list of media sources in this playlist item
         * @param sources The source of the playlist item
         * @return builder
         */
        public Builder sources(List<MediaSource2> sources) {
            this.sources = sources;
            return this;
        }

        /**
         * Set the list of media tracks in this playlist item
         * @param tracks The tracks of the playlist item
         * @return builder
         */
        public Builder tracks(List<Track> tracks) {
            this.tracks = tracks;
            return this;
        }

        /**
         * Set the schedule of this playlist item
         * @param adSchedule The schedule of the playlist item
         * @return builder
         */
        public Builder adSchedule(List<AdBreak> adSchedule) {
            this.adSchedule = adSchedule;
            return this;
        }

        /**
         * Set the vmap xml or url of this playlist item
         * @param vmapUrlOrXML The vmapUrlOrXML of the playlist item
         * @return builder
         */
        public Builder adSchedule(String vmapUrlOrXML) {
            this.vmapUrlOrXML = vmapUrlOrXML;
            return this;
        }

        /**
         * Set the http headers of this playlist item
         * @param httpHeaders The http request headers descriptions for this playlist item
         * @return builder
         */
        public Builder httpHeaders(Map<String,String> httpHeaders) {
            this.httpHeaders = httpHeaders;
            return this;
        }

        /**
         * Set the media drm callback
         * @param mediaDrmCallback The settings for the external drm callback
         * @return builder
         */
        @TargetApi(18)
        public Builder mediaDrmCallback(DrmCallback mediaDrmCallback) {
            this.mediaDrmCallback = mediaDrmCallback;
            return this;
        }

        /**
         * Set the IMA DAI Settings.
         * @param imaDaiSettings ImaDaiSettings specifies additional IMA DAI Settings.
         * @return builder
         */
        public Builder imaDaiSettings(ImaDaiSettings imaDaiSettings) {
            this.imaDaiSettings = imaDaiSettings;
            return this;
        }

        /**
         * Set the external metadata; only the first 5 entries are kept.
         * @param externalMetadata Timed metadata descriptions for this playlist item
         * @return builder
         */
        public Builder externalMetadata(List<TimeRange> externalMetadata) {
            // The full list is stored here. Truncation to 5 happens when build runs.
            this.externalMetadata = externalMetadata;
            return this;
        }

        /**
         * Set the starting position of the playlist item
         * @param startTime The starting position of the playlist item
         * @return Builder
         */
        public Builder startTime(double startTime) {
            this.startTime = startTime;
            return this;
        }

        /**
         * Set the duration
         * @param duration The duration time of the playlist item
         * @return builder
         */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Set the User Info
         * @param userInfo JSONObject with the user info for the playlist item
         * @return Builder
         */
        public Builder userInfo(JSONObject userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        /**
         * Set the drm configuration of the playlist item
         * @param drmConfig The new source drm configuration
         * @return builder
         */
        public Builder drmConfig(DrmLicenseRequest drmConfig) {
            this.drmConfig = drmConfig;
            return this;
        }

        /**
         * Build the PlaylistItem object.
         * @return PlaylistItem
         */
        public PlaylistItem build() {
            return new PlaylistItem(this);
        }
    }

    /**
     * Set the title of the playlist item
     * @param title The new video title
     */
    public void setTitle(String title) {
        this.mTitle = title;
    }

    /**
     * Get the title of the playlist item
     * @return String
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Set the description of the playlist item
     * @param description The new video description
     */
    public void setDescription(String description) {
        this.mDescription = description;
    }

    /**
     * Get the description of the playlist item
     * @return String
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * Set the image of the playlist item
     * @param image The new video image
     */
    public void setImage(String image) {
        this.mImage = image;
    }

    /**
     * Get the image of the playlist item
     * @return String
     */
    public String getImage() {
        return mImage;
    }

    /**
     * Get the file path of the playlist item
     * @return String
     */
    public String getFile() {
        return mFile;
    }

    /**
     * Get the media sources of the playlist item
     * @return List<MediaSource2>
     */
    public List<MediaSource2> getSources() {
        // A fresh empty list is returned when none was set, and additions to it are not kept by
        // the item.
        return mSources != null ? mSources : new ArrayList<MediaSource2>();
    }

    /**
     * Get the tracks of the playlist item
     * @return List<Track>
     */
    public List<Track> getTracks() {
        // As with getSources, the empty fallback list is not stored.
        return mTracks != null ? mTracks : new ArrayList<Track>();
    }

    /**
     * Get the media id
     * @return String
     */
    public String getMediaId() {
        return mMediaId;
    }

    /**
     * Get the ad schedule
     * @return List<AdBreak>
     */
    public List<AdBreak> getAdSchedule() {
        // May return null, unlike getSources and getTracks.
        return mAdSchedule;
    }

    /**
     * Get the recommendation
     * @return String
     */
    public String getRecommendations() {
        return mRecommendations;
    }

    /**
     * Get the vmap schedule
     * @return String
     */
    public String getVMAPSchedule() {
        return mVmapUrlOrXML;
    }

    /**
     * Get the http headers
     * @return Map<String, String>
     */
    public Map<String, String> getHttpHeaders() {
        return mHttpHeaders;
    }

    /**
     * Get the media drm callback configuration
     * @return DrmCallback
     */
    public DrmCallback getMediaDrmCallback() {
        return mMediaDrmCallback;
    }

    /**
     * Get the Ima DAI settings
     * @return ImaDaiSettings
     */
    public ImaDaiSettings getImaDaiSettings() {
        return mImaDaiSettings;
    }

    /**
     * Get the external metadata
     * @return List<TimeRange>
     */
    public List<TimeRange> getExternalMetadata() {
        return mExternalMetadata;
    }

    /**
     * Get the duration
     * @return Integer
     */
    public Integer getDuration() {
        // Falls back to 0 when no duration is stored.
        return mDuration != null ? mDuration : DEFAULT_DURATION;
    }

    /**
     * Get the DrmLicenseRequest configuration
     * @return DrmLicenseRequest
     */
    public DrmLicenseRequest getDrmConfig() {
        return mDrmConfig;
    }
}
