/*
 * Hosts the Celebs section as a two-tab ViewPager backed by CelebsPagerAdapter and kept in step
 * with a TabHeader: swiping selects the matching header button, and tapping a button moves the
 * pager or, on the current tab, scrolls its list to the top. Page changes and onResume report
 * Omniture actions and states, Google Analytics is told of start and stop, and a repeating timer
 * calls performUpdate to refresh the adapter. Superclass lifecycle calls and some field reads and
 * writes pass through static helpers that first check DexBridge.isSDKEnabled and wrap the work in
 * StartTimeStats measurements; when that check fails, the step is skipped.
 */
package co.dorrilia.tmz.view.celebs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.People;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.view.animate.HeaderBarResizer;
import co.dorrilia.tmz.view.celebs.viewholders.WhosHotViewHolder;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.generic.FeedFragment;
import co.dorrilia.tmz.view.generic.FeedPagerAdapter;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.widgets.header.TabHeader;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

public class CelebsSectionActivity extends BaseActivity implements TabHeader.OnButtonSelectedListener, TimerUtility.TimedUpdate, FeedFragment.FeedItemSelected<People>
{
    /**
     * Created in createSection and wired to the adapter in initialize; onButtonSelected and
     * scrollCurrentListToTop use these without null checks, so they rely on initialize having run.
     */
    ViewPager         _viewPager;
    FeedPagerAdapter  _pagerAdapter;
    /**
     * Handle to the repeating timer; it stays null until initialize runs, which is why onResume
     * and onPause check it.
     */
    TimerUtility.UpdateEvent _update;

    TabHeader         _tabHeader;
    /**
     * Last page reported by onPageSelected; it stays 0 (Who's Hot) until the first page change,
     * and onResume turns it into the tracked state name.
     */
    int               _selectedTab;

    // Starts SafeDK timing of the construction when the SDK is enabled
    private CelebsSectionActivity(StartTimeStats startTimeStats)
    {
        super();
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.apptentive|Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;-><init>()V");
    }

