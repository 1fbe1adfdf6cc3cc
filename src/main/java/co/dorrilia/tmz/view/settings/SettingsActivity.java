/*
 * Settings screen. It inflates R.layout.settings into the base activity's content container, sets
 * up a black toolbar with an up arrow, and attaches one listener object per row or button. The
 * listeners in this package hold the activity and either call a shared PolicyAndTermsHandler or
 * start another screen. Lifecycle work goes through static wrappers that log, skip the call when
 * DexBridge reports the relevant SDK disabled, and otherwise time it with StartTimeStats. Super
 * calls reach BaseActivity through the private super$ helpers, and onStart and onStop also report
 * the activity to GoogleAnalytics.
 */
package co.dorrilia.tmz.view.settings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.helpers.GdprHelper;
import co.dorrilia.tmz.view.widgets.listeners.PolicyAndTermsHandler;
import co.dorrilia.widgets.CustomFontButton;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

public class SettingsActivity extends BaseActivity {

    /**
     * Target of the long press that opens DebugMenuActivity; the view and all buttons below are
     * bound in onCreate.
     */
    View debugMenuView;
	LinearLayout _policyButton;
    LinearLayout _termsButton;
    LinearLayout _adChoicesButton;
    CustomFontButton _rateButton;
    CustomFontButton _shareButton;
    CustomFontButton _contactButton;
    View _layout;
    /**
     * Set to this in onCreate; ContactClickListener, ShareAppClickListener and the
     * PolicyAndTermsHandler read it, so it stays null until onCreate's main body has run.
     */
    Activity mActivity;

    /**
     * Logs and, when com.apptentive is enabled, starts the construction measurement that the
     * public constructor stops; the StartTimeStats argument is not read in the body.
     */
    private SettingsActivity(StartTimeStats startTimeStats) {
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/settings/SettingsActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.apptentive|Lco/dorrilia/tmz/view/settings/SettingsActivity;-><init>()V");
    }

    public SettingsActivity() {
        // logConstruction is evaluated as the argument before the private constructor's body, so
        // its log line comes first and the stop on the next line closes the measurement started
        // there.
        this(logConstruction());
        StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/settings/SettingsActivity;-><init>()V");
    }

    // Logs the construction before the delegating constructor runs
    private static StartTimeStats logConstruction() {
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/settings/SettingsActivity;-><init>()V");
        return StartTimeStats.getInstance();
    }

    /**
     * Overridden with an empty body; this screen's header is the Toolbar installed in onCreate.
     */
    @Override
    protected void setHeaderBarLayout() {
    }
     
	/**
	 * The home item, shown as the up arrow enabled in onCreate, acts as back; every item, matched
	 * or not, returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    	case android.R.id.home:
		    	onBackPressed();
		    return true;
	    }
	    return true;
	}

    /**
     * BaseActivity.onStart runs first through its wrapper, then the activity is reported to
     * GoogleAnalytics; each wrapper checks its own SDK flag, so either step can be skipped
     * independently.
     */
    @Override
    protected void onStart() {
        safedk_BaseActivity_onStart_56f8c15648e102f03b0b313e54a7bd47(this);
        safedk_GoogleAnalytics_reportActivityStart_fb397d3a3858aebd2210837cbb32049b(
                safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(this), this);
    }

    /**
     * Mirrors onStart: BaseActivity.onStop, then the GoogleAnalytics stop report for the same
     * instance.
     */
    @Override
    protected void onStop() {
        safedk_BaseActivity_onStop_b98295f4512ffe8b53be0e2357d7b257(this);
        safedk_GoogleAnalytics_reportActivityStop_86ebf951a13c4966d19cb9151be46dc2(
                safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(this), this);
    }

