/*
 * Shows a feed of photo galleries whose source URL and header title come from the launching
 * Intent. initialize builds a list fragment with those arguments, swaps it into the content area,
 * and wires the header title button to scroll the list back to the top. Each resume asks the
 * fragment to update, and choosing a gallery opens its entity view. onCreate finishes the activity
 * at once when the "com.apptentive" check reports false.
 */
package co.dorrilia.tmz.view.photos;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.view.animate.HeaderBarResizer;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.generic.FeedFragment;
import co.dorrilia.tmz.view.generic.RefreshableListViewFeedFragment;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.utility.Utility;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

public class CollectionFeedActivity extends BaseActivity implements TimerUtility.TimedUpdate, FeedFragment.FeedItemSelected<Gallery> {
    
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop, so analytics covers only the span between
        // start and stop.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

	/**
	 * Stays null until initialize runs, so every method that uses it checks for null first.
	 */
	FeedFragment<Gallery> _fragment;
	TimerUtility.UpdateEvent _update;

	
	
	@Override
	protected void loadApiUrl() {
		// Builds the feed from the Intent extras rather than from a supplied data source.
		initialize(null, true);
	}

	@Override
	protected void initialize(TMZDataSource dataSource, boolean force) {
		_fragment = new RefreshableListViewFeedFragment<Gallery>();
		
		final String apiUrl = getIntent().getStringExtra("ApiUrl");
		final String title = getIntent().getStringExtra("Title");
				
		// These keys are what the fragment reads to configure itself, so a renamed key silently
		// falls back to whatever the fragment does when the key is absent.
		Bundle arguments = new Bundle();
		arguments.putString("ApiUrl", apiUrl);
		arguments.putBoolean("Updateable", true);
		arguments.putBoolean("Refreshable", false);
		arguments.putInt("LayoutResource", R.layout.photos_collection_feed_entry);
		arguments.putInt("RequestType", 2);
		
		if (_fragment != null) {
			// Arguments must be set before the transaction attaches the fragment, because Android
			// rejects setArguments once the fragment is added and its state saved.
			_fragment.setArguments(arguments);
		}
		
		if (_fragment != null){
			_fragment.makeActive();
		}
		
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		if (_fragment != null) {
			ft.replace(R.id.headerbar_layout_content, _fragment);
		}
		// Lets the commit go through even after instance state is saved instead of throwing, at
		// the cost that the swap can be lost if the activity is later restored.
		ft.commitAllowingStateLoss();
		
		createHeaderResizer();
		
		// The header layout must give this id to a Button, or the cast throws.
		Button titleTextView = (Button)getHeaderBar().findViewById(R.id.header_text_title);
		titleTextView.setText(title);
		titleTextView.setOnClickListener(_onClickTitle);
		
	}
	
	@Override
    protected void setHeaderBarLayout(){
		// Keep this height equal to the one in createHeaderResizer so the resizer and the laid-out
		// bar agree.
		_headerBarLayout.setHeaderBar(this, R.layout.headerbar_simple_title, (int)Utility.toPixels(56));
	}
	
	private void createHeaderResizer() {
		int height = (int)Utility.toPixels(56);
		
		_headerBarResizer = new HeaderBarResizer(getHeaderBar(), height);
	}

	@Override
	public void performUpdate() {
		if (_fragment != null && _fragment != null){
			// Refreshes the feed on every resume; before initialize has run, nothing happens.
			_fragment.update();
		}
	}

	
	
	
	@Override
	public void onResume() {
		super.onResume();
		performUpdate();
		
		if (_update != null) {
			_update.restart();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		if (_update != null) {
			// Stops timed updates while the activity is not in the foreground, and onResume
			// restarts them.
			_update.cancel();
		}
	}

	@Override
	public void onSelectFeedItem(Gallery selected, int position, View vew) {
		ActivityLauncher.launchEntityViewWithRequest(this, 11, selected);
	}
	
	private View.OnClickListener _onClickTitle = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			scrollCurrentListToTop();
		}
	};
	
	private void scrollCurrentListToTop() {
		if (_fragment == null) {
			return;
		}
		
		// The feed view can still be null if the fragment has not yet created its view.
		AbsListView listView = _fragment.getFeedView();
		
		if (listView == null) {
			return;
		}
		
		listView.smoothScrollToPosition(0);
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DexBridge.isSDKEnabled("com.apptentive");
        // Each touch is passed to the touch detector before normal dispatch, whose result is
        // returned unchanged.
        DetectTouchUtils.activityOnTouch(ev);

        return super.dispatchTouchEvent(ev);
    }    
    
	@java.lang.Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/photos/CollectionFeedActivity;->onCreate(Landroid/os/Bundle;)V");
        // When the check fails, super.onCreate still runs before finish, since Android requires
        // it.
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        LocationBridge.monitorLocationAccess("com.apptentive", getIntent(), "onCreate"); 
        StartTimeStats.getInstance().startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/photos/CollectionFeedActivity;->onCreate(Landroid/os/Bundle;)V");
            super.onCreate(savedInstanceState);
		  TMZApplication app = (TMZApplication) getApplication();
		  // Called only for its effect, and the tracker it returns is discarded.
		  app.getTracker(TMZApplication.TrackerName.APP_TRACKER);
        StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/tmz/view/photos/CollectionFeedActivity;->onCreate(Landroid/os/Bundle;)V");
    }
}
