/*
 * Binder callback interface that reports a sign-in result as an account plus a status, and
 * sign-out and revoke results as a status alone.
 */
package auth.signin.service;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public interface SignInCallbacks extends IInterface {

    void onSignInResult(GoogleSignInAccount account, Status status);

    void onSignOutResult(Status status);

    void onRevokeResult(Status status);
}
