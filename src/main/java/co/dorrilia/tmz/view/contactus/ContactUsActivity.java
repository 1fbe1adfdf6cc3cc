/*
 * Hosts the contact screen: on creation it hides the header bar and puts MainFragment in the
 * content container, and the public actions then dial a phone number, send a text, or swap in
 * EmailUsFragment. onStart, onStop and onResume reach BaseActivity only through static wrappers
 * that log the call, check whether the com.apptentive SDK is enabled, time the call with
 * StartTimeStats and then call one of the private super$ helpers. onCreate finishes the activity
 * when that SDK is disabled and otherwise runs the creation work through the same kind of wrapper.
 * Analytics start and stop reports pass through matching wrappers keyed on the Google Analytics
 * SDK, and the route read from the launching intent is held in _routeTo for getRoute.
 */
package co.dorrilia.tmz.view.contactus;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.helpers.primaryaction.PhoneDialer;
import co.dorrilia.tmz.view.helpers.primaryaction.TextSender;
import co.dorrilia.utility.Resource;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

public class ContactUsActivity extends BaseActivity {
    /**
     * Starts as TMZ_ON_TMZ, but initialize overwrites it with the ROUTE_TO extra, which
     * Intent.getStringExtra returns as null when the launching intent lacks that key.
     */
    String _routeTo = "TMZonTMZ";

    /**
     * Route values, and in ROUTE_TO the intent-extra key that initialize reads.
     */
    public static final String TMZ_ON_TMZ 		= "TMZonTMZ";
    public static final String TMZ_LIVE 		= "TMZLive";
    public static final String TMZ_SPORTS		= "TMZSports";
    public static final String TMZ_SUBMIT_TIP	= "TMZSubmitTip";
    public static final String ROUTE_TO 		= "routeTo";

    /**
     * Starts the construction measurement through DexBridge; the public constructor chains here
     * and stops that measurement once this body returns.
     */
    private ContactUsActivity(StartTimeStats stats) {
        super();
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/contactus/ContactUsActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.apptentive|Lco/dorrilia/tmz/view/contactus/ContactUsActivity;-><init>()V");
    }

    public ContactUsActivity() {
        this(StartTimeStats.getInstance());
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/contactus/ContactUsActivity;-><init>()V");
        StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/contactus/ContactUsActivity;-><init>()V");
    }

    /**
     * Creation work, reached from onCreate only when com.apptentive is enabled;
     * BaseActivity.onCreate runs through its wrapper before getHeaderBar and getContentContainer
     * are used.
     */
    protected void safedk_ContactUsActivity_onCreate_3eebdd199bb3d06a061fd8a51e23e546(Bundle savedInstanceState) {
        safedk_BaseActivity_onCreate_720b0a3c139917139e0dd957377fd638(this, savedInstanceState);

        this.getHeaderBar().hide();

        MainFragment mainFragment = MainFragment.create();
        // commitAllowingStateLoss commits even after the activity state was saved, at the cost
        // that the change can be lost if the activity is later restored.
        safedk_FragmentTransaction_add_570a657036ab57e62edb996b28b338eb(this.getFragmentManager().beginTransaction(), this.getContentContainer().getId(), mainFragment).commitAllowingStateLoss();

        ((TMZApplication)getApplication()).getTracker(TMZApplication.TrackerName.APP_TRACKER);

    }

    @Override
    protected void onStart() {
        safedk_BaseActivity_onStart_56f8c15648e102f03b0b313e54a7bd47(this);
        // getInstance hands back a generated empty object when the analytics SDK is disabled, but
        // reportActivityStart repeats the same check and returns before calling it, so that object
        // is never used; BaseActivity's onStart runs first, and onStop keeps the same order.
        safedk_GoogleAnalytics_reportActivityStart_fb397d3a3858aebd2210837cbb32049b(safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(this), this);
    }

    @Override
    protected void onStop() {
        safedk_BaseActivity_onStop_b98295f4512ffe8b53be0e2357d7b257(this);
        safedk_GoogleAnalytics_reportActivityStop_86ebf951a13c4966d19cb9151be46dc2(safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(this), this);
    }

    @Override
    protected void onResume() {
        safedk_BaseActivity_onResume_bb099aa9de3756e57a568bf1bb3be84c(this);
        // The contact state is tracked on every resume, not only on the first one after creation.
        Omniture.trackState(OmnitureStates.contactUsState);
    }



    @Override
    protected void initialize(TMZDataSource dataSource, boolean hasInternet) {
        Intent intent = getIntent();
        // With a null intent the wrapper returns whatever DexBridge.generateEmptyObject builds for
        // String instead of calling getStringExtra.
        _routeTo = safedk_Intent_getStringExtra_e28799f1590802680b96e7acc3c42412(intent, ROUTE_TO);
    }

    public String getRoute() { return _routeTo; }

    public void doCall() {
        // The number comes from the contact_us_phone_number string resource, so changing it needs
        // no code change.
        PhoneDialer dialer = new  PhoneDialer(Resource.string(R.string.contact_us_phone_number));
        dialer.performAction(this, null);
    }

    public void doEmail() {
        EmailUsFragment emailUsFragment = EmailUsFragment.create();

        // Replaces whatever is in the content container and records the change on the back stack
        // under the name LoginPage, so Back pops EmailUsFragment and brings MainFragment back.
        safedk_FragmentTransaction_replace_62ca9f4c2a58eae62523743e0cb47df2(getFragmentManager().beginTransaction(), this.getContentContainer().getId(), emailUsFragment).addToBackStack("LoginPage").commitAllowingStateLoss();
    }

