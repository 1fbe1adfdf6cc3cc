package co.dorrilia.tmz.view.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;

import com.qualara.tmz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A reader with an account logs in on the sign-up screen against the account services (the
 * stand-in on this machine): a wrong password shows the service's error and leaves the app logged
 * out; the right one logs in, and the screen then shows the account's profile, whose Log Out logs out.
 */
public class SignUpActivityTest extends NativeAppTest {

    /** Opens the sign-up screen as the app's menu does, from the screen the reader is on. */
    private static SignUpActivity openSignUp() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.launchSectionSignUp(from);
        return Robolectric.buildActivity(SignUpActivity.class, shadowOf(from).getNextStartedActivityForResult().intent)
                .setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void logsInWithTheAccountsPasswordOnlyAndLogsOutFromMyAccount() throws Exception {
        SignUpActivity login = openSignUp();
        ((TextView) login.findViewById(R.id.sign_up_email)).setText("existing.reader@example.com");
        ((TextView) login.findViewById(R.id.sign_up_password)).setText("not-my-password");
        login.findViewById(R.id.sign_up_submit_info).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Wrong email or password.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertFalse(TMZApplication.get().isLoggedIn());
        assertTrue(login.findViewById(R.id.sign_up_submit_info).isEnabled());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ((TextView) login.findViewById(R.id.sign_up_password)).setText("reader-pass1");
        login.findViewById(R.id.sign_up_submit_info).performClick();
        waitFor(() -> TMZApplication.get().isLoggedIn());
        assertTrue(TMZApplication.get().getAuthenticationData().getDecodedToken().sub.startsWith("auth0|"));
        assertEquals("You are now logged in.", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        SignUpActivity account = openSignUp();
        waitFor(() -> "Existing Reader".equals(text(account, R.id.sign_up_username)));
        assertEquals("existing.reader@example.com", text(account, R.id.sign_up_email));
        account.findViewById(R.id.account_logout_button).performClick();
        assertFalse(TMZApplication.get().isLoggedIn());
        assertTrue(account.isFinishing());
    }
}
