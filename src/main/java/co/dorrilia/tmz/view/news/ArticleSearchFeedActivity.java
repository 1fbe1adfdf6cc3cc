/*
 * Shows a feed of articles loaded from the API URL given in the launching intent, hosted in a
 * CategoryFeedFragment placed in the header bar layout's content area. initialize builds the
 * fragment and hands it arguments copied from the intent extras. It sets the header title to the
 * intent's Title, which onDataReady later replaces with the loaded item's trimmed title when an
 * ItemResponse arrives. Tapping the title smoothly scrolls the feed back to the top, and selecting
 * an article opens its entity view. onResume asks the fragment to update and restarts the timed
 * update if one is set, and onPause cancels it.
 */
package co.dorrilia.tmz.view.news;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.response.ItemResponse;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.view.animate.HeaderBarResizer;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.generic.CategoryFeedFragment;
import co.dorrilia.tmz.view.generic.FeedFragment;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.utility.Utility;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.partials.LocationBridge;

public class ArticleSearchFeedActivity extends BaseActivity implements TimerUtility.TimedUpdate, FeedFragment.FeedItemSelected<Article>
{
    FeedFragment<Article> _fragment;
    TimerUtility.UpdateEvent _update;

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void loadApiUrl()
    {
        // No data source is passed here; initialize reads the feed URL from the intent extras
        // instead, and it does not read refreshData.
        initialize(null, true);
    }

    @Override
    protected void initialize(TMZDataSource dataSource, boolean refreshData)
    {
        _fragment = new CategoryFeedFragment<>();
        _fragment.setDataLoadedListener(new DataListener()
        {
            @Override
            public void onDataReady(TMZDataSource dataSource)
            {
                // Only an ItemResponse carries the item whose title replaces the intent's title;
                // any other response leaves the header as it is.
                if (dataSource.getData() instanceof ItemResponse)
                {
                    ItemResponse response = (ItemResponse) dataSource.getData();
                    Entity item = response.getItem();

                    Button header = (Button) getHeaderBar().findViewById(R.id.header_text_title);
                    header.setText(item.getTitle().trim());
                }
            }

            @Override
            public void onDataError(TMZDataSource dataSource, String errorMessage, boolean retry)
            {
            }
        });

        // getStringExtra returns null for a missing extra, so a launch without ApiUrl hands the
        // fragment a null URL and a launch without Title leaves the header text empty.
        final String apiUrl = getIntent().getStringExtra("ApiUrl");
        final String title = getIntent().getStringExtra("Title");

        Bundle arguments = new Bundle();
        arguments.putString("ApiUrl", apiUrl);
        arguments.putBoolean("Updateable", true);
        arguments.putBoolean("Refreshable", false);
        arguments.putInt("LayoutResource", R.layout.search_generic_entry);
        // RequestType 1 is the same value the news pager uses for its latest-news and sports
        // pages.
        arguments.putInt("RequestType", 1);

        if (_fragment != null)
            _fragment.setArguments(arguments);

        if (_fragment != null)
            _fragment.makeActive();

        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost that the transaction may not be restored.
        getFragmentManager()
            .beginTransaction()
            .replace(R.id.headerbar_layout_content, _fragment)
            .commitAllowingStateLoss();

        // Uses the same 56 dp height as setHeaderBarLayout, so change both together.
        createHeaderResizer();

        Button header = (Button) getHeaderBar().findViewById(R.id.header_text_title);
        header.setText(title);
        // The title shown here is only provisional; onDataReady overwrites it once the item has
        // loaded.
        header.setOnClickListener(_onClickTitle);
    }

    @Override
    protected void setHeaderBarLayout()
    {
        _headerBarLayout.setHeaderBar(this, R.layout.headerbar_simple_title, (int) Utility.toPixels(56));
    }

    private void createHeaderResizer()
    {
        int hb_size = (int) Utility.toPixels(56);
        _headerBarResizer = new HeaderBarResizer(getHeaderBar(), hb_size);
    }

    @Override
    public void performUpdate()
    {
        if (_fragment != null && _fragment != null)
            _fragment.update();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Updating first refreshes the feed at once on return, before the timer's next scheduled
        // run.
        performUpdate();

        if (_update != null)
            _update.restart();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Cancelling stops timed updates while the activity is not visible; onResume restarts
        // them.
        if (_update != null)
            _update.cancel();
    }

    @Override
    public void onSelectFeedItem(Article item, int index, View view)
    {
        // The index and view are ignored; only the selected article decides what opens.
        ActivityLauncher.launchEntityView(this, 10, item);
    }

    private View.OnClickListener _onClickTitle = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            scrollCurrentListToTop();
        }
    };

    private void scrollCurrentListToTop()
    {
        if (_fragment != null)
        {
            AbsListView listView = _fragment.getFeedView();

            // The feed view can be null, for example before the fragment has built its layout, so
            // the scroll is skipped then.
            if (listView != null)
                listView.smoothScrollToPosition(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Each touch is reported to the monitoring hook before normal dispatch; the result comes
        // only from super.
        DetectTouchUtils.activityOnTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        LocationBridge.monitorLocationAccess("com.apptentive", this.getIntent(), "onCreate");
        super.onCreate(savedInstanceState);

        TMZApplication appInstance = (TMZApplication) getApplication();
        // The returned tracker is not kept; only the call's effect is used.
        appInstance.getTracker(TMZApplication.TrackerName.APP_TRACKER);
    }
}
