/*
 * Binder interface with two no-argument calls, revokeAccess and clearAccount.
 */
package auth.signin.service;

import android.os.IInterface;

public interface RevocationService extends IInterface {

    void revokeAccess();

    void clearAccount();
}
