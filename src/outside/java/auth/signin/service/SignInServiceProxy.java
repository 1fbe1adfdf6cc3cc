/*
 * Client-side proxy that writes sign-in and revoke requests into a Parcel and sends them over the
 * given binder. Each request writes the callbacks binder and then the options; the receiving side
 * must read them in that order. Code 102 is sign-in and 103 is revoke.
 */
package auth.signin.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInServiceProxy extends ipc.BinderProxyBase implements IInterface {
    SignInServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.auth.api.signin.internal.ISignInService");
    }

    public final void signIn(SignInCallbacks callbacks, GoogleSignInOptions options) throws RemoteException {
        Parcel data = obtainData();
        ipc.ParcelUtils.writeStrongInterface(data, callbacks);
        ipc.ParcelUtils.writeTypedObject(data, options);
        // Any exception recorded in the reply is raised here rather than being dropped.
        transactAndReadException(102, data);
    }

    public final void revoke(SignInCallbacks callbacks, GoogleSignInOptions options) throws RemoteException {
        Parcel data = obtainData();
        ipc.ParcelUtils.writeStrongInterface(data, callbacks);
        ipc.ParcelUtils.writeTypedObject(data, options);
        transactAndReadException(103, data);
    }
}
