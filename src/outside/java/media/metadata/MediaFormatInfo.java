/*
 * Holds video and audio stream properties plus ID3 frames in final fields. Instances are assembled
 * through Builder and cross Android Parcel boundaries as a single JSON string. writeToParcel and
 * CREATOR both go through QualityInfoJsonHelper, so the written and parsed JSON must stay in step.
 * The Builder copy constructor seeds a builder from an existing instance so a few fields can be
 * changed.
 */
package media.metadata;

import id3.Id3Frame;

import app.json.QualityInfoJsonHelper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class MediaFormatInfo implements Parcelable {
    /**
     * The ID3 list reference is stored as is, so later changes to the builder's list show through
     * this instance.
     */
    private MediaFormatInfo(Builder builder) {
        mVideoBitrate = builder.videoBitrate;
        mFramerate = builder.frameRate;
        mHeight = builder.height;
        mWidth = builder.width;

        mVideoId = builder.videoId;
        mVideoMimeType = builder.videoMimeType;

        mDroppedFrames = builder.droppedFrames;

        mAudioChannels = builder.audioChannels;
        mAudioSamplingRate = builder.audioSamplingRate;
        mAudioBitrate = builder.audioBitrate;

        mAudioId = builder.audioId;
        mLanguage = builder.language;
        mAudioMimeType = builder.audioMimeType;

        mId3Metadata = builder.id3Metadata;
    }

    public int getVideoBitrate() {
        return mVideoBitrate;
    }

    public double getFramerate() {
        return mFramerate;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getVideoMimeType() {
        return mVideoMimeType;
    }

    public int getDroppedFrames() {
        return mDroppedFrames;
    }

    public int getAudioChannels() {
        return mAudioChannels;
    }

    public int getAudioSamplingRate() {
        return mAudioSamplingRate;
    }

    public int getAudioBitrate() {
        return mAudioBitrate;
    }

    public String getAudioId() {
        return mAudioId;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getAudioMimeType() {
        return mAudioMimeType;
    }

    public List<Id3Frame> getId3Metadata() {
        return mId3Metadata;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unmarshals the single JSON string that writeToParcel wrote.
     */
    public static final Creator<MediaFormatInfo> CREATOR = new Creator() {
        private static MediaFormatInfo readFromParcel(Parcel parcel) {
            QualityInfoJsonHelper qualityInfoJsonHelper = new QualityInfoJsonHelper();
            String serializedMetadata = parcel.readString();
            MediaFormatInfo.Builder builder = new Builder();
            // Built from an empty Builder in advance so a JSONException still yields an instance
            // with default values.
            MediaFormatInfo mediaFormatInfo = builder.build();
            try {
                // The parsed instance replaces the default only when parseJson returns normally; a
                // JSONException is printed and the default is returned.
                mediaFormatInfo = qualityInfoJsonHelper.parseJson(serializedMetadata);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return mediaFormatInfo;
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            // Returns an empty typed array of the requested length for the Parcelable framework.
            return new MediaFormatInfo[i];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        QualityInfoJsonHelper qualityInfoJsonHelper = new QualityInfoJsonHelper();
        // Every field goes into one JSON string; the flags argument is not used.
        parcel.writeString(qualityInfoJsonHelper.toJson(this).toString());
    }


    public static class Builder {
        public Builder() {
            // Numeric fields start at -1, strings start empty, and the ID3 list starts as a new
            // empty list.
            videoBitrate = -1;
            frameRate = -1;
            height = -1;
            width = -1;
            videoId = "";
            videoMimeType = "";

            droppedFrames = -1;

            audioChannels = -1;
            audioSamplingRate = -1;

            audioId = "";
            language = "";
            audioMimeType = "";

            id3Metadata = new ArrayList<>();
        }

        /**
         * Each setter stores its argument without checks, so null strings or lists are kept, and
         * returns this for chaining.
         */
        public Builder videoBitrate(int bips) {
            videoBitrate = bips;
            return this;
        }

        public Builder frameRate(double fps) {
            frameRate = fps;
            return this;
        }

        public Builder height(int videoHeight) {
            height = videoHeight;
            return this;
        }

        public Builder width(int videoWidth) {
            width = videoWidth;
            return this;
        }

        public Builder videoId(String name) {
            videoId = name;
            return this;
        }

        public Builder videoMimeType(String mimeType) {
            videoMimeType = mimeType;
            return this;
        }

        public Builder droppedFrames(int frames) {
            droppedFrames = frames;
            return this;
        }

        public Builder audioChannels(int channels) {
            audioChannels = channels;
            return this;
        }

        public Builder audioSamplingRate(int samplingRate) {
            audioSamplingRate = samplingRate;
            return this;
        }

        public Builder audioBitrate(int bips) {
            audioBitrate = bips;
            return this;
        }

        public Builder audioId(String name) {
            audioId = name;
            return this;
        }

        public Builder language(String lang) {
            language = lang;
            return this;
        }

        public Builder audioMimeType(String mimeType) {
            audioMimeType = mimeType;
            return this;
        }

        /**
         * Stored by reference, so every instance built afterwards shares this list.
         */
        public Builder id3Metadata(List<Id3Frame> data) {
            this.id3Metadata = data;
            return this;
        }

        /**
         * Can be called repeatedly; each call reads the builder's current values.
         */
        public MediaFormatInfo build() {
            return new MediaFormatInfo(this);
        }

        /**
         * Copies every field of an existing instance; the ID3 list is the same object, so changing
         * it through this builder also changes the source instance.
         */
        public Builder(MediaFormatInfo mediaFormatInfo) {
            videoBitrate = mediaFormatInfo.getVideoBitrate();
            frameRate = mediaFormatInfo.getFramerate();
            height = mediaFormatInfo.getHeight();
            width = mediaFormatInfo.getWidth();
            videoId = mediaFormatInfo.getVideoId();
            videoMimeType = mediaFormatInfo.getVideoMimeType();

            droppedFrames = mediaFormatInfo.getDroppedFrames();

            audioChannels = mediaFormatInfo.getAudioChannels();
            audioSamplingRate = mediaFormatInfo.getAudioSamplingRate();
            audioId = mediaFormatInfo.getAudioId();
            audioBitrate = mediaFormatInfo.getAudioBitrate();

            language = mediaFormatInfo.getLanguage();
            audioMimeType = mediaFormatInfo.getAudioMimeType();
            id3Metadata = mediaFormatInfo.getId3Metadata();
        }

        private int videoBitrate;
        private double frameRate;
        private int height;
        private int width;

        private String videoId;
        private String videoMimeType;

        private int droppedFrames;

        private int audioChannels;
        private int audioSamplingRate;
        private int audioBitrate;

        private String audioId;
        private String language;
        private String audioMimeType;

        private List<Id3Frame> id3Metadata;
    }

    /**
     * Public and final, so the getters and direct field reads return the same values.
     */
    public final int mVideoBitrate;
    public final double mFramerate;
    public final int mHeight;
    public final int mWidth;
    public final String mVideoId;
    public final String mVideoMimeType;
    public final int mDroppedFrames;

    public final int mAudioChannels;
    public final int mAudioSamplingRate;
    public final int mAudioBitrate;
    public final String mAudioId;
    public final String mLanguage;
    public final String mAudioMimeType;
    public final List<Id3Frame> mId3Metadata;
}
