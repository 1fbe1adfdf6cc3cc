/*
 * Shows one celebrity's detail screen. initialize builds the layout: a black ad container holding
 * a 60 dp ad view, under a CollapsingViewController, becomes the content view. A full-size frame
 * is inserted as its first child, and a CelebsViewFragment made from the People item replaces
 * whatever is in that frame. The lifecycle callbacks go through static safedk_ wrappers. Each
 * wrapper checks DexBridge.isSDKEnabled for an SDK key, times the call with the StartTimeStats
 * singleton, and reaches the PrimaryActionActivity implementation through the private super$
 * methods. The view and controller fields are filled by initialize and cleared by the onDestroy
 * body.
 */
package co.dorrilia.tmz.view.celebs;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.People;
import co.dorrilia.tmz.data.model.response.ItemResponse;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.view.ads.AdUtility;
import co.dorrilia.tmz.view.ads.AdViewParams;
import co.dorrilia.tmz.view.animate.CollapsingViewController;
import co.dorrilia.tmz.view.generic.PrimaryActionActivity;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.tmz.view.helpers.primaryaction.ShareMenuConfiguration;
import co.dorrilia.utility.DisplayUtility;
import co.dorrilia.utility.Utility;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

/**
 * Detail activity whose primary action is a share menu anchored bottom-right, and which supplies
 * its own content layout instead of a header bar.
 */
