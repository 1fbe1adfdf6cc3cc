/*
 * Carries a license URI and a key set ID across a Parcel, created only through the nested Builder
 * because the constructor is private. writeToParcel writes the URI, then the key set length, then
 * its bytes. The creator reads them back in that same order and rebuilds the request through the
 * Builder.
 */
package app.config2;

import android.os.Parcel;
import android.os.Parcelable;

public class DrmLicenseRequest implements Parcelable {
    public static final Creator<DrmLicenseRequest> CREATOR = new Creator<DrmLicenseRequest>() {
        @Override
        public DrmLicenseRequest createFromParcel(Parcel source) {
            // read in the order written by writeToParcel
            String licenseUri = source.readString();
            // The length written first sizes the array, so readByteArray fills exactly that many
            // bytes; a 16-byte ID writes 16 and then the 16 bytes.
            byte[] keySetId = new byte[source.readInt()];
            source.readByteArray(keySetId);
            return new DrmLicenseRequest.Builder()
                    .licenseUri(licenseUri)
                    .keySetId(keySetId)
                    .build();
        }

        @Override
        public DrmLicenseRequest[] newArray(int size) {
            return new DrmLicenseRequest[size];
        }
    };

    private String licenseUri;
    private byte[] keySetId;

    @Override
    public int describeContents() {
        return 0;
    }

    public byte[] getKeySetId() {
        return keySetId;
    }

    public String getLicenseUri() {
        return licenseUri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(licenseUri);
        // keySetId must be non-null by the time this runs, since its length is read here and the
        // Builder gives it no default value.
        dest.writeInt(keySetId.length);
        dest.writeByteArray(keySetId);
    }

    private DrmLicenseRequest(Builder builder) {
        this.licenseUri = builder.licenseUri;
        this.keySetId = builder.keySetId;
    }

    public static class Builder {
        private String licenseUri;
        private byte[] keySetId;

        public DrmLicenseRequest build() {
            return new DrmLicenseRequest(this);
        }

        public Builder keySetId(byte[] keySetId) {
            this.keySetId = keySetId;
            return this;
        }

        public Builder licenseUri(String licenseUri) {
            this.licenseUri = licenseUri;
            return this;
        }

    }
}
