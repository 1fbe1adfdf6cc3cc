/*
 * Immutable text-track description (file, kind, label, default and manifest flags), built through
 * the nested Builder and passed between Android components in a Parcel. Parceling goes through
 * TextTrackParser: writeToParcel stores the track's JSON as one string, and CREATOR parses that
 * string back. Builder values that are never set stay null in the Track. The getters turn a null
 * kind into CAPTIONS and null flags into false, while equals and hashCode compare the raw,
 * possibly null, fields.
 */
package app.track;

import app.json.TextTrackParser;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

public class Track implements Parcelable {

    /**
     * Fields stay null until they are set, so the built track keeps the difference between an
     * unset flag and an explicit false.
     */
    public static class Builder {

        private String file;
        private TrackKind kind;
        private String label;
        private Boolean defaultFlag;
        private Boolean manifestFlag;

        public Builder() {
            // Empty constructor
        }

        /**
         * Copies every field of an existing track, so a changed copy can be built without touching
         * the original.
         */
        public Builder(Track track) {
            this.file = track.file;
            this.kind = track.kind;
            this.label = track.label;
            this.defaultFlag = track.defaultFlag;
            this.manifestFlag = track.manifestFlag;
        }

        /**
         * @return a new @{@link Track} object built from this @{@link Builder}
         */
        public Track build() {
            return new Track(this);
        }

        /**
         * @param file
         * @return this builder
         */
        public Builder file(String file) {
            this.file = file;
            return this;
        }

        /**
         * @param defaultFlag
         * @return this builder
         */
        public Builder isDefault(boolean defaultFlag) {
            this.defaultFlag = defaultFlag;
            return this;
        }

        /**
         * @param manifestFlag
         *            the manifestFlag to set
         * @return this builder
         */
        public Builder isIncludedInManifest(boolean manifestFlag) {
            this.manifestFlag = manifestFlag;
            return this;
        }

        /**
         * @param kind
         * @return this builder
         */
        public Builder kind(TrackKind kind) {
            this.kind = kind;
            return this;
        }

        /**
         * @param label
         * @return this builder
         */
        public Builder label(String label) {
            this.label = label;
            return this;
        }

    }

    public static final Parcelable.Creator<Track> CREATOR = new Parcelable.Creator<Track>() {

        @Override
        public Track createFromParcel(Parcel in) {
            TextTrackParser caps = new TextTrackParser();

            String json = in.readString();
            Track track = new Builder().build();
            // If the JSON fails to parse, the stack trace is printed and the all-null track built
            // beforehand is returned; its getters give null file and label, CAPTIONS and false.
            try {
                track = caps.parseJson(json);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            return track;
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    private static final TrackKind defaultKind = TrackKind.CAPTIONS;
    private final String file;
    private final TrackKind kind;
    private final String label;
    private final Boolean defaultFlag;

    private final Boolean manifestFlag;

    protected Track(Builder builder) {
        file = builder.file;
        kind = builder.kind;
        label = builder.label;
        defaultFlag = builder.defaultFlag;
        manifestFlag = builder.manifestFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // All five fields must match, and null equals only null. A track with kind null is
        // therefore not equal to one with CAPTIONS, even though getKind reports CAPTIONS for both.
        if (o instanceof Track) {
            Track t = (Track) o;
            boolean defaultEqual;
            if (defaultFlag == null) {
                defaultEqual = t.defaultFlag == null;
            } else {
                defaultEqual = defaultFlag.equals(t.defaultFlag);
            }
            boolean labelEqual;
            if (label == null) {
                labelEqual = t.label == null;
            } else {
                labelEqual = label.equals(t.label);
            }
            boolean fileEqual;
            if (file == null) {
                fileEqual = t.file == null;
            } else {
                fileEqual = file.equals(t.file);
            }
            boolean kindEqual;
            if (kind == null) {
                kindEqual = t.kind == null;
            } else {
                kindEqual = kind.equals(t.kind);
            }

            boolean manifestFlagEqual;
            if (manifestFlag == null) {
                manifestFlagEqual = t.manifestFlag == null;
            } else {
                manifestFlagEqual = manifestFlag.equals(t.manifestFlag);
            }
            return defaultEqual && labelEqual && fileEqual && kindEqual && manifestFlagEqual;
        }
        return false;
    }

    /**
     * @return file
     */
    public String getFile() {
        return file;
    }

    /**
     * @return kind
     */
    public TrackKind getKind() {
        // Falls back to defaultKind, so callers never get a null kind.
        if (kind != null) {
            return kind;
        } else {
            return defaultKind;
        }
    }

    /**
     * @return label
     */
    public String getLabel() {
        return label;
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal tracks hash alike. With every field null
        // the running value goes 77, 847, 9317, 102487, 1127357.
        final int multiplier = 11;
        int hashCode = 77;
        hashCode = hashCode + ((file == null) ? 0 : file.hashCode());
        hashCode = (multiplier * hashCode) + ((label == null) ? 0 : label.hashCode());
        hashCode = (multiplier * hashCode) + ((defaultFlag == null) ? 0 : defaultFlag.hashCode());
        hashCode = (multiplier * hashCode) + ((kind == null) ? 0 : kind.hashCode());
        hashCode = (multiplier * hashCode) + ((manifestFlag == null) ? 0 : manifestFlag.hashCode());

        return Math.abs(hashCode);
    }

    /**
     * @return default
     */
    public boolean isDefault() {
        // A Boolean left null by the builder reads as false.
        return defaultFlag != null ? defaultFlag : false;
    }

    /**
     * @return manifestFlag
     *          whether the track is included in the manifest
     */
    public boolean isIncludedInManifest() {
        return manifestFlag != null ? manifestFlag : false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TextTrackParser caps = new TextTrackParser();
        // The whole track travels as one JSON string, and createFromParcel reads that single
        // string back, so the two methods must stay in step.
        dest.writeString(caps.toJson(this).toString());
    }

}