    /**
     * Android builds the activity through this no-argument constructor; it chains to the private
     * one, which starts the construction measurement, and stops that measurement here once
     * construction is done.
     */
    public CelebsSectionActivity()
    {
        this( StartTimeStats.getInstance() );
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;-><init>()V");
        StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;-><init>()V");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;->onCreate(Landroid/os/Bundle;)V");
        // With the SDK gate off, only the superclass onCreate runs and the activity finishes at
        // once, so createSection and the pager are never built.
        if ( !DexBridge.isSDKEnabled("com.apptentive") )
        {
            super.onCreate( savedInstanceState );
            finish();
            return;
        }
        LocationBridge.monitorLocationAccess("com.apptentive", getIntent(), "onCreate");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.apptentive",
                "Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;->onCreate(Landroid/os/Bundle;)V");
        // createSection runs between startMeasure and stopMeasure so that its time is counted.
        createSection( savedInstanceState );
        instance.stopMeasure("Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    protected void createSection(Bundle savedInstanceState)
    {
        // Routed through callBaseOnCreate, so BaseActivity.onCreate runs only when the SDK gate is
        // on; the pager is built after it.
        callBaseOnCreate( this, savedInstanceState );

        // A view built in code has no id until setId, so the pager gets R.id.list_viewpager here,
        // before initialize attaches the adapter.
        _viewPager = new ViewPager( this );
        _viewPager.setId( R.id.list_viewpager );


        ( (TMZApplication) getApplication() ).getTracker( TMZApplication.TrackerName.APP_TRACKER );
    }


    @Override
    protected void onStart() {
        // BaseActivity.onStart goes through the gated helper, and the Google Analytics start
        // report comes after it.
        callBaseOnStart(this);

        //Calls the GoogleAnalytics.reportActivityStart method to initiate dispatch of data to Google Analytics
        reportActivityStart(getAnalytics(this), this);
    }
    @Override
    protected void onStop() {
        callBaseOnStop(this);
        // The stop report follows the superclass onStop, in the same order as onStart.
        reportActivityStop(getAnalytics(this), this);

    }



    @Override
    protected void initialize(TMZDataSource dataSource, boolean shouldLoad)
    {
        // The adapter is handed the platform FragmentManager from getFragmentManager, the
        // android.app type that CelebsPagerAdapter takes.
        _pagerAdapter = new CelebsPagerAdapter( getFragmentManager() );
        _viewPager.setAdapter( _pagerAdapter );
        _viewPager.addOnPageChangeListener( new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // The position is stored and the header synced before anything is tracked, so the
                // header follows swipes as well as taps.
                writeSelectedTab( CelebsSectionActivity.this, position );
                readTabHeader( CelebsSectionActivity.this ).selectTab( position );
                // readTabName yields "Who's Hot" for 0 and "All" for 1; page 0 reports the Who's
                // Hot action and any other page the All action, and both then report a
                // CelebsTabsState with that name.
                String state = readTabName( CelebsSectionActivity.this, position );


                if(position==0) {
                Omniture.trackAction(OmnitureActions.whosHotAction);
                Omniture.trackState(new OmnitureStates.CelebsTabsState(state));
           } else {

                    Omniture.trackAction(OmnitureActions.celebsAllAction);
                    Omniture.trackState(new OmnitureStates.CelebsTabsState(state) );

                }

            }
        } );

        // Registers this activity as the TimedUpdate target with interval 10000; onPause cancels
        // it and onResume restarts it, so the timer is stopped while the activity is paused.
        _update = TimerUtility.setInterval( this, 10000 );
        setContent( _viewPager );

        // The header bar and tab header are looked up after setContent; setButtons takes the
        // adapter, so the header's buttons follow the adapter's page count.
        _headerBarResizer = new HeaderBarResizer( getHeaderBar() );

        _tabHeader = (TabHeader) findViewById( R.id.header_tabs );
        _tabHeader.setButtons( _pagerAdapter );
        _tabHeader.setOnButtonSelectedListener( this );

    }

    @Override
    public void onButtonSelected(int index)
    {
        // Tapping another tab animates the pager there, which fires onPageSelected; tapping the
        // tab already shown scrolls its list to the top instead.
        if ( _viewPager.getCurrentItem() != index )
            _viewPager.setCurrentItem( index, true );
        else
            scrollCurrentListToTop();
    }

    @Override
    public void performUpdate()
    {
        // _pagerAdapter is null until initialize has run, and onResume may call this before that.
        if ( _pagerAdapter != null )
            _pagerAdapter.update();
    }

    @Override
    public void onResume()
    {
        callBaseOnResume( this );
        // Uses the mixed-case tab name, for example _selectedTab 1 gives "All"; the update and
        // timer restart that follow refresh content at once rather than after a full interval.
        Omniture.trackState( new OmnitureStates.CelebsState(getTabName(_selectedTab)) );
        performUpdate();
        if ( _update != null )
            _update.restart();
    }

    @Override
    public void onPause()
    {
        callBaseOnPause( this );
        // Cancelling the timer stops performUpdate calls while the activity is not in front.
        if ( _update != null )
            _update.cancel();
    }

    @Override
    public void onSelectFeedItem(People item, int position, View view)
    {
        // The tag holds the row's view holder; only WhosHotViewHolder rows supply an image offset,
        // and all other rows launch with 0.
        Object tag = view.getTag();

        int originalViewY = 0;

        if ( tag instanceof WhosHotViewHolder )
        {
            ImageView originalView = ( (WhosHotViewHolder) tag ).getImageView();
            int[] windowLocation = new int[2];
            int[] containerLocation = new int[2];
            originalView.getLocationInWindow( windowLocation );
            getContentContainer().getLocationInWindow( containerLocation );

            // Vertical offset of the tapped image inside the content container: an image at window
            // y 420 with the container at 150 gives 270, which is passed to the entity view
            // launch.
            originalViewY = windowLocation[1] - containerLocation[1];
        }

        ActivityLauncher.launchEntityView( this, 19, item, originalViewY );
    }

    @Override
    protected void onActivityReselected()
    {
        // Reselecting the section returns to page 0; if page 0 is already shown, onButtonSelected
        // scrolls it to the top and the next call scrolls the current list again.
        callBaseOnActivityReselected( this );
        onButtonSelected( 0 );
        scrollCurrentListToTop();
    }

    private void scrollCurrentListToTop()
    {
        // Either the current fragment or its feed view may be null, and in that case the scroll is
        // skipped.
        FeedFragment<?> fragment = (FeedFragment<?>)_pagerAdapter.getCurrentFragment();
        if(fragment != null) {
            AbsListView view = fragment.getFeedView();
            if ( view != null )
                view.smoothScrollToPosition( 0 );
        }
    }

    /**
     * Mixed-case tab names used for analytics states; any position other than 0 or 1 yields null.
     */
    private String getTabName(int pos){
        String tabName=null;
        switch (pos) {
            case 0:
                tabName="Who's Hot";
                break;
            case 1:
                tabName="All";
                break;

        }
        return tabName;

    }

    /**
     * Static accessor used by the page listener: with the SDK gate on it returns getTabName's
     * result, otherwise whatever DexBridge.generateEmptyObject gives for String, and the Omniture
     * state is then built from that.
     */
    private static String readTabName(CelebsSectionActivity activity, int position)
    {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;->access$000(Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;I)Ljava/lang/String;");
        if ( !DexBridge.isSDKEnabled("com.apptentive") )
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.apptentive",
                "Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;->access$000(Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;I)Ljava/lang/String;");
        String tabName = activity.getTabName( position );
        instance.stopMeasure("Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;->access$000(Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;I)Ljava/lang/String;");
        return tabName;
    }

    /**
     * Same gate for the header read; with the gate off, the listener calls selectTab on the object
     * from generateEmptyObject rather than on _tabHeader.
     */
    private static TabHeader readTabHeader(CelebsSectionActivity activity)
    {
        Logger.d("Apptentive|SafeDK: Field> Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;->_tabHeader:Lco/dorrilia/widgets/header/TabHeader;");
        if ( !DexBridge.isSDKEnabled("com.apptentive") )
            return (TabHeader) DexBridge.generateEmptyObject("Lco/dorrilia/widgets/header/TabHeader;");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.apptentive",
                "Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;->_tabHeader:Lco/dorrilia/widgets/header/TabHeader;");
        TabHeader header = activity._tabHeader;
        instance.stopMeasure("Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;->_tabHeader:Lco/dorrilia/widgets/header/TabHeader;");
        return header;
    }

    /**
     * With the gate off the write is dropped, so _selectedTab keeps its old value and onResume
     * reports that older tab.
     */
    private static void writeSelectedTab(CelebsSectionActivity activity, int selectedTab)
    {
        Logger.d("Apptentive|SafeDK: Field> Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;->_selectedTab:I");
        if ( !DexBridge.isSDKEnabled("com.apptentive") )
            return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.apptentive",
                "Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;->_selectedTab:I");
        activity._selectedTab = selectedTab;
        instance.stopMeasure("Lco/dorrilia/tmz/view/celebs/CelebsSectionActivity;->_selectedTab:I");
    }

    /**
     * Each callBase helper runs the superclass method only with the SDK gate on, timing it between
     * startMeasure and stopMeasure; the cast means any BaseActivity other than a
     * CelebsSectionActivity throws ClassCastException.
     */
    public static void callBaseOnActivityReselected(BaseActivity activity)
    {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onActivityReselected()V");
        if ( !DexBridge.isSDKEnabled("com.apptentive") )
            return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onActivityReselected()V");
        ( (CelebsSectionActivity) activity ).superOnActivityReselected();
        instance.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onActivityReselected()V");
    }

    /**
     * onCreate has already checked the same gate before createSection reaches this helper.
     */
    public static void callBaseOnCreate(BaseActivity activity, Bundle savedInstanceState)
    {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
        if ( !DexBridge.isSDKEnabled("com.apptentive") )
            return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.apptentive",
                "Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
        ( (CelebsSectionActivity) activity ).superOnCreate( savedInstanceState );
        instance.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    public static void callBaseOnPause(BaseActivity activity)
    {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onPause()V");
        if ( !DexBridge.isSDKEnabled("com.apptentive") )
            return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onPause()V");
        ( (CelebsSectionActivity) activity ).superOnPause();
        instance.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onPause()V");
    }

    public static void callBaseOnResume(BaseActivity activity)
    {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onResume()V");
        if ( !DexBridge.isSDKEnabled("com.apptentive") )
            return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onResume()V");
        ( (CelebsSectionActivity) activity ).superOnResume();
        instance.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onResume()V");
    }

    /**
     * onStart and onStop both go through these wrappers, so with the gate off neither BaseActivity
     * method runs.
     */
    public static void callBaseOnStart(BaseActivity activity)
    {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onStart()V");
        if ( !DexBridge.isSDKEnabled("com.apptentive") )
            return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onStart()V");
        ( (CelebsSectionActivity) activity ).superOnStart();
        instance.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onStart()V");
    }

    public static void callBaseOnStop(BaseActivity activity)
    {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->onStop()V");
        if ( !DexBridge.isSDKEnabled("com.apptentive") )
            return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->onStop()V");
        ( (CelebsSectionActivity) activity ).superOnStop();
        instance.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->onStop()V");
    }

    /**
     * Returns GoogleAnalytics.getInstance(context) when the analytics gate is on, and otherwise
     * the generateEmptyObject result for that type.
     */
    public static GoogleAnalytics getAnalytics(Context context)
    {
        Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
        if ( !DexBridge.isSDKEnabled("com.google.android.gms.analytics") )
            return (GoogleAnalytics) DexBridge.generateEmptyObject("Lcom/google/android/gms/analytics/GoogleAnalytics;");
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.analytics",
                "Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
        GoogleAnalytics analytics = GoogleAnalytics.getInstance( context );
        instance.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->getInstance(Landroid/content/Context;)Lcom/google/android/gms/analytics/GoogleAnalytics;");
        return analytics;
    }

    /**
     * Checks the same analytics key as getAnalytics, so when the gate is off at both calls, the
     * object from generateEmptyObject is never used.
     */
    public static void reportActivityStart(GoogleAnalytics analytics, Activity activity)
    {
        Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
        if ( !DexBridge.isSDKEnabled("com.google.android.gms.analytics") )
            return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.analytics",
                "Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
        analytics.reportActivityStart( activity );
        instance.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStart(Landroid/app/Activity;)V");
    }

    public static void reportActivityStop(GoogleAnalytics analytics, Activity activity)
    {
        Logger.d("GooglePlayAnalytics|SafeDK: Call> Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
        if ( !DexBridge.isSDKEnabled("com.google.android.gms.analytics") )
            return;
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.google.android.gms.analytics",
                "Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
        analytics.reportActivityStop( activity );
        instance.stopMeasure("Lcom/google/android/gms/analytics/GoogleAnalytics;->reportActivityStop(Landroid/app/Activity;)V");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        DexBridge.isSDKEnabled("com.apptentive");
        // Every touch is handed to DetectTouchUtils before normal dispatch, and the superclass's
        // return value decides whether the event is consumed.
        DetectTouchUtils.activityOnTouch( event );
        return super.dispatchTouchEvent( event );
    }

    /**
     * A static method cannot call super on an instance, so these private methods expose each
     * BaseActivity lifecycle call to the static callBase helpers.
     */
    private void superOnActivityReselected()
    {
        super.onActivityReselected();
    }

    private void superOnCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
    }

    private void superOnPause()
    {
        super.onPause();
    }

    private void superOnResume()
    {
        super.onResume();
    }

    private void superOnStart()
    {
        super.onStart();
    }

    private void superOnStop()
    {
        super.onStop();
    }
 }
