/*
 * Sports version of the news section screen. It keeps the parent activity's flow but starts
 * without using the data source, shows the sports logo, hides the tab header, and leaves the
 * live-banner and tab hooks empty. Its own pager adapter and header resizer go to the parent
 * through the overridden factory methods. Screen views are reported to Google Analytics on start
 * and stop, and to Omniture on every resume.
 */
package co.dorrilia.tmz.view.sports;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.view.animate.HeaderBarResizer;
import co.dorrilia.tmz.view.generic.CommonFeedPagerAdapter;
import co.dorrilia.tmz.view.news.NewsSectionActivity;
import co.dorrilia.utility.Utility;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;

public class SportsSectionActivity extends NewsSectionActivity
{
	@Override
	protected void initialize(TMZDataSource source, boolean refresh)
	{
		// The source and refresh arguments are ignored; startApp() is called in every case.
		startApp();
	}

	@Override
	protected void onScheduleTMZLiveBannerListener() {
		// The TMZ Live banner is not used in the sports section
	}

	@Override
	protected void onUpdateTmzLiveAlertBanner(int isExpanded) {
		// The TMZ Live banner is not used in the sports section
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		((ImageView)getHeaderBar().findViewById(R.id.header_tmz_logo)).setImageResource(R.drawable.tmz_sports_logo);
		
		// The header is hidden because processTabs below does nothing, so there are no tabs to
		// show.
		_tabHeader.setVisibility(View.GONE);
		
		TMZApplication app = (TMZApplication)getApplication();
		// Obtain the shared Tracker instance.
		app.getTracker(TMZApplication.TrackerName.APP_TRACKER);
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

	@Override
	public void onResume() {
		super.onResume();

		final OmnitureStates.SportsState state = new OmnitureStates.SportsState();
		Omniture.trackState(state);
	}

	@Override
	protected void createHeaderResizer()
	{
		// The header bar resizes between these two heights, each converted by Utility.toPixels;
		// note that HeaderBarResizer takes the lower bound before the upper one.
		int upperBound = (int)Utility.toPixels(106.0F);
		int lowerBound = (int)Utility.toPixels(53.0F);

		_headerBarResizer = new HeaderBarResizer(getHeaderBar(), lowerBound, upperBound);
	}

	@Override
	public CommonFeedPagerAdapter<Article> createPagerAdapter() {
		return new SportsSectionPagerAdapter(getFragmentManager());
	}
	
	@Override
	protected void processTabs() {
		// Nothing to do; the sports section has no tabs.
	}
}
