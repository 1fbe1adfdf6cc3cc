/*
 * Builds the shows landing screen: a scrolling column with one tappable image for each section of
 * the "shows" menu group, followed by a TV listing module. onCreate inflates the scroll view and
 * finds the inner feed, and initialize fills that feed, so initialize relies on showsFeed already
 * being set. Each entry image is kept in _images so that onStop can clear the images and onResume
 * can load them again. Tapping an entry opens that section's screen and records an analytics
 * action.
 */
package co.dorrilia.tmz.view.shows;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.AppConfiguration;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.tmz.view.widgets.TvListingContentModule;
import co.dorrilia.utility.DisplayUtility;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.FixedRatioImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

public class ShowsSectionActivity extends BaseActivity {
	
	private ScrollView showsScroll;
	private LinearLayout showsFeed;
	/**
	 * Drawables in section order: the entry built for config section i uses showsImages[i], so the
	 * section order in the config must match this order.
	 */
	private static int[] showsImages = null;
	static {
		showsImages =  new int[] {
			R.drawable.ic_tmz,
			R.drawable.ic_tmz_live,
			R.drawable.ic_tmz_sport
		};  
	}

	/**
	 * Image view for each entry, indexed by section number; it stays null until initialize runs,
	 * which is why the lifecycle methods check it.
	 */
	private ImageView[] _images;

	@Override
	protected void onStart() {
		super.onStart();
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}	
	
	@Override
	protected void initialize(TMZDataSource dataSource, boolean refresh) {
		// The "shows" menu group decides how many entries are built and supplies their titles.
		AppConfiguration.MenuGroup config = TMZApplication.get().getAppConfig().get("shows");
		final int c = config.sections.length;
		_images = new ImageView[c];

		for (int i = 0; i < c; ++i) {
			String title = config.sections[i].title;
			View header = createShowsThumb(title, showsImages[i], i);
			if(header!=null)
				showsFeed.addView(header);
		}

		// Added after the loop so the listing sits below every show entry.
		addTVListing(showsFeed);
	}

	@Override
	protected void setHeaderBarLayout() {
		_headerBarLayout.setHeaderBar(this,R.layout.headerbar_shows, (int)Utility.toPixels(56));
		_headerBarLayout.setOverlayHeader(false);
	}

	private void addTVListing(ViewGroup feed) {
		// Inflated against the feed without attaching, so it gets layout params from the feed and
		// is attached only by the addView below.
		TvListingContentModule view = (TvListingContentModule) LayoutInflater.from(ShowsSectionActivity.this).inflate(R.layout.tv_listing_bottom, feed, false);
		view.setActivity(ShowsSectionActivity.this);
		view.setPadding(0, (int)Utility.toPixels(16) , 0, 0);
		if(view!=null)
			feed.addView(view);
	}

	private RelativeLayout createShowThumbLayout() {
		// Inflated with no parent, so layout params are set here: full width and height that wraps
		// the content.
		RelativeLayout v = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.shows_section_entry, null);
		v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		return v;
	}

	private View createShowsThumb(String name, int resId, final int section) {
		View v = createShowThumbLayout();

		// With a screen width of 1080 and paddings of 16 and 16, the image is 1048 pixels wide and
		// its height follows the fixed ratio.
		int paddingHorizontal = v.getPaddingLeft() + v.getPaddingRight(); 
		int imageWidth = DisplayUtility.getScreenWidth() - paddingHorizontal;

		int imageHeight = FixedRatioImageView.calculateHeight(imageWidth, Resource.floatingPoint(R.dimen.shows_landing_image));

		TextView textView = (TextView)v.findViewById(R.id.entry_title);
		// Only the image is shown; the title passed in is not displayed.
		textView.setVisibility(View.GONE);

		ImageView imageView = (ImageView)v.findViewById(R.id.entry_image);
		imageView.setImageResource(resId);

		v.findViewById(R.id.bgLinearLayoutShowSectionEntry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClick(section);
				String box = null, title = null;
				// Maps the section index to the analytics box and title; any other index leaves
				// both null, and the action is still tracked.
				switch (section) {
				case 0:
				{
					box = "TMZ TV box";
					title = "Full TV Episodes";
				}
				    break;
				case 1:
				{
					box = "TMZ Live box";
					title = "TMZ Live Episodes";
				}
				    break;
				case 2:
				{
					box = "TMZ Sports box";
					title = "TMZ Sports Episodes";
				}
				    break;
				default:
				    break;
				}
				Omniture.trackAction(new OmnitureActions.ShowsTabsAction(box, title));
			}
		});

		// Stored so onStop and onResume can find this image by section.
		_images[section] = imageView;
		return v;
	}

	private void itemClick(int section) {
		ActivityLauncher.launchSectionShows(ShowsSectionActivity.this, section);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Omniture.trackState(new OmnitureStates.ShowsState());
		// The screen goes back to the top each time it resumes.
		showsScroll.scrollTo(0, 0);
		if (_images != null) {
			for (int i = 0; i < _images.length; ++i) {
				// Restores the drawables that onStop cleared.
				_images[i].setImageResource(showsImages[i]);
			}
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
    	GoogleAnalytics.getInstance(this).reportActivityStop(this);

    	if (_images != null) {
			for (int i = 0; i < _images.length; ++i) {
				// Drops each image while the screen is not visible.
				_images[i].setImageBitmap(null);
			}
		}
	}

	@Override
	protected void onActivityReselected() {
		super.onActivityReselected();
		// Choosing this screen again while it is already showing scrolls it back to the top.
		showsScroll.scrollTo(0, 0);
	}

	public ShowsSectionActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/shows/ShowsSectionActivity;->onCreate(Landroid/os/Bundle;)V");
		// The screen is closed right away when the SDK is disabled
		if(!DexBridge.isSDKEnabled("com.apptentive")){
			// super.onCreate must still run before finish, because Android requires every activity
			// to call it.
			super.onCreate(savedInstanceState);
			finish();
			return;
		}
		LocationBridge.monitorLocationAccess("com.apptentive", getIntent(), "onCreate");
		// The timing measure covers the rest of setup and ends just before onCreate returns.
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.apptentive","Lco/dorrilia/tmz/view/shows/ShowsSectionActivity;->onCreate(Landroid/os/Bundle;)V");
		super.onCreate(savedInstanceState);

		showsScroll = (ScrollView)LayoutInflater.from(this).inflate(R.layout.shows_feed, null);

		FrameLayout contentContainer =  getContentContainer();
		if(showsScroll!=null)
			contentContainer.addView(showsScroll);

		// initialize adds the show entries and the TV listing to this feed.
		showsFeed = (LinearLayout)showsScroll.findViewById(R.id.shows_feed);

		((TMZApplication)getApplication()).getTracker(TMZApplication.TrackerName.APP_TRACKER);
		instance.stopMeasure("Lco/dorrilia/tmz/view/shows/ShowsSectionActivity;->onCreate(Landroid/os/Bundle;)V");
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		DexBridge.isSDKEnabled("com.apptentive");
		// Each touch is passed to the touch detector before normal dispatch; the SDK check's
		// result is not used.
		DetectTouchUtils.activityOnTouch(ev);
		return super.dispatchTouchEvent(ev);
		
	}

}