    public void doText() {
        // Same pattern as doCall, with the contact_us_sms_number resource and TextSender.
        TextSender dialer = new TextSender(Resource.string(R.string.contact_us_sms_number));
        dialer.performAction(this, null);

    }

    // SafeDK wrappers: each call is logged and measured, and skipped when the owning SDK is disabled
    public static void safedk_BaseActivity_onCreate_720b0a3c139917139e0dd957377fd638(BaseActivity activity, Bundle bundle) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
        // When com.apptentive is disabled the wrapper returns before BaseActivity.onCreate runs
        // and before any timing starts.
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
        ((ContactUsActivity) activity).super$onCreate(bundle);
        // stopMeasure takes the same method string that was passed to startMeasure.
        stats.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    /**
     * Same pattern as the onCreate wrapper, for onResume.
     */
    public static void safedk_BaseActivity_onResume_bb099aa9de3756e57a568bf1bb3be84c(BaseActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onResume()V");
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onResume()V");
        ((ContactUsActivity) activity).super$onResume();
        stats.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onResume()V");
    }

    /**
     * Same pattern, for onStart.
     */
    public static void safedk_BaseActivity_onStart_56f8c15648e102f03b0b313e54a7bd47(BaseActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onStart()V");
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onStart()V");
        ((ContactUsActivity) activity).super$onStart();
        stats.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onStart()V");
    }

    /**
     * Same pattern, for onStop.
     */
    public static void safedk_BaseActivity_onStop_b98295f4512ffe8b53be0e2357d7b257(BaseActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onStop()V");
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onStop()V");
        ((ContactUsActivity) activity).super$onStop();
        stats.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onStop()V");
    }

    /**
     * A null fragment leaves the transaction unchanged instead of calling add, so the caller's
     * commit commits nothing; unlike the lifecycle wrappers, this one makes no SDK check and takes
     * no timing.
     */
    public static FragmentTransaction safedk_FragmentTransaction_add_570a657036ab57e62edb996b28b338eb(FragmentTransaction transaction, int containerViewId, Fragment fragment) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/FragmentTransaction;->add(ILandroid/app/Fragment;)Landroid/app/FragmentTransaction;");
        if (fragment == null) {
            return transaction;
        }
        return transaction.add(containerViewId, fragment);
    }

    /**
     * Same null guard as the add wrapper, applied to replace.
     */
    public static FragmentTransaction safedk_FragmentTransaction_replace_62ca9f4c2a58eae62523743e0cb47df2(FragmentTransaction transaction, int containerViewId, Fragment fragment) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/FragmentTransaction;->replace(ILandroid/app/Fragment;)Landroid/app/FragmentTransaction;");
        if (fragment == null) {
            return transaction;
        }
        return transaction.replace(containerViewId, fragment);
    }

    public static GoogleAnalytics safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(Context context) {
        Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
            return (GoogleAnalytics) DexBridge.generateEmptyObject("Lcom/google/android/gms/analytics/GoogleAnalytics;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.google.android.gms.analytics", "Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        stats.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
        return analytics;
    }

    public static void safedk_GoogleAnalytics_reportActivityStart_fb397d3a3858aebd2210837cbb32049b(GoogleAnalytics analytics, Activity activity) {
        Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.google.android.gms.analytics", "Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
        analytics.reportActivityStart(activity);
        stats.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
    }

    public static void safedk_GoogleAnalytics_reportActivityStop_86ebf951a13c4966d19cb9151be46dc2(GoogleAnalytics analytics, Activity activity) {
        Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
        if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.google.android.gms.analytics", "Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
        analytics.reportActivityStop(activity);
        stats.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
    }

    /**
     * Only a null intent is guarded; a present intent without the extra still yields null from
     * getStringExtra.
     */
    public static String safedk_Intent_getStringExtra_e28799f1590802680b96e7acc3c42412(Intent intent, String name) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getStringExtra(Ljava/lang/String;)Ljava/lang/String;");
        if (intent == null) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        return intent.getStringExtra(name);
    }

    /**
     * Every touch goes to DetectTouchUtils before normal dispatch, and the superclass's return
     * value is passed back unchanged, so touch handling itself is not altered.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DexBridge.isSDKEnabled("com.apptentive");
        DetectTouchUtils.activityOnTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/contactus/ContactUsActivity;->onCreate(Landroid/os/Bundle;)V");
        // With com.apptentive disabled, BaseActivity's onCreate is called directly and the
        // activity then finishes at once, so the contact screen never shows.
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // LocationBridge is given the launching intent before the timed creation work begins.
        LocationBridge.monitorLocationAccess("com.apptentive", getIntent(), "onCreate");
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/contactus/ContactUsActivity;->onCreate(Landroid/os/Bundle;)V");
        safedk_ContactUsActivity_onCreate_3eebdd199bb3d06a061fd8a51e23e546(savedInstanceState);
        stats.stopMeasure("Lco/dorrilia/tmz/view/contactus/ContactUsActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    /**
     * The static wrappers cannot use super, so these private helpers make the BaseActivity
     * implementations reachable; being private, they are only callable from inside this class.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onStart() {
        super.onStart();
    }

    private void super$onStop() {
        super.onStop();
    }
}
