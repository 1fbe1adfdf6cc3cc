/*
 * Shows the photos section as a swipeable pager whose pages stay in step with a tab header.
 * Selecting a page stores its index, highlights the matching tab and sends analytics; tapping a
 * tab either switches page or scrolls the open list to the top. onCreate builds the pager and
 * reads the start page from the launching intent, and initialize later wires the adapter,
 * listeners, header and a ten-second refresh timer onto that pager. The timer and onResume both
 * refresh the adapter through performUpdate, and onPause cancels the timer. Lifecycle and library
 * calls go through wrappers that log, time and skip the call when the matching SDK is disabled.
 */
package co.dorrilia.tmz.view.photos;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.Collection;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.view.animate.HeaderBarResizer;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.generic.FeedFragment;
import co.dorrilia.tmz.view.generic.FeedPagerAdapter;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.HackyViewPager;
import co.dorrilia.widgets.header.TabHeader;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

/**
 * Acts as the tab header's button listener, the timer's update target and the feed fragments'
 * item-selection callback, so all three paths lead back into the same pager.
 */
public class PhotosSectionActivity extends BaseActivity implements TabHeader.OnButtonSelectedListener,
		TimerUtility.TimedUpdate, FeedFragment.FeedItemSelected<Entity<?,?>>
{
	/*Tab state*/
	int					_selectedTab;
	/**
	 * Built in code during onCreate and used by initialize, so initialize depends on onCreate
	 * having run first.
	 */
	ViewPager 			_viewPager;
	/**
	 * Stays null until initialize runs, which is why performUpdate checks it.
	 */
	FeedPagerAdapter 	_pagerAdapter;

	/**
	 * Assigned in initialize; the page-change listener reads it, so no page selection may fire
	 * before it is set.
	 */
	TabHeader _tabHeader;
	/**
	 * Handle for the repeating refresh; it stays null until initialize, so onResume and onPause
	 * check it before restarting or cancelling.
	 */
	TimerUtility.UpdateEvent _update;


	/**
	 * Intent extra key holding the page index to open first.
	 */
	public static final String START_PAGE = "START_PAGE";
	/**
	 * Page index read from the intent in onCreate and applied as the last step of initialize.
	 */
	int startpage;

	/**
	 * Passes logConstructorStart() to the private constructor so the log line and stats lookup
	 * happen before the delegated body runs, and the measurement is stopped once that body
	 * returns.
	 */
	public PhotosSectionActivity()
	{
		this(logConstructorStart());
		StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;-><init>()V");
	}

	/**
	 * The stats argument only selects this overload; the body logs and starts the constructor
	 * measurement when the SDK is enabled.
	 */
	private PhotosSectionActivity(StartTimeStats stats)
	{
		Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;-><init>()V");
		DexBridge.startMeasureIfSDKEnabled("com.apptentive|Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;-><init>()V");
	}

	/* Logs the construction and supplies the measurement instance before the delegating constructor runs. */
	private static StartTimeStats logConstructorStart()
	{
		Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;-><init>()V");
		return StartTimeStats.getInstance();
	}
	
	/**
	 * When the SDK is disabled, the base onCreate still runs before finish(), and the early return
	 * skips all other setup. Otherwise the real body runs between start and stop of a timing
	 * measurement.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;->onCreate(Landroid/os/Bundle;)V");
		if (!DexBridge.isSDKEnabled("com.apptentive")) {
			super.onCreate(savedInstanceState);
			finish();
			return;
		}
		LocationBridge.monitorLocationAccess("com.apptentive", getIntent(), "onCreate");
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.apptentive",
				"Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;->onCreate(Landroid/os/Bundle;)V");
		safedk_PhotosSectionActivity_onCreate_ff8d2f084a85aeeab36d212f8592ffca(savedInstanceState);
		instance.stopMeasure("Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;->onCreate(Landroid/os/Bundle;)V");
	}

	/**
	 * Real creation logic, run from onCreate only when the SDK check passes.
	 */
	protected void safedk_PhotosSectionActivity_onCreate_ff8d2f084a85aeeab36d212f8592ffca(Bundle savedInstanceState)
	{
		
		safedk_BaseActivity_onCreate_720b0a3c139917139e0dd957377fd638(this, savedInstanceState);
		_viewPager = new HackyViewPager(this);
		// A view built in code has no id, and fragment pages attached to the pager need their
		// container to have one.
		_viewPager.setId(R.id.list_viewpager);

		// Falls back to page 0 when the extra is absent or the intent is null.
		startpage = safedk_Intent_getIntExtra_97da7053a853e359d46ad61039c31a36(getIntent(), START_PAGE, 0);
		
		((TMZApplication)getApplication()).getTracker(TMZApplication.TrackerName.APP_TRACKER);
		
	}
	
	/**
	 * Runs the base onStart first, then reports the activity start to Google Analytics through the
	 * gated wrappers.
	 */
	@Override
	protected void onStart() { 
		safedk_BaseActivity_onStart_56f8c15648e102f03b0b313e54a7bd47(this);
	    safedk_GoogleAnalytics_reportActivityStart_fb397d3a3858aebd2210837cbb32049b(safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(this), this);
	}
	
	/**
	 * Mirrors onStart: base onStop first, then the analytics stop report.
	 */
	@Override
	protected void onStop() { 
		safedk_BaseActivity_onStop_b98295f4512ffe8b53be0e2357d7b257(this);
	    safedk_GoogleAnalytics_reportActivityStop_86ebf951a13c4966d19cb9151be46dc2(safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(this), this);   
	}

	/**
	 * Builds the paging UI on top of the pager made in onCreate. The order matters: the adapter
	 * and listener are attached, then the content and header are set up, and the start page is
	 * selected last.
	 */
	@Override
	protected void initialize(TMZDataSource source, boolean _forceRefresh)
	{
		_pagerAdapter = new PhotosPagerAdapter(getFragmentManager());
		_viewPager.setAdapter(_pagerAdapter);
		// On each page change it stores the index, highlights the matching tab, then tracks an
		// action and a state named after the tab.
		_viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				safedk_putField_I__selectedTab_ae3fc7952d91cfb425d228d66feaec70(PhotosSectionActivity.this, position);
				safedk_getField_TabHeader__tabHeader_4932e97a4451963a24d68a4637603903(PhotosSectionActivity.this).selectTab(position);
				String tabname = safedk_PhotosSectionActivity_access$000_82ea80c9c8123660631d83b151465857(PhotosSectionActivity.this, position);
				
				// Only index 0 counts as Top Photos; index 1 and any other value fall to the
				// galleries branch. For example, position 1 gives tabname "Galleries" and the
				// state label "Photo Galleries".
				switch(position)
				{
				case 0:
					Omniture.trackAction(OmnitureActions.topPhotosAction);
					Omniture.trackState(new OmnitureStates.PhotosTabsState(tabname, "Top Photos"));
					break;
				case 1:
				default:
					Omniture.trackAction(OmnitureActions.photoGalleriesAction);
					Omniture.trackState(new OmnitureStates.PhotosTabsState(tabname, "Photo Galleries"));
					break;
				}	
			}

			// Timed, gated call to getTabName; when the SDK is disabled it returns
			// DexBridge.generateEmptyObject's value instead of the tab name.
			public String safedk_PhotosSectionActivity_access$000_82ea80c9c8123660631d83b151465857(PhotosSectionActivity activity, int position) {
				Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;->access$000(Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;I)Ljava/lang/String;");
				if (!DexBridge.isSDKEnabled("com.apptentive")) {
					return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
				}
				StartTimeStats instance = StartTimeStats.getInstance();
				instance.startMeasure("com.apptentive",
						"Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;->access$000(Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;I)Ljava/lang/String;");
				String tabName = activity.getTabName(position);
				instance.stopMeasure("Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;->access$000(Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;I)Ljava/lang/String;");
				return tabName;
			}

			// Timed read of _tabHeader. When the SDK is disabled it returns the generated
			// placeholder, and selectTab is then called on that.
			public TabHeader safedk_getField_TabHeader__tabHeader_4932e97a4451963a24d68a4637603903(PhotosSectionActivity activity) {
				Logger.d("Apptentive|SafeDK: Field> Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;->_tabHeader:Lco/dorrilia/widgets/header/TabHeader;");
				if (!DexBridge.isSDKEnabled("com.apptentive")) {
					return (TabHeader) DexBridge.generateEmptyObject("Lco/dorrilia/widgets/header/TabHeader;");
				}
				StartTimeStats instance = StartTimeStats.getInstance();
				instance.startMeasure("com.apptentive",
						"Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;->_tabHeader:Lco/dorrilia/widgets/header/TabHeader;");
				TabHeader header = activity._tabHeader;
				instance.stopMeasure("Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;->_tabHeader:Lco/dorrilia/widgets/header/TabHeader;");
				return header;
			}

			// Timed write of _selectedTab; when the SDK is disabled the field keeps its old value.
			public void safedk_putField_I__selectedTab_ae3fc7952d91cfb425d228d66feaec70(PhotosSectionActivity activity, int selectedTab) {
				Logger.d("Apptentive|SafeDK: Field> Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;->_selectedTab:I");
				if (!DexBridge.isSDKEnabled("com.apptentive")) {
					return;
				}
				StartTimeStats instance = StartTimeStats.getInstance();
				instance.startMeasure("com.apptentive",
						"Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;->_selectedTab:I");
				activity._selectedTab = selectedTab;
				instance.stopMeasure("Lco/dorrilia/tmz/view/photos/PhotosSectionActivity;->_selectedTab:I");
			}
		});
		
		// Calls performUpdate every 10000 ms, that is every ten seconds, while the timer runs.
		_update= TimerUtility.setInterval(this, 10000);
		
		setContent(_viewPager);
		// Wraps the base class's header bar for resizing.
		_headerBarResizer= new HeaderBarResizer(getHeaderBar());
		// Looked up only after setContent, and header buttons are then built from the same adapter
		// that feeds the pager, so tab index and page index match.
		_tabHeader = (TabHeader) findViewById(R.id.header_tabs);
		_tabHeader.setButtons(_pagerAdapter);
		_tabHeader.setOnButtonSelectedListener(this);

		// Comes after the header is assigned, because a page change here fires the listener above,
		// and that listener calls into the header.
		_viewPager.setCurrentItem(startpage);

	}

	/**
	 * Maps index 0 to "Top Photos" and 1 to "Galleries"; any other index returns null.
	 */
	private String getTabName(int position)
	{
		String str  = null;
		switch(position)
		{
		case 0: str = "Top Photos";
			break;
		case 1: str = "Galleries";
			break;
		}
		return str;
	}

	/**
	 * buttonId is used directly as a page index. A different page is scrolled to with animation,
	 * while the current page instead has its list scrolled to the top.
	 */
	@Override
	public void onButtonSelected(int buttonId)
	{
		if(_viewPager.getCurrentItem() != buttonId)
			_viewPager.setCurrentItem(buttonId, true);
		else/*already selected, scroll to top*/
			scrollCurrentListToTop();
	}

	/**
	 * Shared by the timer callback and onResume; it does nothing before initialize has created the
	 * adapter.
	 */
	@Override
	public void performUpdate()
	{
		if(_pagerAdapter!=null)
			_pagerAdapter.update();
	}

	/**
	 * Reports the state for _selectedTab, which is 0 until a page-selected event changes it. It
	 * then refreshes at once and restarts the periodic timer.
	 */
	@Override
	public void onResume()
	{
	    safedk_BaseActivity_onResume_bb099aa9de3756e57a568bf1bb3be84c(this);
		Omniture.trackState(new OmnitureStates.PhotosState(getTabName(_selectedTab)));
		performUpdate();
		if(_update!=null)
			_update.restart();
	}

	/**
	 * Stops the periodic refresh so the adapter is not updated while the activity is paused.
	 */
	@Override
	public void onPause()
	{	
		safedk_BaseActivity_onPause_71201806f16df4432570014825a5437a(this);
		if(_update!=null)
			_update.cancel();
	}

	/**
	 * Gallery is checked first and opened with request code 11. A Collection opens its feed and
	 * records a page state named by its title, and any other entity is only logged.
	 */
	@Override
	public void onSelectFeedItem(Entity<?,?> entity, int id, View view)
	{
		if(entity instanceof  Gallery) //nested gallery display
		{
			Gallery gal = (Gallery)entity;
			
			ActivityLauncher.launchEntityViewWithRequest(this,11,gal);
			
		}
		else if(entity instanceof Collection)
		{
			ActivityLauncher.launchCollectionFeedView(this, entity);
			Omniture.trackState(new OmnitureStates.PhotoGalleryPageState(entity.getTitle()));
		}
		else
			Utility.log("Unknown selection...");
	}

	/**
	 * Runs the base reselect handling, moves to page 0 through the normal button path, then
	 * scrolls whatever fragment the adapter reports as current.
	 */
	@Override
	protected void onActivityReselected()
	{
		safedk_BaseActivity_onActivityReselected_0f3620c7228045ed7e457160684083f6(this);
		onButtonSelected(0);
		scrollCurrentListToTop();
	}

	/**
	 * Needs _pagerAdapter to be set, so it must run after initialize. It does nothing if there is
	 * no current fragment yet or the fragment has no list view.
	 */
	private void scrollCurrentListToTop()
	{
		FeedFragment fragment = (FeedFragment) _pagerAdapter.getCurrentFragment();
		if(fragment!=null)
		{
			AbsListView feedView = fragment.getFeedView();
			if(feedView!=null)
				feedView.smoothScrollToPosition(0);
		}
	}
	
	/**
	 * Sends every touch to the touch detector before normal dispatch and returns the base class's
	 * result unchanged.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		DexBridge.isSDKEnabled("com.apptentive");
		// Touch detector
		DetectTouchUtils.activityOnTouch(event);
		return super.dispatchTouchEvent(event);
	}
	
	/* SafeDK measurement wrappers: each is skipped entirely when the SDK is disabled. */
	public static void safedk_BaseActivity_onActivityReselected_0f3620c7228045ed7e457160684083f6(BaseActivity activity) {
		Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onActivityReselected()V");
    	if (!DexBridge.isSDKEnabled("com.apptentive")) {
    		return;
    	}
    	StartTimeStats instance = StartTimeStats.getInstance();
    	instance.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onActivityReselected()V");
    	((PhotosSectionActivity) activity).super$onActivityReselected();
    	instance.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onActivityReselected()V");
    }

    /**
     * Static wrappers cannot call super directly, so each one goes through a private super$ method
     * on the activity. If the SDK is disabled here, the base onCreate is skipped too.
     */
    public static void safedk_BaseActivity_onCreate_720b0a3c139917139e0dd957377fd638(BaseActivity activity, Bundle savedInstanceState) {
    	Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
    	if (!DexBridge.isSDKEnabled("com.apptentive")) {
    		return;
    	}
    	StartTimeStats instance = StartTimeStats.getInstance();
    	instance.startMeasure("com.apptentive",
    			"Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
    	((PhotosSectionActivity) activity).super$onCreate(savedInstanceState);
    	instance.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    /**
     * Same pattern for onPause; when the SDK is disabled the base onPause does not run.
     */
    public static void safedk_BaseActivity_onPause_71201806f16df4432570014825a5437a(BaseActivity activity) {
    	Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onPause()V");
    	if (!DexBridge.isSDKEnabled("com.apptentive")) {
    		return;
    	}
    	StartTimeStats instance = StartTimeStats.getInstance();
    	instance.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onPause()V");
    	((PhotosSectionActivity) activity).super$onPause();
    	instance.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onPause()V");
    }

    /**
     * Same pattern for onResume, gated on the same SDK flag.
     */
    public static void safedk_BaseActivity_onResume_bb099aa9de3756e57a568bf1bb3be84c(BaseActivity activity) {
    	Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onResume()V");
    	if (!DexBridge.isSDKEnabled("com.apptentive")) {
    		return;
    	}
    	StartTimeStats instance = StartTimeStats.getInstance();
    	instance.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onResume()V");
    	((PhotosSectionActivity) activity).super$onResume();
    	instance.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onResume()V");
    }

    public static void safedk_BaseActivity_onStart_56f8c15648e102f03b0b313e54a7bd47(BaseActivity activity) {
    	Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onStart()V");
    	if (!DexBridge.isSDKEnabled("com.apptentive")) {
    		return;
    	}
    	StartTimeStats instance = StartTimeStats.getInstance();
    	instance.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onStart()V");
    	((PhotosSectionActivity) activity).super$onStart();
    	instance.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onStart()V");
    }

    public static void safedk_BaseActivity_onStop_b98295f4512ffe8b53be0e2357d7b257(BaseActivity activity) {
    	Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onStop()V");
    	if (!DexBridge.isSDKEnabled("com.apptentive")) {
    		return;
    	}
    	StartTimeStats instance = StartTimeStats.getInstance();
    	instance.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onStop()V");
    	((PhotosSectionActivity) activity).super$onStop();
    	instance.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onStop()V");
    }

    /**
     * When analytics is disabled, callers receive DexBridge.generateEmptyObject's value rather
     * than the real GoogleAnalytics instance, and onStart/onStop pass that value on to the report
     * wrappers.
     */
    public static GoogleAnalytics safedk_GoogleAnalytics_getInstance_d23d00be1ffddd89788dcf13c243efbf(Context context) {
		Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
		if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
			return (GoogleAnalytics) DexBridge.generateEmptyObject("Lcom/google/android/gms/analytics/GoogleAnalytics;");
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.google.android.gms.analytics",
				"Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
		GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
		instance.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
		return googleAnalytics;
     }
    
    /**
     * Gated on the analytics flag rather than the one used for the lifecycle wrappers, so each
     * check can skip its call independently.
     */
    public static void safedk_GoogleAnalytics_reportActivityStart_fb397d3a3858aebd2210837cbb32049b(GoogleAnalytics googleAnalytics, Activity activity) {
		Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
		if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.google.android.gms.analytics",
				"Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
		googleAnalytics.reportActivityStart(activity);
		instance.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
     }

    public static void safedk_GoogleAnalytics_reportActivityStop_86ebf951a13c4966d19cb9151be46dc2(GoogleAnalytics googleAnalytics, Activity activity) {
		Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
		if (!DexBridge.isSDKEnabled("com.google.android.gms.analytics")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.google.android.gms.analytics",
				"Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
		googleAnalytics.reportActivityStop(activity);
		instance.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
     }
    
    /**
     * Unlike the other wrappers it only logs and is never gated on an SDK flag. A null intent
     * gives 0 whatever defaultValue is; with the default of 0 used in onCreate, both cases give
     * page 0.
     */
    public static int safedk_Intent_getIntExtra_97da7053a853e359d46ad61039c31a36(Intent intent, String name, int defaultValue) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getIntExtra(Ljava/lang/String;I)I");
		if (intent == null){
			return 0;
		}
		return intent.getIntExtra(name, defaultValue);
	}

	/**
	 * Private super$ helpers expose the base class methods to the static wrappers above.
	 */
	private void super$onActivityReselected() {
		super.onActivityReselected();
	}

	private void super$onCreate(Bundle arg1) {
		super.onCreate(arg1);
	}

	private void super$onPause() {
		super.onPause();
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
