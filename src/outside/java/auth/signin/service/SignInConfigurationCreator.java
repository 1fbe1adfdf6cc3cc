package auth.signin.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;

import safeparcel.ParcelFieldReader;

/**
 * Reads a SignInConfiguration written as id-tagged fields up to the end offset from the header.
 */
public final class SignInConfigurationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelFieldReader.validateObjectHeader(parcel);
        String str = null;
        GoogleSignInOptions googleSignInOptions = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelFieldReader.readHeader(parcel);
            int fieldId = ParcelFieldReader.getFieldId(header);
            if (fieldId == 2) {
                str = ParcelFieldReader.createString(parcel, header);
            } else if (fieldId != 5) {
                ParcelFieldReader.skipUnknownField(parcel, header);
            } else {
                googleSignInOptions =
                        (GoogleSignInOptions)
                                ParcelFieldReader.createParcelable(parcel, header, GoogleSignInOptions.CREATOR);
            }
        }
        // Throws if reading went past the end offset.
        ParcelFieldReader.ensureAtEnd(parcel, end);
        return new SignInConfiguration(str, googleSignInOptions);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInConfiguration[i];
    }
}
