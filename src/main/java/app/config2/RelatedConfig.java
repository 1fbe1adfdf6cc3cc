/*
 * Holds settings for related content: a file, on-complete and on-click behaviour, and an autoplay
 * timer and message, all set through the nested Builder. It crosses a Parcel as one JSON string
 * that AdvertisingConfigJsonHelper writes and parses, so what survives parceling depends on what
 * that helper reads and writes. The getters fill in defaults for the timer and for the on-complete
 * behaviour when those were left null.
 */
package app.config2;

import app.json.AdvertisingConfigJsonHelper;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

public final class RelatedConfig implements Parcelable {

    public static final Creator<RelatedConfig> CREATOR = new Creator<RelatedConfig>() {

        private RelatedConfig readFromParcel(Parcel source) {
            AdvertisingConfigJsonHelper helper = new AdvertisingConfigJsonHelper();
            String configString = source.readString();
            // Starting from an empty built config means a JSONException leaves this default in
            // place instead of null: all fields are null except the preset message. The error is
            // only printed, not rethrown.
            RelatedConfig config = new RelatedConfig.Builder().build();

            try {
                config = helper.parseJson(configString);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }

            return config;
        }

        @Override
        public RelatedConfig createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public RelatedConfig[] newArray(int size) {
            return new RelatedConfig[size];
        }
    };

    public final String mFile;
    public final String mOnComplete;
    public final String mOnClick;
    public final Integer mAutoPlayTimer;
    public final String mAutoPlayMessage;

    private RelatedConfig(Builder builder) {
        this.mFile = builder.file;
        this.mOnComplete = builder.onComplete;
        this.mOnClick = builder.onClick;
        this.mAutoPlayTimer = builder.autoPlayTimer;
        this.mAutoPlayMessage = builder.autoPlayMessage;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final Integer getAutoPlayTimer() {
        // A null timer reads as 10, so a parsed config with no timer gives 10, while
        // autoPlayTimer(0) keeps 0.
        int defaultAutoPlayTimer = 10;
        return  mAutoPlayTimer != null ? mAutoPlayTimer : defaultAutoPlayTimer;
    }

    public final String getFile() {
        return mFile;
    }

    public final String getOnComplete() {
        // A null on-complete value reads as "none"; any string that was set is returned as is.
        String defaultOnCompleteValue = "none";
        return mOnComplete != null ? mOnComplete : defaultOnCompleteValue;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        AdvertisingConfigJsonHelper helper = new AdvertisingConfigJsonHelper();
        // This single writeString is the only thing readFromParcel reads back, so both sides must
        // stay one JSON string.
        dest.writeString(helper.toJson(this).toString());
    }

    public static class Builder {

        private String file;
        private String onComplete;
        private String onClick;
        private Integer autoPlayTimer;
        /**
         * Preset so that a built config carries this message unless autoPlayMessage(...) replaces
         * it; passing null there leaves the field null.
         */
        private String autoPlayMessage = "Next Up in xx";

        @Deprecated
        public Builder autoPlayMessage(String message) {
            this.autoPlayMessage = message;
            return this;
        }

        public Builder autoPlayTimer(Integer timer) {
            this.autoPlayTimer = timer;
            return this;
        }

        public RelatedConfig build() {
            return new RelatedConfig(this);
        }

        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public Builder onClick(String behaviour) {
            this.onClick = behaviour;
            return this;
        }

        public Builder onComplete(String behaviour) {
            this.onComplete = behaviour;
            return this;
        }

    }
}
