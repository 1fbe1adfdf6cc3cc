/*
 * Shows a tour screen whose two buttons each open a tour page in a web browser and record an
 * analytics action. onCreate runs the screen setup only when the com.apptentive SDK is enabled.
 * setUpViews first runs the base creation, then inflates the tour layout into the base content
 * container, hides the header bar and wires the buttons. Lifecycle calls to the base class and to
 * Google Analytics pass through static wrappers that check whether the matching SDK is enabled,
 * time the call with StartTimeStats and log it. Touch events are reported to DetectTouchUtils
 * before normal dispatch.
 */
package co.dorrilia.tmz.view.tour;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

/**
 * Activity showing the tour screen with links to the Hollywood and NYC tours.
 */
public class TourActivity extends BaseActivity {


    /**
     * Holds this activity once setUpViews has run.
     */
    @SuppressWarnings("unused")
    Activity activity;
    /**
     * Root of the inflated tour layout, set by setUpViews and added to the content container when
     * it is not null.
     */
    View layout;

    public TourActivity() {
        // The argument is evaluated before the private constructor runs, so the log line and
        // StartTimeStats lookup happen before any superclass construction. The stopMeasure below
        // pairs with the startMeasure issued inside the private constructor.
        this(logConstructorExecution());
        StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/tour/TourActivity;-><init>()V");
    }

    /**
     * The parameter only sequences the static call in the public constructor; its value is not
     * used here.
     */
    private TourActivity(StartTimeStats startTimeStats) {
        super();
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/tour/TourActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.apptentive|Lco/dorrilia/tmz/view/tour/TourActivity;-><init>()V");
    }

    // Logs the constructor execution before delegating to the measuring constructor.
    private static StartTimeStats logConstructorExecution() {
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/tour/TourActivity;-><init>()V");
        return StartTimeStats.getInstance();
    }

    protected void setUpViews(Bundle savedInstanceState){

        // Runs the base onCreate through its timing wrapper before any view work. The wrapper
        // skips it when com.apptentive is disabled, though onCreate only reaches this method when
        // that SDK is enabled.
        safedk_BaseActivity_onCreate_720b0a3c139917139e0dd957377fd638(this, savedInstanceState);

        activity = this;

        // Inflating with a null parent returns the layout's root unattached, so it can be added to
        // the content container below.
        layout = LayoutInflater.from(this).inflate(R.layout.tour_main, null);

        FrameLayout contentContainer = getContentContainer();

        if (layout != null){
            contentContainer.addView(layout);
        }

        getHeaderBar().hide();

        // These lookups run after the layout is added, so the buttons are found in the activity's
        // window. Each click opens its tour page first and then records its own tour action.
        findViewById(R.id.tour_hollywood).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.launchWebBrowser(TourActivity.this, "http://www.celebnews.example/tour");
                Omniture.trackAction(OmnitureActions.tourHollywoodAction);
            }
        });

        findViewById(R.id.tour_nyc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                ActivityLauncher.launchWebBrowser(TourActivity.this, "http://www.celebnews.example/tour/nyc");
                Omniture.trackAction(OmnitureActions.tourNYCAction);

            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/tour/TourActivity;->onCreate(Landroid/os/Bundle;)V");
        // Without the SDK enabled the screen is closed right away.
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            // super.onCreate is still called before finishing because the platform requires every
            // onCreate override to call it.
            super.onCreate(bundle);
            finish();
            return;
        }
        LocationBridge.monitorLocationAccess("com.apptentive", getIntent(), "onCreate");
        // Times the whole setup, including the base onCreate that setUpViews triggers, which its
        // wrapper also times separately.
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/tour/TourActivity;->onCreate(Landroid/os/Bundle;)V");
        setUpViews(bundle);
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/tour/TourActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    @Override
    protected void onStart() {
        // The base onStart runs before the start is reported to Google Analytics. Each step is
        // skipped on its own when its SDK is disabled.
        safedk_BaseActivity_onStart_56f8c15648e102f03b0b313e54a7bd47(this);
        safedk_GoogleAnalytics_reportActivityStart_fb397d3a3858aebd2210837cbb32049b(
                safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(this), this);
    }

    @Override
    protected void onStop() {
        // Mirrors onStart: base onStop runs first, then the stop is reported to the same analytics
        // instance.
        safedk_BaseActivity_onStop_b98295f4512ffe8b53be0e2357d7b257(this);
        safedk_GoogleAnalytics_reportActivityStop_86ebf951a13c4966d19cb9151be46dc2(
                safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(this), this);
    }

    // The wrappers below only forward the call when the SDK is enabled and measure its duration.

    public static void safedk_BaseActivity_onCreate_720b0a3c139917139e0dd957377fd638(BaseActivity baseActivity, Bundle bundle) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }
        // The cast below means any caller must pass a TourActivity. It lets this static method
        // reach the private superOnCreate, and the onStart and onStop wrappers use the same
        // pattern.
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.apptentive",
                "Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
        ((TourActivity) baseActivity).superOnCreate(bundle);
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    public static void safedk_BaseActivity_onStart_56f8c15648e102f03b0b313e54a7bd47(BaseActivity baseActivity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onStart()V");
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onStart()V");
        ((TourActivity) baseActivity).superOnStart();
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onStart()V");
    }

    public static void safedk_BaseActivity_onStop_b98295f4512ffe8b53be0e2357d7b257(BaseActivity baseActivity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onStop()V");
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onStop()V");
        ((TourActivity) baseActivity).superOnStop();
        startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onStop()V");
    }

    public static GoogleAnalytics safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(Context context) {
        Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
            // When the analytics SDK is disabled, a placeholder object is returned instead of the
            // real instance. The report wrappers apply the same check and return before using it.
            return (GoogleAnalytics) DexBridge.generateEmptyObject("Lcom/google/android/gms/analytics/GoogleAnalytics;");
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.analytics",
                "Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        startTimeStats.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
        return analytics;
    }

    public static void safedk_GoogleAnalytics_reportActivityStart_fb397d3a3858aebd2210837cbb32049b(GoogleAnalytics analytics,
            Activity startedActivity) {
        Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.analytics",
                "Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
        // The analytics instance comes from the getInstance wrapper in onStart, so under a
        // disabled SDK this line is never reached with the placeholder.
        analytics.reportActivityStart(startedActivity);
        startTimeStats.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
    }

    public static void safedk_GoogleAnalytics_reportActivityStop_86ebf951a13c4966d19cb9151be46dc2(GoogleAnalytics analytics,
            Activity stoppedActivity) {
        Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.google.android.gms.analytics",
                "Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
        analytics.reportActivityStop(stoppedActivity);
        startTimeStats.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DexBridge.isSDKEnabled("com.apptentive");
        // Every touch is passed to DetectTouchUtils first and then dispatched normally, so this
        // override leaves the return value unchanged.
        DetectTouchUtils.activityOnTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Static wrappers cannot use super on another instance, so these private methods expose the
     * BaseActivity implementations to them.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void superOnStart() {
        super.onStart();
    }

    private void superOnStop() {
        super.onStop();
    }
}