public class CelebsViewActivity
		extends PrimaryActionActivity
{
	/**
	 * Outer ad container passed to setContent; it ends up holding the content frame at index 0 and
	 * the ad view after it.
	 */
	FrameLayout _container;
	/**
	 * Fragment placed by the latest initialize call; cleared on destroy.
	 */
	CelebsViewFragment _currentPeople;
	/**
	 * Full-size frame whose id R.id.celebs_content_container is the target of the fragment
	 * replace, so it must be attached before that transaction commits.
	 */
	FrameLayout _contentContainer;
	/**
	 * Null until createAdContainer runs and again after destroy, which is why showAd checks it.
	 */
	private CollapsingViewController _adController;
	/**
	 * Child 0 of the ad container as created; kept so destroy can hand it to AdUtility.destroyAd.
	 */
	private View _adView;
	
	/**
	 * The static call runs as the argument to this(...), because this() must be the constructor's
	 * first statement. That lets timing begin before the superclass constructor runs.
	 */
	public CelebsViewActivity()
	{
		this(startConstructionMeasure());
	}
	
	/**
	 * Ends the timing started in startConstructionMeasure on the same StartTimeStats singleton
	 * once super() has returned.
	 */
	private CelebsViewActivity(StartTimeStats startTimeStats)
	{
		super();
		startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/celebs/CelebsViewActivity;-><init>()V");
	}
	
	// Logs the construction and starts measuring it before the super constructor runs.
	private static StartTimeStats startConstructionMeasure()
	{
		Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/celebs/CelebsViewActivity;-><init>()V");
		StartTimeStats startTimeStats = StartTimeStats.getInstance();
		Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/celebs/CelebsViewActivity;-><init>()V");
		DexBridge.startMeasureIfSDKEnabled("com.apptentive|Lco/dorrilia/tmz/view/celebs/CelebsViewActivity;-><init>()V");
		return startTimeStats;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/celebs/CelebsViewActivity;->onCreate(Landroid/os/Bundle;)V");
		// Without the SDK the activity closes right away
		if(!DexBridge.isSDKEnabled("com.apptentive")) {
			// Activity requires super.onCreate even when the screen closes at once; otherwise the
			// platform throws when onCreate returns.
			super.onCreate(savedInstanceState);
			finish();
			return;
		}
		LocationBridge.monitorLocationAccess("com.apptentive", getIntent(), "onCreate");
		StartTimeStats startTimeStats = StartTimeStats.getInstance();
		// startMeasure takes the SDK key and method signature, stopMeasure only the signature, and
		// the pair brackets just the body call.
		startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/celebs/CelebsViewActivity;->onCreate(Landroid/os/Bundle;)V");
		safedk_CelebsViewActivity_onCreate_8de461c779329fde62f9b6eb1f1ed9e1(savedInstanceState);
		startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/celebs/CelebsViewActivity;->onCreate(Landroid/os/Bundle;)V");
	}
	
	/**
	 * Runs the gated super onCreate, then configures the share action and suppresses the opening
	 * transition. onCreate only reaches this body when the gate is enabled, so the gated super
	 * call is not skipped here.
	 */
	@SuppressWarnings("deprecation")
	protected void safedk_CelebsViewActivity_onCreate_8de461c779329fde62f9b6eb1f1ed9e1(Bundle savedInstanceState)
	{
		safedk_PrimaryActionActivity_onCreate_4c1854c72456e33ab67fb52ed47188bc(this, savedInstanceState);
		
		// Share menu with the default share types; the second argument is left null.
		setPrimaryActionMenu("SHARE", null, ShareMenuConfiguration.DEFAULT_TYPES);
		// Offsets are converted by Utility.toPixels and cast to int, which drops any fractional
		// pixel.
		setPrimaryActionPosition(0, 0, (int) Utility.toPixels(7), (int) Utility.toPixels(20));
		// Zero for both resources means no enter or exit animation for this transition.
		overridePendingTransition(0,0);
		
		//Get the tracker
		((TMZApplication) getApplication()).getTracker(TMZApplication.TrackerName.APP_TRACKER);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.menu_search, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle action bar item clicks here.
	    int id = item.getItemId();
	    // The home (up) item acts like back, and the search item opens search through
	    // ActivityLauncher. True is returned for every item, matched or not, so none fall through
	    // to the superclass handler.
	    if (id == android.R.id.home) {
	    	onBackPressed();
	    } else if (id == R.id.action_search) {
	    	ActivityLauncher.launchSearch(this);
	    }
	    return true;
	}
	
	@Override
	protected void onStart()
	{
		// The superclass onStart runs first, then the visit is reported to Google Analytics. Both
		// calls go through gated wrappers, so either can be skipped on its own.
		safedk_PrimaryActionActivity_onStart_dcd3fb7ddbc1448d79f01bb375662c3e(this);
	    safedk_GoogleAnalytics_reportActivityStart_fb397d3a3858aebd2210837cbb32049b(safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(this), this);
	}
	
	@Override
	protected void onStop()
	{
		// Mirrors onStart: the superclass stop runs first, then the analytics stop report.
		safedk_PrimaryActionActivity_onStop_92ac9bfa9d0b340400af82cfbd4c1f3c(this);
	    safedk_GoogleAnalytics_reportActivityStop_86ebf951a13c4966d19cb9151be46dc2(safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(this), this);
	}
	
	@Override
	protected void onResume()
	{
		// Only forwards to the gated superclass onResume.
		safedk_PrimaryActionActivity_onResume_79c159c697f1c47a0105d35990677058(this);
	}
	
	/**
	 * Left empty so this screen adds no header bar layout; the content is built in initialize
	 * instead.
	 */
	@Override
	protected void setHeaderBarLayout()
	{
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initialize(TMZDataSource data, boolean fromCache)
	{
		// Cached data is shown without the transition animation; freshly loaded data animates in.
		boolean animate = fromCache ? false : true;
		
		createContainer();

		People people = null;
		if(data != null) {
			// The unchecked cast expects data.getData() to be an ItemResponse of People. When data
			// is null, people stays null and the fragment is still created with no item.
			ItemResponse<People> response = (ItemResponse<People>) data.getData();
			people = response.getItem();
		}
		
		// Example: an intent carrying ImageStartY 340 with fromCache false gives
		// create(TRANSITION_ANIMATION, 340, people). A missing extra or a null intent gives 0.
		int imageStartY = safedk_Intent_getIntExtra_97da7053a853e359d46ad61039c31a36(getIntent(), "ImageStartY", 0);
		_currentPeople = CelebsViewFragment.create(animate ? CelebsViewFragment.TRANSITION_ANIMATION : CelebsViewFragment.NO_ANIMATION, imageStartY, people);
		
		// commitAllowingStateLoss lets the commit proceed even after the activity state was saved,
		// at the cost of the change not being restored. A null fragment makes the wrapper return
		// the transaction without a replace.
		safedk_FragmentTransaction_replace_62ca9f4c2a58eae62523743e0cb47df2(getFragmentManager().beginTransaction(), R.id.celebs_content_container, _currentPeople).commitAllowingStateLoss();
	}
	
	/**
	 * Order matters. createAdContainer reads the ad view as child 0 before the content frame
	 * exists. Inserting the frame at index 0 afterwards moves the ad view to index 1, so the ad
	 * draws on top of the content.
	 */
	private void createContainer()
	{
		_container = createAdContainer();
		setContent(_container);
		_contentContainer = createFrameLayout();
		_contentContainer.setId(R.id.celebs_content_container);
			
		int firstView = 0;
		
		if(_contentContainer != null) _container.addView(_contentContainer, firstView);
	}
	
	private FrameLayout createFrameLayout()
	{
		// Fills its parent in both directions.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		
		FrameLayout container = new FrameLayout(this);
		container.setLayoutParams(params);
		
		return container;
	}
	
	@Override
	protected void onDestroy()
	{
		Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/celebs/CelebsViewActivity;->onDestroy()V");
		// With the gate off, only super.onDestroy runs. The ad is not passed to destroyAd and the
		// fields keep their values.
		if(!DexBridge.isSDKEnabled("com.apptentive")) {
			super.onDestroy();
			return;
		}
		StartTimeStats startTimeStats = StartTimeStats.getInstance();
		startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/celebs/CelebsViewActivity;->onDestroy()V");
		safedk_CelebsViewActivity_onDestroy_1d9b43c3773adf39c0971126a03bf3c9();
		startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/celebs/CelebsViewActivity;->onDestroy()V");
	}
	
	protected void safedk_CelebsViewActivity_onDestroy_1d9b43c3773adf39c0971126a03bf3c9()
	{
		// Runs the gated superclass destroy, then releases the ad view and drops every view,
		// controller and fragment reference. After this, showAd does nothing.
		safedk_PrimaryActionActivity_onDestroy_e682a64ccb2d8d0adc34bcfcc3392d80(this);
		
		if(_adView != null) {
			AdUtility.destroyAd(_adView);
			_adView = null;
		}
		
		_adController = null;
		_container = null;
		_contentContainer = null;
		_currentPeople = null;
	}

	@Override
	public RelativeLayout.LayoutParams setPrimaryActionButtonPosition(RelativeLayout.LayoutParams params)
	{
		// Bottom-right anchoring; each 16 margin is converted by DisplayUtility.toPixels and
		// truncated to int.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		params.bottomMargin = (int) DisplayUtility.toPixels(16);
		params.rightMargin = (int) DisplayUtility.toPixels(16);
		
		return params;
	}
	
	@Override
	public int getPrimaryActionButtonResource()
	{
		// Drawable used for the primary action button.
		return R.drawable.share_black;
	}
	
	private FrameLayout createAdContainer()
	{
		// The ad type comes from the "celebrity_adhesion" slot of the app's ads configuration. The
		// container has a black background, fills its parent and places the ad at bottom centre.
		FrameLayout container = (FrameLayout) AdUtility.createAdContainer(TMZApplication.get().getAppConfig().getAdsConfiguration().getAdTypeFromSlot("celebrity_adhesion"), new AdViewParams(Color.BLACK, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		
		final float scale = getResources().getDisplayMetrics().density;
		// 60 dp is converted to pixels with rounding. Density 2.625 gives 157.5 + 0.5 = 158 px;
		// density 1.5 gives 90.5, truncated to 90 px.
		int height = (int) (60 * scale + 0.5f);
	
		// Expects the created container to already hold the ad view as its first child.
		_adView = container.getChildAt(0);
		ViewGroup.LayoutParams adParams = _adView.getLayoutParams();
		// The existing layout params object is changed in place to a full-width strip of the
		// computed height.
		adParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		adParams.height = height;
		
		_adController = new CollapsingViewController(_adView);
		// Passes false to setStickySide on the controller that collapses and expands the ad view.
		_adController.setStickySide(false);
		
		return container;
	}
	
	public void showAd()
	{
		// No-op before the ad container exists or after destroy.
		if(_adController != null) {
			_adController.expand();
		}
	}
	
	public void hideAd()
	{
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Each touch goes to DetectTouchUtils.activityOnTouch, then is dispatched normally; the
		// superclass result is returned unchanged.
		DexBridge.isSDKEnabled("com.apptentive");
		DetectTouchUtils.activityOnTouch(event);
		return super.dispatchTouchEvent(event);
	}
	
	// Skips the replace when there is no fragment.
	public static FragmentTransaction safedk_FragmentTransaction_replace_62ca9f4c2a58eae62523743e0cb47df2(FragmentTransaction transaction, int containerViewId, Fragment fragment)
	{
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/FragmentTransaction;->replace(ILandroid/app/Fragment;)Landroid/app/FragmentTransaction;");
		if(fragment == null) {
			return transaction;
		}
		return transaction.replace(containerViewId, fragment);
	}
	
	/**
	 * With the gate on, times GoogleAnalytics.getInstance and returns the real instance.
	 */
	public static GoogleAnalytics safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(Context context)
	{
		Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
		// A placeholder object stands in while the SDK is disabled
		if(!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
			return (GoogleAnalytics) DexBridge.generateEmptyObject("Lcom/google/android/gms/analytics/GoogleAnalytics;");
		}
		StartTimeStats startTimeStats = StartTimeStats.getInstance();
		startTimeStats.startMeasure("com.google.android.gms.analytics", "Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
		startTimeStats.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
		return analytics;
	}
	
	/**
	 * Reports the activity start only when the analytics gate is on. Its analytics argument comes
	 * from the getInstance wrapper above.
	 */
	public static void safedk_GoogleAnalytics_reportActivityStart_fb397d3a3858aebd2210837cbb32049b(GoogleAnalytics analytics, Activity activity)
	{
		Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
		if(!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
			return;
		}
		StartTimeStats startTimeStats = StartTimeStats.getInstance();
		startTimeStats.startMeasure("com.google.android.gms.analytics", "Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
		analytics.reportActivityStart(activity);
		startTimeStats.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
	}
	
	/**
	 * Same gate and timing as the start report, for reportActivityStop.
	 */
	public static void safedk_GoogleAnalytics_reportActivityStop_86ebf951a13c4966d19cb9151be46dc2(GoogleAnalytics analytics, Activity activity)
	{
		Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
		if(!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
			return;
		}
		StartTimeStats startTimeStats = StartTimeStats.getInstance();
		startTimeStats.startMeasure("com.google.android.gms.analytics", "Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
		analytics.reportActivityStop(activity);
		startTimeStats.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
	}
	
	// Returns 0 when there is no intent.
	public static int safedk_Intent_getIntExtra_97da7053a853e359d46ad61039c31a36(Intent intent, String name, int defaultValue)
	{
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getIntExtra(Ljava/lang/String;I)I");
		if(intent == null) {
			return 0;
		}
		return intent.getIntExtra(name, defaultValue);
	}
	
	/**
	 * Skips the superclass onCreate when the gate is off. The cast lets this static method call
	 * the private super$ method, which is reachable inside this class. Passing any other
	 * PrimaryActionActivity throws ClassCastException.
	 */
	public static void safedk_PrimaryActionActivity_onCreate_4c1854c72456e33ab67fb52ed47188bc(PrimaryActionActivity activity, Bundle savedInstanceState)
	{
		Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onCreate(Landroid/os/Bundle;)V");
		if(!DexBridge.isSDKEnabled("com.apptentive")) {
			return;
		}
		StartTimeStats startTimeStats = StartTimeStats.getInstance();
		startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onCreate(Landroid/os/Bundle;)V");
		((CelebsViewActivity) activity).super$onCreate(savedInstanceState);
		startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onCreate(Landroid/os/Bundle;)V");
	}
	
	/**
	 * Gated, timed route to the superclass onDestroy, following the onCreate wrapper's pattern.
	 */
	public static void safedk_PrimaryActionActivity_onDestroy_e682a64ccb2d8d0adc34bcfcc3392d80(PrimaryActionActivity activity)
	{
		Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onDestroy()V");
		if(!DexBridge.isSDKEnabled("com.apptentive")) {
			return;
		}
		StartTimeStats startTimeStats = StartTimeStats.getInstance();
		startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onDestroy()V");
		((CelebsViewActivity) activity).super$onDestroy();
		startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onDestroy()V");
	}
	
	/**
	 * Gated, timed route to the superclass onResume.
	 */
	public static void safedk_PrimaryActionActivity_onResume_79c159c697f1c47a0105d35990677058(PrimaryActionActivity activity)
	{
		Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onResume()V");
		if(!DexBridge.isSDKEnabled("com.apptentive")) {
			return;
		}
		StartTimeStats startTimeStats = StartTimeStats.getInstance();
		startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onResume()V");
		((CelebsViewActivity) activity).super$onResume();
		startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onResume()V");
	}
	
	/**
	 * Gated, timed route to the superclass onStart.
	 */
	public static void safedk_PrimaryActionActivity_onStart_dcd3fb7ddbc1448d79f01bb375662c3e(PrimaryActionActivity activity)
	{
		Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onStart()V");
		if(!DexBridge.isSDKEnabled("com.apptentive")) {
			return;
		}
		StartTimeStats startTimeStats = StartTimeStats.getInstance();
		startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onStart()V");
		((CelebsViewActivity) activity).super$onStart();
		startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onStart()V");
	}
	
	/**
	 * Gated, timed route to the superclass onStop.
	 */
	public static void safedk_PrimaryActionActivity_onStop_92ac9bfa9d0b340400af82cfbd4c1f3c(PrimaryActionActivity activity)
	{
		Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onStop()V");
		if(!DexBridge.isSDKEnabled("com.apptentive")) {
			return;
		}
		StartTimeStats startTimeStats = StartTimeStats.getInstance();
		startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onStop()V");
		((CelebsViewActivity) activity).super$onStop();
		startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/PrimaryActionActivity;->onStop()V");
	}
	
	/**
	 * Static wrappers cannot use super, so these private bridges call the PrimaryActionActivity
	 * implementations for them.
	 */
	private void super$onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	private void super$onDestroy()
	{
		super.onDestroy();
	}
	
	private void super$onResume()
	{
		super.onResume();
	}
	
	private void super$onStart()
	{
		super.onStart();
	}
	
	private void super$onStop()
	{
		super.onStop();
	}
}
