/*
 * Shows a two-page video screen: a ViewPager of feed fragments from VideosPagerAdapter, with a
 * TabHeader whose buttons follow the pages. Swiping updates the header and sends analytics.
 * Tapping a header button moves the pager or scrolls the current list to the top. An interval
 * timer asks the adapter to update while the activity is resumed. onCreate only builds the pager,
 * and the adapter, timer and header are set in initialize, so onResume and performUpdate check for
 * null. Tapped feed items are routed by type, and loaded video arrays are passed to the cast base
 * class.
 */
package co.dorrilia.tmz.view.videos;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.AbsListView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.entities.VideoCategory;
import co.dorrilia.tmz.data.model.entitylists.EntityList;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.view.animate.HeaderBarResizer;
import co.dorrilia.tmz.view.gcast.BaseGCastActivity;
import co.dorrilia.tmz.view.generic.ErrorDialogDataListener;
import co.dorrilia.tmz.view.generic.FeedFragment;
import co.dorrilia.tmz.view.generic.FeedPagerAdapter;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.widgets.HackyViewPager;
import co.dorrilia.widgets.header.TabHeader;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;

public class VideosActivity extends BaseGCastActivity implements TabHeader.OnButtonSelectedListener, TimerUtility.TimedUpdate, FeedFragment.FeedItemSelected<Entity<?, ?>>
{
    ViewPager _viewPager;
    TabHeader _tabHeader;
    FeedPagerAdapter _pagerAdapter;
    TimerUtility.UpdateEvent _update;
    int _selectedTab;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The pager is built in code rather than inflated, so it has no id until one is set here.
        _viewPager = new HackyViewPager(this);
        _viewPager.setId(R.id.list_viewpager);

        ((TMZApplication) this.getApplication()).getTracker(TMZApplication.TrackerName.APP_TRACKER);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void initialize(TMZDataSource dataSource, boolean isRestoringState)
    {
        _pagerAdapter = new VideosPagerAdapter(getFragmentManager());
        // _onContentLoaded receives each loaded feed and forwards only Video arrays to
        // setGCastLatestVideos.
        _pagerAdapter.setDataLoadedListener(_onContentLoaded);
        _viewPager.setAdapter(_pagerAdapter);
        _viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // _selectedTab is stored so onResume can report the current tab. The header is
                // synced here, so a swipe and a tap leave the same state.
                _selectedTab = position;
                _tabHeader.selectTab(position);
                String tabName = getTabName(position);

                // Page 0 is the top-videos list, and every other position is reported as video
                // categories.
                if (position == 0)
                {
                    Omniture.trackAction(OmnitureActions.topVideosAction);
                    Omniture.trackState(new OmnitureStates.VideosTabsState(tabName, "Top Videos"));
                }
                else
                {
                    Omniture.trackAction(OmnitureActions.videoCategoriesAction);
                    Omniture.trackState(new OmnitureStates.VideosTabsState(tabName, "Video Categories"));
                }
            }
        });

        // Calls performUpdate on this activity with an interval of 10000. onPause cancels the
        // returned event and onResume restarts it.
        _update = TimerUtility.setInterval(this, 10000);
        setContent(_viewPager);

        // setup header
        _headerBarResizer = new HeaderBarResizer(getHeaderBar());
        // The header is looked up only after setContent has run.
        _tabHeader = (TabHeader) findViewById(R.id.header_tabs);
        _tabHeader.setButtons(_pagerAdapter);
        _tabHeader.setOnButtonSelectedListener(this);
    }

    @Override
    public void onButtonSelected(int position)
    {
        // Tapping another tab animates the pager there, and onPageSelected then updates the state.
        // Tapping the tab already shown scrolls its list to the top instead.
        if (_viewPager.getCurrentItem() != position)
        {
            _viewPager.setCurrentItem(position, true);
        }
        else
        {
            scrollCurrentListToTop();
        }
    }

    @Override
    public void performUpdate()
    {
        // This stays null until initialize runs, so a call that comes earlier does nothing.
        if (_pagerAdapter != null)
            _pagerAdapter.update();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Reports the stored tab, so returning to the screen with _selectedTab at 1 logs
        // "Categories".
        Omniture.trackState(new OmnitureStates.VideosState(getTabName(_selectedTab)));
        performUpdate();

        if (_update != null)
        {
            _update.restart();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        if (_update != null)
        {
            _update.cancel();
        }
    }

    @Override
    public void onSelectFeedItem(Entity<?, ?> entity, int position, View clickedView)
    {
        // Videos open an entity view, and categories open a video feed and are tracked. Any other
        // entity type is ignored.
        if (entity instanceof Video)
        {
            ActivityLauncher.launchEntityView(this, 12, (Video) entity);
        }
        else if (entity instanceof VideoCategory)
        {
            ActivityLauncher.launchVideoFeedView(this, entity);
            Omniture.trackState(new OmnitureStates.VideoCategoryPageState(entity.getTitle()));
            Omniture.trackAction(new OmnitureActions.VideoCategoryLinkAction(entity.getTitle()));
        }
    }

    @Override
    protected void onActivityReselected()
    {
        super.onActivityReselected();

        // Goes to the first tab and scrolls the current list to the top. When the first tab was
        // already showing, the list is scrolled by both calls.
        onButtonSelected(0);
        scrollCurrentListToTop();
    }

    private void scrollCurrentListToTop()
    {
        // Both the fragment and its list view may be null, so each is checked before scrolling.
        FeedFragment fragment = ((FeedFragment) _pagerAdapter.getCurrentFragment());

        if (fragment != null)
        {
            AbsListView feedView = fragment.getFeedView();

            if (feedView != null)
            {
                feedView.smoothScrollToPosition(0);
            }
        }
    }

    private String getTabName(int index)
    {
        String from = null;

        // Only indices 0 and 1 have names, and any other index returns null.
        switch (index)
        {
            case 0:
                from = "Top Videos";
                break;
            case 1:
                from = "Categories";
                break;
        }
        return from;
    }

    private DataListener _onContentLoaded = new ErrorDialogDataListener(this)
    {
        @Override
        public void onDataReady(TMZDataSource dataSource)
        {
            if (dataSource != null)
            {
                // Item arrays of any other type are ignored.
                EntityList list = (EntityList) dataSource.getData();

                if (list.getItems() instanceof Video[])
                {
                    setGCastLatestVideos((Video[]) list.getItems());
                }
            }
        }
    };
}
