package co.dorrilia.tmz.view.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import co.dorrilia.tmz.NativeAppTest;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.view.helpers.GdprHelper;
import co.dorrilia.tmz.view.news.dialogs.ConsentDialogFragment;
import co.dorrilia.tmz.view.settings.PrivacySettingsActivity;
import co.dorrilia.tmz.view.settings.SettingsActivity;

import com.qualara.tmz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * A first run in the EEA (a German device without a location fix) asks for consent in three
 * steps instead of the plain terms; the choices reach the consent service and are kept, and
 * Settings then offers the privacy row with those choices.
 */
@Config(qualifiers = "de-rDE")
public class ConsentFirstRunTest extends NativeAppTest {

    /** Answers the consent step that is on screen with its positive or negative button. */
    private static void answer(NewsSectionActivity home, int step, boolean positive) throws InterruptedException {
        waitFor(() -> shown(home, step) != null);
        shown(home, step).findViewById(positive ? R.id.consent_dialog_positive_button
                : R.id.consent_dialog_negative_button).performClick();
    }

    /** The view of the consent step when its dialog is on screen. */
    private static View shown(NewsSectionActivity home, int step) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConsentDialogFragment && fragment.getView() != null
                    && fragment.requireArguments().getInt("dialogId") == step) {
                return fragment.getView();
            }
        }
        return null;
    }

    @Test
    public void theConsentStepsAreSentKeptAndShownInThePrivacySettings() throws Exception {
        shadowOf(TMZApplication.get()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        NewsSectionActivity home = Robolectric.buildActivity(NewsSectionActivity.class).setup().get();
        answer(home, 1, true);
        answer(home, 2, true);
        answer(home, 3, false);
        waitFor(() -> texts(home.getWindow().getDecorView()).toString().contains("Opens Seaside Bakery"));
        waitFor(() -> home.getSharedPreferences("gdpr_consent", 0).getString("gdpr_data", "")
                .contains("\"isConsentInfoUpdated\":true"));
        // The sharing that the third step declined is reported to comScore as refused.
        assertEquals("0", GdprHelper.getInstance().getComScoreLabels().get("cs_ucfr"));

        SettingsActivity settings = fromMenu(home, R.id.nav_menu_settings, SettingsActivity.class);
        View privacyRow = settings.findViewById(R.id.settings_privacy_settings);
        assertEquals(View.VISIBLE, privacyRow.getVisibility());
        privacyRow.performClick();
        PrivacySettingsActivity privacy = next(settings, PrivacySettingsActivity.class);
        assertTrue(((Switch) privacy.findViewById(R.id.privacy_settings_npa_switch)).isChecked());
        assertFalse(((Switch) privacy.findViewById(R.id.privacy_settings_dmp_switch)).isChecked());
    }
}
