/*
 * Serves the two revocation binder calls in this process. Each call first checks the calling UID
 * and only then reads the stored sign-in state. revokeAccess picks options from SignInStorage and
 * calls one of two client methods, depending on whether an account is saved. clearAccount clears
 * SignInStateManager.
 */
package auth.signin.service;

import android.content.Context;
import android.os.Binder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class RevocationServiceImpl extends RevocationServiceStub {

    private final Context context;

    public RevocationServiceImpl(Context context) {
        this.context = context;
    }

    /**
     * Reads Binder.getCallingUid, so it is only meaningful inside an incoming binder transaction;
     * any other UID gets a SecurityException that names it.
     */
    private final void enforceGooglePlayCaller() {
        if (!com.google.android.gms.common.util.UidVerifier.isGooglePlayServicesUid(context, Binder.getCallingUid())) {
            throw new SecurityException("Calling UID "
                    + Binder.getCallingUid()
                    + " is not Google Play services.");
        }
    }

    @Override
    public final void revokeAccess() {
        enforceGooglePlayCaller();
        SignInStorage storage = SignInStorage.getInstance(context);
        GoogleSignInAccount account = storage.getSavedAccount();
        // Default options, replaced by the saved options only when a saved account exists.
        GoogleSignInOptions options = GoogleSignInOptions.l;
        if (account != null) {
            options = storage.getSavedOptions();
        }
        GoogleSignInClient client =
                com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(context, options);
        // Uses the same account check as above: n() is called when an account is saved, and o()
        // when none is.
        if (account != null) {
            client.n();
        } else {
            client.o();
        }
    }

    @Override
    public final void clearAccount() {
        enforceGooglePlayCaller();
        SignInStateManager.getInstance(context).clear();
    }
}
