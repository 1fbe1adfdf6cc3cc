/*
 * Rebuilds a SignInConfiguration from a safe-parcel encoded Parcel. The header gives the end
 * position of the object, and fields are read one at a time until that position is reached. Field
 * 2 is the string and field 5 is the GoogleSignInOptions. A field that never appears stays null.
 */
package auth.signin.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInConfigurationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        GoogleSignInOptions googleSignInOptions = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                str = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 5) {
                // Any id other than 2 or 5 is skipped by its header length, so unknown fields do
                // not stop parsing.
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                googleSignInOptions =
                        SafeParcelReader.createParcelable(parcel, header, GoogleSignInOptions.CREATOR);
            }
        }
        // Checks that reading stopped exactly at the end position that validateObjectHeader
        // returned.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInConfiguration(str, googleSignInOptions);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInConfiguration[i];
    }
}
