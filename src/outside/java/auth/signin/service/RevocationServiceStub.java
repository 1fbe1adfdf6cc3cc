/*
 * Routes incoming binder transactions by code: 1 to revokeAccess, 2 to clearAccount. It neither
 * reads the data parcel nor writes the reply.
 */
package auth.signin.service;

import android.os.Parcel;

public abstract class RevocationServiceStub extends ipc.BinderStubBase implements RevocationService {
    public RevocationServiceStub() {
        super("com.google.android.gms.auth.api.signin.internal.IRevocationService");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1 -> revokeAccess();
            case 2 -> clearAccount();
            // Returning false for any other code leaves the transaction unhandled.
            default -> {
                return false;
            }
        }
        return true;
    }
}
