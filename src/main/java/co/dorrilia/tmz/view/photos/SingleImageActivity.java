/*
 * Displays one image whose address arrives as the "image_url" intent extra, placed in the content
 * container from BaseActivity under a transparent toolbar whose up button goes back. Calls to the
 * BaseActivity lifecycle methods and the analytics start and stop reports go through static
 * wrappers. Each wrapper first asks DexBridge whether the named SDK is enabled and, if so, times
 * the call with StartTimeStats between startMeasure and stopMeasure. onCreate runs the base
 * onCreate before inflating and attaching its layout, because the container and toolbar lookups
 * need the base view. When the "com.apptentive" check fails, onCreate only runs the base onCreate
 * and finishes the activity.
 */
package co.dorrilia.tmz.view.photos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.widgets.TouchImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

public class SingleImageActivity extends BaseActivity {

	/**
	 * Root of the inflated single_image layout, assigned in onCreate and used there to find the
	 * image view; it is null until onCreate has run.
	 */
	View _layout;

	/**
	 * Sets no fields; it only logs and records a timing sample through
	 * DexBridge.startMeasureIfSDKEnabled and a StartTimeStats stop under the same method key.
	 */
	public SingleImageActivity() {
		Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/photos/SingleImageActivity;-><init>()V");
		StartTimeStats instance = StartTimeStats.getInstance();
		Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/photos/SingleImageActivity;-><init>()V");
		DexBridge.startMeasureIfSDKEnabled("com.apptentive|Lco/dorrilia/tmz/view/photos/SingleImageActivity;-><init>()V");
		instance.stopMeasure("Lco/dorrilia/tmz/view/photos/SingleImageActivity;-><init>()V");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item triggers back navigation, but true is returned for every item, so
        // no selection is passed on for further handling.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

	@Override
	protected void onStart() {
	    // The base onStart runs first through its wrapper, then the analytics start report; onStop
	    // keeps the same order.
	    safedk_BaseActivity_onStart_56f8c15648e102f03b0b313e54a7bd47(this);
	    safedk_GoogleAnalytics_reportActivityStart_fb397d3a3858aebd2210837cbb32049b(safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(this), this);
	}

	@Override
	protected void loadApiUrl() {
		// Hands initialize a null URL argument and true; the image address this screen shows is
		// read from the intent extra in onCreate.
		initialize(null, true);
	}

	@Override
	protected void onStop() {
	    safedk_BaseActivity_onStop_b98295f4512ffe8b53be0e2357d7b257(this);
	    safedk_GoogleAnalytics_reportActivityStop_86ebf951a13c4966d19cb9151be46dc2(safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(this), this);
	}

	/**
	 * Runs BaseActivity.onCreate for p0 through super$onCreate, timed under the "com.apptentive"
	 * key; when that SDK is disabled it returns without calling the base at all. p0 must be a
	 * SingleImageActivity, or the cast throws ClassCastException.
	 */
	public static void safedk_BaseActivity_onCreate_720b0a3c139917139e0dd957377fd638(BaseActivity p0, Bundle p1) {
		Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
		if (!DexBridge.isSDKEnabled("com.apptentive")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.apptentive",
				"Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
		((SingleImageActivity) p0).super$onCreate(p1);
		instance.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
	}

	/**
	 * Same pattern for onStart: the base method runs only when "com.apptentive" is enabled, and p0
	 * must be a SingleImageActivity.
	 */
	public static void safedk_BaseActivity_onStart_56f8c15648e102f03b0b313e54a7bd47(BaseActivity p0) {
		Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onStart()V");
		if (!DexBridge.isSDKEnabled("com.apptentive")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onStart()V");
		((SingleImageActivity) p0).super$onStart();
		instance.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onStart()V");
	}

	/**
	 * Same pattern for onStop, timed under its own method key.
	 */
	public static void safedk_BaseActivity_onStop_b98295f4512ffe8b53be0e2357d7b257(BaseActivity p0) {
		Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onStop()V");
		if (!DexBridge.isSDKEnabled("com.apptentive")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onStop()V");
		((SingleImageActivity) p0).super$onStop();
		instance.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onStop()V");
	}

	/**
	 * Returns the GoogleAnalytics instance for the context, timed; when the analytics SDK is
	 * disabled it returns an empty object from DexBridge.generateEmptyObject instead, so the
	 * report wrappers still receive a GoogleAnalytics value.
	 */
	public static GoogleAnalytics safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(Context p0) {
		Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
		if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
			return (GoogleAnalytics) DexBridge.generateEmptyObject("Lcom/google/android/gms/analytics/GoogleAnalytics;");
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.google.android.gms.analytics",
				"Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(p0);
		instance.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
		return analytics;
	}

	/**
	 * Reports the activity start only when the analytics SDK is enabled; otherwise nothing is
	 * reported.
	 */
	public static void safedk_GoogleAnalytics_reportActivityStart_fb397d3a3858aebd2210837cbb32049b(GoogleAnalytics p0,
			Activity p1) {
		Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
		if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.google.android.gms.analytics",
				"Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
		p0.reportActivityStart(p1);
		instance.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
	}

	/**
	 * Mirrors the start report for the stop event, under the same enabled check.
	 */
	public static void safedk_GoogleAnalytics_reportActivityStop_86ebf951a13c4966d19cb9151be46dc2(GoogleAnalytics p0,
			Activity p1) {
		Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
		if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.google.android.gms.analytics",
				"Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
		p0.reportActivityStop(p1);
		instance.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
	}

	/**
	 * A null intent yields DexBridge's empty String object instead of an exception; otherwise the
	 * result is getStringExtra for key p1, which is null when the extra is absent.
	 */
	public static String safedk_Intent_getStringExtra_e28799f1590802680b96e7acc3c42412(Intent p0, String p1) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getStringExtra(Ljava/lang/String;)Ljava/lang/String;");
		if (p0 == null) {
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		return p0.getStringExtra(p1);
	}

	/**
	 * Passes the URL to the view only when the "pl.droidsonroids.gif" SDK is enabled; otherwise
	 * the URL is dropped and no image is set.
	 */
	public static void safedk_TouchImageView_setImageUrl_09bad0484e6e4dd0d71c883cd15cb559(TouchImageView p0, String p1) {
		Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/TouchImageView;->setImageUrl(Ljava/lang/String;)V");
		if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("pl.droidsonroids.gif",
				"Lco/dorrilia/widgets/TouchImageView;->setImageUrl(Ljava/lang/String;)V");
		p0.setImageUrl(p1);
		instance.stopMeasure("Lco/dorrilia/widgets/TouchImageView;->setImageUrl(Ljava/lang/String;)V");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The result of this check is discarded; every touch event goes to
		// DetectTouchUtils.activityOnTouch before normal dispatch, whose result is returned.
		DexBridge.isSDKEnabled("com.apptentive");
		DetectTouchUtils.activityOnTouch(ev);
		return super.dispatchTouchEvent(ev);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/photos/SingleImageActivity;->onCreate(Landroid/os/Bundle;)V");
		//if disable let the super do its job and NOP here
		if (!DexBridge.isSDKEnabled("com.apptentive")) {
			// The base onCreate still has to run before finish(), because Android requires every
			// Activity.onCreate override to call super.
			super.onCreate(savedInstanceState);
			finish();
			return;
		}
		// Passes the launching intent to LocationBridge under the apptentive key, then opens the
		// timing measure that the last line of onCreate closes.
		LocationBridge.monitorLocationAccess("com.apptentive", getIntent(), "onCreate");
		StartTimeStats.getInstance().startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/photos/SingleImageActivity;->onCreate(Landroid/os/Bundle;)V");
        
    	/* Super creates the Activity view */
    	safedk_BaseActivity_onCreate_720b0a3c139917139e0dd957377fd638(this, savedInstanceState);

    	/* This attaches layout custom to this Activity to the
    	 * content container */
    	_layout = LayoutInflater.from(this).inflate(R.layout.single_image, null);
        // The layout was inflated with a null parent, so it has to be added to the container here.
        FrameLayout fl = getContentContainer();

        /* null check */
        if (null != _layout) {
        	fl.addView(_layout);
        }

        // Looked up on the whole activity after the layout is attached, so the toolbar inside
        // single_image can be found; it gets white title text, a transparent background and an
        // empty title.
        Toolbar toolbar = (Toolbar) findViewById(R.id.single_image_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setTitle("");

        setSupportActionBar(toolbar);
        // Enables the up arrow, whose clicks reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /**
         * Configures content image view
         */
        TouchImageView content_image = (TouchImageView) _layout.findViewById(R.id.single_image);

        /*
         * Loads the image only when an image url was passed in.
         */
        if ((safedk_Intent_getStringExtra_e28799f1590802680b96e7acc3c42412(getIntent(), "image_url") != null)) {
            // The extra is read twice, once for the null test and once to pass on, both times
            // through the null-safe intent wrapper.
            safedk_TouchImageView_setImageUrl_09bad0484e6e4dd0d71c883cd15cb559(content_image,
                    safedk_Intent_getStringExtra_e28799f1590802680b96e7acc3c42412(getIntent(), "image_url"));
        }

		// Closes the measure opened before the base onCreate, so the recorded time covers the
		// whole setup.
		StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/photos/SingleImageActivity;->onCreate(Landroid/os/Bundle;)V");

    }

	/**
	 * The empty body means this activity adds no header-bar layout of its own.
	 */
	@Override
	protected void setHeaderBarLayout() {
	}

	/**
	 * These private bridges let the static wrappers reach the BaseActivity implementations, since
	 * a static method cannot call super on an instance.
	 */
	private void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void super$onStart() {
		super.onStart();
	}

	private void super$onStop() {
		super.onStop();
	}

}