    /**
     * Each touch event is handed to DetectTouchUtils before normal dispatch; the result is
     * whatever the superclass dispatch returns.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DexBridge.isSDKEnabled("com.apptentive");
        DetectTouchUtils.activityOnTouch(event);
        return super.dispatchTouchEvent(event);
    }

	/**
	 * When com.apptentive is disabled, only the superclass onCreate runs and the activity finishes
	 * at once, so no view, listener or mActivity is set up. Otherwise the real setup in the helper
	 * below runs between a start and stop measurement.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/settings/SettingsActivity;->onCreate(Landroid/os/Bundle;)V");
		if (!DexBridge.isSDKEnabled("com.apptentive")) {
			super.onCreate(savedInstanceState);
			finish();
			return;
		}
		// The launching intent is passed to LocationBridge.monitorLocationAccess under the
		// com.apptentive tag before any setup runs.
		LocationBridge.monitorLocationAccess("com.apptentive", getIntent(), "onCreate");
		StartTimeStats startTimeStats = StartTimeStats.getInstance();
		startTimeStats.startMeasure("com.apptentive",
				"Lco/dorrilia/tmz/view/settings/SettingsActivity;->onCreate(Landroid/os/Bundle;)V");
		safedk_SettingsActivity_onCreate_530972086e0de6aabeb302caffdd4e30(savedInstanceState);
		startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/settings/SettingsActivity;->onCreate(Landroid/os/Bundle;)V");
	}

	/**
	 * BaseActivity's onCreate runs first through the wrapper. The inflated layout is then added to
	 * the content container before any findViewById, because the toolbar and buttons are looked up
	 * through the activity, not through _layout.
	 */
	protected void safedk_SettingsActivity_onCreate_530972086e0de6aabeb302caffdd4e30(Bundle savedInstanceState) {
	safedk_BaseActivity_onCreate_720b0a3c139917139e0dd957377fd638(this, savedInstanceState);
	// Stored before the listeners and handler are built, since they read it later.
	mActivity = this;
	
		// inflate and add to content container        
		_layout = LayoutInflater.from(this).inflate(R.layout.settings, null);
			
		FrameLayout contentContainer = getContentContainer();
		// The layout is inflated with a null parent, so it is attached here explicitly.
		if(_layout!=null)
			contentContainer.addView(_layout);

		Toolbar mtoolbar = (Toolbar) findViewById(R.id.settings_toolbar);
		mtoolbar.setTitleTextColor(Color.WHITE);
		mtoolbar.setBackgroundColor(Color.BLACK);
		// setSupportActionBar comes before setTitle and getSupportActionBar so both act on this
		// toolbar.
		setSupportActionBar(mtoolbar);
		setTitle("Settings");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		  
		 // These casts fix the widget types expected in R.layout.settings; a mismatched layout
		 // fails here with ClassCastException.
		 _policyButton = (LinearLayout) findViewById(R.id.settings_policy);
		 _termsButton = (LinearLayout) findViewById(R.id.settings_terms);
		 _adChoicesButton= (LinearLayout) findViewById(R.id.settings_ad_choices);
		 _rateButton= (CustomFontButton) findViewById(R.id.settings_rate);
		 _shareButton= (CustomFontButton) findViewById(R.id.settings_share);
		 _contactButton= (CustomFontButton) findViewById(R.id.settings_contact);

         debugMenuView = findViewById(R.id.debugMenuSettingActivity);
         debugMenuView.setOnLongClickListener(new DebugMenuLongClickListener(this));
		// One handler, built on mActivity, is shared by the policy, terms and ad-choices
		// listeners.
		final PolicyAndTermsHandler handler = new PolicyAndTermsHandler(mActivity);
		
		_policyButton.setOnClickListener(new PrivacyPolicyClickListener(this, handler));
		_termsButton.setOnClickListener(new TermsClickListener(this, handler));
		_adChoicesButton.setOnClickListener(new AdChoicesClickListener(this, handler));
		_rateButton.setOnClickListener(new RateAppClickListener(this));
		_shareButton.setOnClickListener(new ShareAppClickListener(this));
		_contactButton.setOnClickListener(new ContactClickListener(this));

        // The privacy settings row is shown and made clickable only when GdprHelper reports the
        // terms accepted; otherwise it keeps the visibility set in the layout and gets no
        // listener.
        if (GdprHelper.getInstance().isTOSAccepted()) {
            LinearLayout privacySettingsButton = (LinearLayout) this.findViewById(R.id.settings_privacy_settings);
            privacySettingsButton.setVisibility(View.VISIBLE);
            privacySettingsButton.setOnClickListener(new PrivacySettingsClickListener(this));
        }
	
	// Get tracker.
    ((TMZApplication) getApplication()).getTracker(
        TMZApplication.TrackerName.APP_TRACKER);
	}

    /**
     * Runs BaseActivity.onCreate through super$onCreate only when com.apptentive is enabled, timed
     * with StartTimeStats; when disabled the superclass call is skipped entirely. The cast means
     * the argument must be a SettingsActivity.
     */
    public static void safedk_BaseActivity_onCreate_720b0a3c139917139e0dd957377fd638(BaseActivity activity, Bundle bundle) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.apptentive",
                "Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
        ((SettingsActivity) activity).super$onCreate(bundle);
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    /**
     * Same guarded pattern for onStart: log, return if com.apptentive is disabled, otherwise time
     * super$onStart.
     */
    public static void safedk_BaseActivity_onStart_56f8c15648e102f03b0b313e54a7bd47(BaseActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onStart()V");
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onStart()V");
        ((SettingsActivity) activity).super$onStart();
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onStart()V");
    }

    /**
     * Same guarded pattern for onStop through super$onStop.
     */
    public static void safedk_BaseActivity_onStop_b98295f4512ffe8b53be0e2357d7b257(BaseActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onStop()V");
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onStop()V");
        ((SettingsActivity) activity).super$onStop();
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onStop()V");
    }

    /**
     * Returns the GoogleAnalytics instance for the context, or, when the analytics SDK is
     * disabled, whatever DexBridge.generateEmptyObject builds; the report wrappers below check the
     * same flag before using it.
     */
    public static GoogleAnalytics safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(Context context) {
        Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
            return (GoogleAnalytics) DexBridge.generateEmptyObject("Lcom/google/android/gms/analytics/GoogleAnalytics;");
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.analytics",
                "Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        startTimeStats.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
        return analytics;
    }

    /**
     * Reports the activity start only when the analytics SDK is enabled, timed with
     * StartTimeStats; otherwise it returns without touching the analytics object.
     */
    public static void safedk_GoogleAnalytics_reportActivityStart_fb397d3a3858aebd2210837cbb32049b(GoogleAnalytics analytics,
            Activity activity) {
        Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.analytics",
                "Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
        analytics.reportActivityStart(activity);
        startTimeStats.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
    }

    /**
     * Stop counterpart of the start report, under the same analytics SDK check.
     */
    public static void safedk_GoogleAnalytics_reportActivityStop_86ebf951a13c4966d19cb9151be46dc2(GoogleAnalytics analytics,
            Activity activity) {
        Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.analytics",
                "Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
        analytics.reportActivityStop(activity);
        startTimeStats.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
    }

    /**
     * Private bridges that let the static wrappers reach the BaseActivity implementations, since a
     * static method cannot call super directly.
     */
    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onStart() {
        super.onStart();
    }

    private void super$onStop() {
        super.onStop();
    }
}
