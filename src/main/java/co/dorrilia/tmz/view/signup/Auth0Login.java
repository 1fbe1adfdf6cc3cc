/*
 * Handles a click on a social sign-in button. For the "twitter" and "facebook" connections it
 * first records an analytics action, either sign-up or login depending on the mode. It then starts
 * the Auth0 SDK's AuthenticationActivity for a result, set up with the app's tenant, client id,
 * callback and this connection. Intent calls go through two static wrappers that log each call
 * before delegating and that tolerate a null Intent.
 */
package co.dorrilia.tmz.view.signup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.data.model.auth0.Auth0Constants;

import com.auth0.sdk.AuthenticationActivity;
import com.auth0.sdk.AuthenticationActivitySetup;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.io.Serializable;

public class Auth0Login implements View.OnClickListener {

    private Activity _activity;
    private String _connection;
    private String _mode;

    public Auth0Login(Activity activity, String connection, String mode) {
        _activity = activity;
        _connection = connection;
        _mode = mode;
    }

    @Override
    public void onClick(View view) {
        // A null connection or mode throws NullPointerException here. Any other connection skips
        // tracking but still launches authentication, and any mode other than "signup" is tracked
        // as a login.
        if (_connection.equals("twitter"))
        {
            if(_mode.equals("signup")) {
                Omniture.trackAction(new OmnitureActions.SignupAction("Twitter Sign Up", "Twitter Account Sign Up"));
            }
            else{
                Omniture.trackAction(new OmnitureActions.SignupAction("Twitter Login", "Twitter Account Login"));
            }
        }

        else if (_connection.equals("facebook"))
        {
            if(_mode.equals("signup"))
                Omniture.trackAction(new OmnitureActions.SignupAction("Facebook Sign Up", "Facebook Account Sign Up"));
            else
                Omniture.trackAction(new OmnitureActions.SignupAction("Facebook Login", "Facebook Account Login"));
        }

        Intent intent = new Intent(_activity, AuthenticationActivity.class);
        // Tenant, client id and callback are shared constants; only the connection varies from one
        // button to the next.
        AuthenticationActivitySetup setup = new AuthenticationActivitySetup(
                Auth0Constants.TENANT,
                Auth0Constants.CLIENT_ID,
                Auth0Constants.CALLBACK,
                _connection
        );
        // The setup reaches the launched activity as a Serializable extra under the key
        // AUTHENTICATION_SETUP.
        safedk_Intent_putExtra_ae84de6496a656442b0f2b4cc3877f31(intent, "AUTHENTICATION_SETUP", setup);
        // The result comes back to the host activity's onActivityResult with request code AUTHENTICATION_COMPLETE.
        safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(_activity, intent, SignUpActivity.AUTHENTICATION_COMPLETE);
    }

    public static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity activity, Intent intent,
            int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        // With a null Intent nothing is started, so no result ever arrives for this request code.
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static Intent safedk_Intent_putExtra_ae84de6496a656442b0f2b4cc3877f31(Intent intent, String name, Serializable value) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Ljava/io/Serializable;)Landroid/content/Intent;");
        // A null Intent yields an object from DexBridge.generateEmptyObject instead of an
        // exception. onClick ignores the return value because putExtra changes the Intent it is
        // called on.
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.putExtra(name, value);
    }
}
