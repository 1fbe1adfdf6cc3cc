/*
 * Shows two switches for ad consent, one for personalized ads and one for affiliate data sharing,
 * set in onCreate from GdprHelper, whose values also serve as a baseline. onStop compares the
 * switches with that baseline. Only when either one differs does it push both values to
 * GdprHelper, ask it to update consent data, and reset the baseline. onStart and onStop also
 * report the activity's start and stop to Google Analytics.
 */
package co.dorrilia.tmz.view.settings;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Switch;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.helpers.GdprHelper;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;

public class PrivacySettingsActivity extends BaseActivity {
  private Switch npaSwitch;
  private Switch dmpSwitch;
  /**
   * Last values read from or written to GdprHelper; onStop compares the switches against them.
   */
  private boolean isPersonalizedAdsAllowed;
  private boolean isDMPRequestAllowed;

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    // Every menu item is reported as handled, not just home.
    return true;
  }

  @Override protected void onStart() {
    super.onStart();
    GoogleAnalytics.getInstance(this).reportActivityStart(this);
  }

  @Override protected void onStop() {
    super.onStop();
    boolean checkedPersonalizedAds = npaSwitch.isChecked();
    boolean checkedDMPRequest = dmpSwitch.isChecked();
    // Writing only on a change avoids an update when the user leaves without toggling; the
    // baseline is reset before the update, so a later stop with no new toggles writes nothing.
    if (checkedPersonalizedAds != isPersonalizedAdsAllowed || checkedDMPRequest != isDMPRequestAllowed ){
      isPersonalizedAdsAllowed = checkedPersonalizedAds;
      isDMPRequestAllowed = checkedDMPRequest;

      GdprHelper.getInstance().setPersonalizedAdsConsent(isPersonalizedAdsAllowed);
      GdprHelper.getInstance().setAffiliatesShareConsent(isDMPRequestAllowed);
      GdprHelper.getInstance().updateConsentData(this);
    }
    GoogleAnalytics.getInstance(this).reportActivityStop(this);
  }

  /**
   * Empty body; this screen sets up its own toolbar in setupToolbar.
   */
  @Override protected void setHeaderBarLayout() {
  }

  private void setupToolbar() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.settings_toolbar);
    toolbar.setTitleTextColor(0xFFFFFFFF);
    toolbar.setBackgroundColor(0xFF000000);
    setSupportActionBar(toolbar);
    setTitle(getString(R.string.privacy_settings_title));
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FrameLayout content = getContentContainer();
    LayoutInflater inflater = LayoutInflater.from(this);
    inflater.inflate(R.layout.settings_privacy_settings, content, true);
    // Must follow the inflate, since setupToolbar and the switch lookups below find views in the
    // layout just added.
    setupToolbar();

    npaSwitch = (Switch) findViewById(R.id.privacy_settings_npa_switch);
    dmpSwitch = (Switch) findViewById(R.id.privacy_settings_dmp_switch);

    isPersonalizedAdsAllowed = GdprHelper.getInstance().isPersonalizedAdsAllowed();
    isDMPRequestAllowed = GdprHelper.getInstance().isDMPRequestAllowed();

    npaSwitch.setChecked(isPersonalizedAdsAllowed);
    dmpSwitch.setChecked(isDMPRequestAllowed);

    // Obtain the shared Tracker instance.
    TMZApplication application = (TMZApplication) getApplication();
    application.getTracker(TMZApplication.TrackerName.APP_TRACKER);
  }
}
