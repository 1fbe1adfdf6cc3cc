/*
 * Decodes incoming callback transactions and passes them to the three SignInCallbacks methods.
 * Code 101 carries an account followed by a status, while 102 and 103 carry only a status.
 * Arguments are read in the order the sender wrote them. Trailing data is rejected before the
 * callback runs.
 */
package auth.signin.service;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends ipc.BinderStubBase implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 101: {
                GoogleSignInAccount account =
                        (GoogleSignInAccount) ipc.ParcelUtils.readTypedObject(data, GoogleSignInAccount.CREATOR);
                Status status = (Status) ipc.ParcelUtils.readTypedObject(data, Status.CREATOR);
                // Rejects a parcel that still holds unread bytes after the expected arguments.
                ipc.ParcelUtils.enforceNoDataAvail(data);
                onSignInResult(account, status);
                break;
            }
            case 102: {
                Status status = (Status) ipc.ParcelUtils.readTypedObject(data, Status.CREATOR);
                ipc.ParcelUtils.enforceNoDataAvail(data);
                onSignOutResult(status);
                break;
            }
            case 103: {
                Status status = (Status) ipc.ParcelUtils.readTypedObject(data, Status.CREATOR);
                ipc.ParcelUtils.enforceNoDataAvail(data);
                onRevokeResult(status);
                break;
            }
            // Unknown codes return false without writing a reply.
            default:
                return false;
        }
        // Reached only after a handled code, so the reply marks success only when the callback
        // returned normally.
        reply.writeNoException();
        return true;
    }
}
