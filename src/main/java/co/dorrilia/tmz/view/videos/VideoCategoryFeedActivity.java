/*
 * Shows a feed of videos for one category, named by the "ApiUrl" and "Title" extras of the
 * launching intent. initialize builds a CategoryFeedFragment from those extras and places it in
 * the header bar layout's content area. The fragment's data listener either sets the header title
 * from a single item or hands a video array to the cast base class. Resuming refreshes the feed.
 * Tapping the title scrolls the list to the top, and picking a video opens its entity view.
 */
package co.dorrilia.tmz.view.videos;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.entitylists.EntityList;
import co.dorrilia.tmz.data.model.response.ItemResponse;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.view.animate.HeaderBarResizer;
import co.dorrilia.tmz.view.gcast.BaseGCastActivity;
import co.dorrilia.tmz.view.generic.CategoryFeedFragment;
import co.dorrilia.tmz.view.generic.FeedFragment;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.utility.Utility;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;

public class VideoCategoryFeedActivity 
	extends BaseGCastActivity 
	implements TimerUtility.TimedUpdate, FeedFragment.FeedItemSelected<Video> {

	
	/**
	 * Each initialize call replaces the fragment held here; performUpdate, the data listener setup
	 * and scrolling all go through it.
	 */
	FeedFragment<Video> 	_fragment;
	TimerUtility.UpdateEvent	_update;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		((TMZApplication) getApplication()).getTracker(TMZApplication.TrackerName.APP_TRACKER);
	}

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

    /**
     * Starts setup with no data source and reload set to true.
     */
    @Override
	protected void loadApiUrl() {
		initialize(null, true);
	}
	
	@Override
	protected void initialize(TMZDataSource source, boolean reload) {
		_fragment = new CategoryFeedFragment<>();
		
		FeedFragment<Video> fragment = _fragment;
		DataListener dataListener = new DataListener() {
            	            
            @Override
            public void onDataReady(TMZDataSource source) {
                
                // A single-item response only renames the header, so it returns before the data is
                // cast to EntityList below.
                if (source.getData() instanceof ItemResponse) {

                    Entity entity = ((ItemResponse)source.getData()).getItem();
                    Button headerTitle = (Button)getHeaderBar().findViewById(R.id.header_text_title);
                    headerTitle.setText(entity.getTitle().trim());
                    return;
                }
                
                EntityList entities = (EntityList) source.getData();
                // Only video arrays are passed to the cast session; any other list type is
                // ignored.
                if (entities.getItems() instanceof Video[]) {
                	setGCastLatestVideos((Video[]) entities.getItems());
                }
            }

            @Override
            public void onDataError(TMZDataSource source, String errorMessage, boolean showFailBox) {
            
            }
		};
		
		if (fragment != null) {
			fragment.setDataLoadedListener(dataListener);
		}
		
		// apiUrl must be present, because indexOf is called on it below.
		final String apiUrl	= getIntent().getStringExtra("ApiUrl");
		final String title 	= getIntent().getStringExtra("Title");

		Bundle args = new Bundle();
		args.putString("ApiUrl",apiUrl);
		args.putBoolean("Updateable",true);
		args.putBoolean("Refreshable",false);
		args.putInt("LayoutResource", R.layout.video_feed_entry);
		
		// indexOf equal to 0 means the URL begins with the prefix. For example,
		// "categories/slug/news" gets request type 22, while "videos/latest" gets 6.
		if (apiUrl.indexOf("categories/slug/") == 0) {
			args.putInt("RequestType", 22);	
		}
		else {
			args.putInt("RequestType", 6);
		}
		
		if (_fragment != null) {
			_fragment.setArguments(args);
		}
				
		if (_fragment != null) {
			_fragment.makeActive();
		}

		// commitAllowingStateLoss lets the replace go through even after the activity's state is
		// saved, at the cost of the change possibly not being restored.
		getFragmentManager().beginTransaction().replace(R.id.headerbar_layout_content, _fragment).commitAllowingStateLoss();

		// The resizer uses the same 56dp height that setHeaderBarLayout gives the header bar.
		createHeaderResizer();
		
		// This intent title shows until a single-item response overwrites it in onDataReady.
		Button headerTitle = (Button)getHeaderBar().findViewById(R.id.header_text_title);
		headerTitle.setText(title);
		headerTitle.setOnClickListener(_onClickTitle);
	}

	@Override
	protected void setHeaderBarLayout() {
		_headerBarLayout.setHeaderBar(this, R.layout.headerbar_simple_title, (int)Utility.toPixels(56.0F));
	}
	
	private void createHeaderResizer() {
		int headerHeight = (int) Utility.toPixels(56.0F);
		_headerBarResizer = new HeaderBarResizer(getHeaderBar(), headerHeight);

	}
	
	@Override
	public void performUpdate() {
	    if (_fragment != null && _fragment != null) {
            _fragment.update();
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes right away on return, then restarts the timer. onPause cancels the timer so no
		// updates run while the activity is hidden.
		performUpdate();
		if (_update != null) {
			_update.restart();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (_update != null) {
			_update.cancel();
		}
	}
	
	/*
	 * FeedFragment.FeedItemSelected<Video>
	 */
	
	@Override
	public void onSelectFeedItem(Video item,int position,View view) {
		ActivityLauncher.launchEntityView(this, 12, item);
	}
	
	private View.OnClickListener _onClickTitle = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			scrollCurrentListToTop();
		}
	};

	/**
	 * Does nothing if there is no fragment, or if its list view does not exist yet.
	 */
	private void scrollCurrentListToTop() {
		if (_fragment != null) {
			AbsListView listView = _fragment.getFeedView();
			if (listView != null) {
				listView.smoothScrollToPosition(0);
			}
		}
	}

}
