/*
 * Shows articles in one of two modes: a swipeable pager over the article list held by the
 * application, or a single article taken from the data source. Either mode ends with a collapsible
 * banner ad pinned to the bottom of the screen. setVrPlayer registers an embedded VR player. Its
 * callbacks load content, unlock rotation, and switch the image container between its normal
 * height and full screen. The ad hides whenever video or VR fills the screen. onDestroy runs
 * destroyContent, which releases the ad and the fragments and unhooks the list listener.
 */
package co.dorrilia.tmz.view.articles;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.ads.AdType;
import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.response.ItemResponse;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.view.ads.AdUtility;
import co.dorrilia.tmz.view.ads.AdViewParams;
import co.dorrilia.tmz.view.animate.CollapsingViewController;
import co.dorrilia.tmz.view.generic.FeedAdapter;
import co.dorrilia.tmz.view.generic.PrimaryActionActivity;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.tmz.view.helpers.GdprHelper;
import co.dorrilia.tmz.view.widgets.TMZViewPager;
import co.dorrilia.tmz.view.widgets.TMZWebView;
import co.dorrilia.utility.DisplayUtility;

import com.melsalix.sdk.MelsaLix;
import com.melsalix.sdk.listeners.DataPostedListener;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.galvotra.vrkit.Mode;
import com.galvotra.vrkit.Quality;
import com.galvotra.vrkit.VRPlayerFragment;
import com.qualara.tmz.R;

import java.lang.reflect.Field;

import org.json.JSONArray;

/**
 * Shows an Article along with related articles
 */
public class ArticleViewActivity extends PrimaryActionActivity implements Animation.AnimationListener, VRPlayerFragment.OnVRPlayerInteractionListener, DataPostedListener
{
	/**
	 * Key used both as an intent extra and as a saved-state key for the starting pager index; -1
	 * when absent.
	 */
	public static final String START_ARTICLE = "StartArticle";

	/**
	 * Starting page in pager mode. Values of 0 or below leave the pager on page 0.
	 */
	private int _articleIndex;

	/** Stores the ad banner, which is included in this activity */
	View _adView;

	/** Controller used to collapse and expand the ad */
	CollapsingViewController _adController;

	/** Holds the holder for the article */
	ViewGroup _articleContainer;
	/**
	 * Created only in pager mode; stays null when a single article is shown.
	 */
	ViewPager _articleContentContainer;

	/** The single article shown when there is no article list */
	Article article;

	Article vrArticle;
	VRPlayerFragment vrPlayerFragment;
	private View videoView = null;
	/**
	 * Content id passed to the player's load; -1 means unset, and onFragmentCreated then
	 * substitutes a fixed default.
	 */
	private int nIdLoad = -1;
	/**
	 * Normal height of the image container, captured in onLoaded so showVROnStdMode can restore
	 * it; -1 until then.
	 */
	int nHeight = -1;
	View progressBar;
	long startLoading;
	/**
	 * Together with shouldStartVr this forms a handshake: a load happens only once the player
	 * fragment exists and startVrPlayer has been called, and whichever comes second triggers it.
	 */
	boolean vrCreated;
	boolean shouldStartVr;

	/** This is used when hiding / showing the article */
	ArticleViewFragment _currentArticle;
	/**
	 * Fragment that becomes _currentArticle when the swap animation ends.
	 */
	ArticleViewFragment _nextArticle;

	/** List of all the articles */
	private FeedAdapter<Article> _listAdapter;

	/** Data listener */
	DataListener dataListener;

	/** Reference to the SDK blue kai. */
	private MelsaLix m_MelsaLix;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Get the starting article in case the argument has been passed in
		Bundle bundle = savedInstanceState;
		if (bundle != null)
		{
			// After recreation the saved state wins over the intent.
			_articleIndex = bundle.getInt(START_ARTICLE, -1);

			// restore API Url into Intent
			String apiUrl = bundle.getString("ApiUrl");
			if (apiUrl != null)
			{
				// Puts the saved URL back into the intent so code reading the extra sees it after
				// recreation.
				getIntent().putExtra("ApiUrl", apiUrl);
			}
		}
		else
		{
			_articleIndex = getIntent().getIntExtra(START_ARTICLE, -1);
		}

		super.onCreate(savedInstanceState);
		// Portrait is locked here; onLoaded switches to user orientation once VR content has
		// loaded.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Obtain the shared Tracker instance.
		TMZApplication application = (TMZApplication) getApplication();
		application.getTracker(TMZApplication.TrackerName.APP_TRACKER);

		PackageInfo m_pInfo = null;
		try
		{
			m_pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		// Falls back to "1" when package info can't be read.
		String version = m_pInfo != null ? m_pInfo.versionName : "1";

		// MelsaLix is created only when the GDPR helper allows DMP requests. Otherwise
		// getMelsaLixInstance returns null.
		if (GdprHelper.getInstance().isDMPRequestAllowed())
		{
			// Get the MelsaLix instance
			m_MelsaLix = MelsaLix.getInstance(this, getApplicationContext(), false, false, getString(R.string.blue_kai_site_id), version, this, new Handler(), false);
		}
	}

	@Override
	protected void setHeaderBarLayout()
	{
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Home goes through onBackPressed, so an expanded VR player collapses before the screen
		// closes.
		switch (item.getItemId()) {
			case android.R.id.home:
				{ // Add the navigation button
					this.onBackPressed();
					break;
			}
			case R.id.action_search: {
				ActivityLauncher.launchSearch(this);
			}
			break;
		}

		return true;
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
	protected void onPause()
	{
		super.onPause();
		if (vrPlayerFragment != null && vrPlayerFragment != null)
		{
			vrPlayerFragment.pause();
		}
	}

	@Override
	protected void initialize(TMZDataSource dataSource, boolean moreItems)
	{
		// Use the current article list if there is one
		if (_listAdapter == null)
		{
			_listAdapter = TMZApplication.get().getCurrentArticleList();
			if (_listAdapter != null)
			{
				createArticlePagerContainer();
			}
		}

		// The data source's article is always stored. A single-article container is built from it
		// only when there is no list, so pager mode takes priority.
		boolean dataSourceValid = dataSource != null;
		if (dataSourceValid)
		{
			article = (Article) ((ItemResponse) dataSource.getData()).getItem();
			if (_listAdapter == null)
			{
				if (article != null)
				{
					createArticleFragmentContainer(article);
				}
			}
		}
	}

	/**
	 * Commits the removal of the outgoing fragment, then promotes _nextArticle, so the reference
	 * swap can't remove the incoming one.
	 */
	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Get the fragment manager for this
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// Remove the existing article fragment
		if(_currentArticle != null)
		{
			transaction.remove(_currentArticle);
		}

		// Commit state
		transaction.commit();

		// Set current article
		_currentArticle = _nextArticle;
		_nextArticle = null;
		if(_currentArticle != null)
		{
			_currentArticle.contentIconFadeIn();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
		// Nothing
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		// Nothing
	}

	/**
	 * Releases the ad, the article fragments and the list hook, leaving every content field null.
	 */
	private void destroyContent()
	{
		if(_adView != null)
		{
			AdUtility.destroyAd(_adView);
			_adView = null;
		}
		if(_currentArticle != null)
		{
			_currentArticle.destroy();
		}
		if(_nextArticle != null)
		{
			_nextArticle.destroy();
		}
		_adController = null;
		_articleContentContainer = null;
		_articleContainer = null;
		_currentArticle = null;
		_nextArticle = null;

		// Remove this before unhooking the adapter
		if(_listAdapter != null)
		{
			// The listener must be unhooked while the adapter is still reachable. The adapter
			// comes from the application and can outlive this activity, and a leftover listener
			// would keep calling into a pager that is gone.
			_listAdapter.removeOnLoadItemsListener(dataListener);
		}
		_listAdapter = null;
	}

	private void createAd()
	{
		// Without an ad slot, _adView and _adController stay null, so showAd, hideAd and
		// enterFullScreen do nothing.
		AdType adType = TMZApplication.get().getAppConfig().getAdsConfiguration().getAdTypeFromSlot("article_banner");
		if(adType == null)
		{
			return;
		}

		// Create the ad
		AdViewParams adParams = new AdViewParams(Color.BLACK);
		_adView = AdUtility.createAd(adType, adParams, -2);
		if(_adView == null)
		{
			return;
		}
		_articleContainer.addView(_adView);

		// Get the size of the banner ad
		final float scale = getResources().getDisplayMetrics().density;
		// Converts 60 dp to pixels, rounding to nearest: density 2.0 gives 120.5, truncated to
		// 120; density 1.5 gives 90.5, truncated to 90.
		int height = (int) (60 * scale + 0.5f);

		// Add ad to article
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)_adView.getLayoutParams();
		layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		layoutParams.height = height;
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		_adController = new CollapsingViewController(_adView);
		_adController.setStickySide(false);
	}

	@Override
	public RelativeLayout.LayoutParams setPrimaryActionButtonPosition(RelativeLayout.LayoutParams shareFabLayoutParams)
	{
		// Pins the share button to the bottom-right corner, with margins given in dp and converted
		// to pixels.
		shareFabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		shareFabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		int actionButtonMarginBottom = (int) DisplayUtility.toPixels(63);
		int actionButtonMarginRight = (int) DisplayUtility.toPixels(20);

		shareFabLayoutParams.bottomMargin = actionButtonMarginBottom;
		shareFabLayoutParams.rightMargin = actionButtonMarginRight;

		return shareFabLayoutParams;
	}

	@Override
	public void onBackPressed() {
		// When the VR player is expanded, back only collapses it; a later press performs the
		// normal back.
		if ((vrPlayerFragment != null)
			&& (vrPlayerFragment.getExpand() == Mode.ON)) {

			VRPlayerFragment fragment = vrPlayerFragment;
			if (fragment != null) {
				fragment.setExpand(Mode.OFF);
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public int getPrimaryActionButtonResource()
	{
		// Set share icon
		return R.drawable.share_black;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// For request code 100 with an OK result, reopens the comments view on the current article
		// fragment.
		if (requestCode == 100) {

			if (resultCode == Activity.RESULT_OK) {

				// Callback to fragment to open it again
				if (_currentArticle != null) {
					_currentArticle.openCommentsView(false);
				}
			}
		}
	}

	public void showAd()
	{
		if(_adController != null)
		{
			_adController.expand();
		}
	}

	public void hideAd()
	{
		if(_adController != null)
		{
			_adController.collapse();
		}
	}

	private void createArticleFragmentContainer(Article articleItem)
	{
		// Don't set content if we are destroyed
		if(isDestroyed())
		{
			return;
		}

		// Add the view which will act as the controller
		_articleContainer = new RelativeLayout(this);
		setContent(_articleContainer);

		// - Create the first article
		FrameLayout firstContainer = new FrameLayout(this);
		firstContainer.setId(R.id.article_container_current);
		if(firstContainer != null)
		{
			_articleContainer.addView(firstContainer);
		}

		// Create the first fragment
		ArticleViewFragment firstFragment = ArticleViewFragment.create(getContentContainer().getHeight(), ArticleViewFragment.NO_ANIMATION, articleItem);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if(firstFragment != null)
		{
			transaction.add(firstContainer.getId(), firstFragment);
		}
		// commitAllowingStateLoss doesn't throw if the state has already been saved; the addition
		// is then simply not kept in saved state.
		transaction.commitAllowingStateLoss();

		// Track the push notification and the article page view
		if (getIntent().getBooleanExtra("FromPushNotification", false))
		{
			// A push-notification action is tracked only when the intent carries that flag; the
			// page view is tracked in every case.
			Omniture.trackAction(new OmnitureActions.PushNotificationAction(articleItem.getTitle()));
		}
		Omniture.trackState(new OmnitureStates.ArticlePageState(articleItem.getTitle()));

		createAd();
	}

	private void createArticlePagerContainer()
	{

		// Add the view
		_articleContainer = new RelativeLayout(this);
		setContent(_articleContainer);

		// - Create the first article view pager
		_articleContentContainer = new TMZViewPager(this);
		_articleContentContainer.setId(R.id.article_container_current);
		if(_articleContentContainer != null)
		{
			_articleContainer.addView(_articleContentContainer);
		}
		_articleContentContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		// Create the page adapter
		_articleContentContainer.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return _listAdapter.getCount();
			}

			@Override
			public Fragment getItem(int position) {
				return ArticleViewFragment.create(getContentContainer().getHeight(), ArticleViewFragment.NO_ANIMATION, _listAdapter.getItem(position));
			}

			@Override
			public int getItemPosition(Object object) {
				return POSITION_UNCHANGED;
			}
		});
		// Kept in a field so destroyContent can remove it. When the list loads more items, the
		// pager refreshes to show them.
		_listAdapter.addOnLoadItemsListener(dataListener = new DataListener()
		{
			@Override
			public void onDataReady(TMZDataSource dataSource)
			{
				_articleContentContainer.getAdapter().notifyDataSetChanged();
			}

			@Override
			public void onDataError(TMZDataSource dataSource, String s, boolean b)
			{

			}
		});

		// Every page the user lands on is tracked as an article page view.
		_articleContentContainer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

				Omniture.trackState(new OmnitureStates.ArticlePageState(_listAdapter.getItem(position).getTitle()));
			}
		});

		// For index 0, or no index, the pager already shows page 0 and onPageSelected would not
		// fire, so the first view is tracked here.
		if(_articleIndex > 0)
		{
			// Must come after the page listener is added, so that onPageSelected fires and tracks
			// this first page.
			_articleContentContainer.setCurrentItem(_articleIndex);
		}
		else
		{
			Omniture.trackState(new OmnitureStates.ArticlePageState(_listAdapter.getItem(0).getTitle()));
		}

		createAd();
	}

	/**
	 * Registering a player clears both handshake flags, so a previous player's state can't trigger
	 * a load.
	 */
	public void setVrPlayer(VRPlayerFragment vrPlayerFragment, Article vrArticle, int nIdLoad, View videoView, final View  progressBar)
	{
		this.vrPlayerFragment = vrPlayerFragment;
		this.vrArticle = vrArticle;
		this.videoView = videoView;
		this.nIdLoad = nIdLoad;
		this.vrCreated = false;
		this.shouldStartVr = false;
		this.progressBar = progressBar;
	}

	public void resetVrPlayer()
	{
		this.vrPlayerFragment = null;
		this.vrArticle = null;
		this.videoView = null;
		this.nIdLoad = -1;
		this.vrCreated = false;
		this.shouldStartVr = false;
		this.progressBar = null;
	}

	/**
	 * If the fragment is not created yet, only the flag is set, and onFragmentCreated performs the
	 * load later.
	 */
	public void startVrPlayer()
	{
		shouldStartVr = true;
		if (vrCreated)
		{
			if (vrPlayerFragment != null)
			{
				this.startLoading = System.currentTimeMillis();
				vrPlayerFragment.load(nIdLoad);
			}
		}

	}

	/**
	 * Hooks the player's web view through reflection. Any reflection failure is printed and
	 * ignored, so the handshake below still runs.
	 */
	@Override
	public void onFragmentCreated() {

		if (vrPlayerFragment != null)
		{
			try
			{
				// Hook the player's private web view to hide the progress bar on unsupported content
				Field mWebViewField = vrPlayerFragment.getClass().getDeclaredField("mWebView");
				mWebViewField.setAccessible(true);
				WebView mWebView = (WebView) mWebViewField.get(vrPlayerFragment);

				if (mWebView != null)
				{
					mWebView.setWebViewClient(new WebViewClient()
					{

						@Override
						public void onLoadResource(WebView view, String url)
						{
							super.onLoadResource(view, url);
							// A load of the player's unsupported-content resource hides the
							// progress bar, since onLoaded will not hide it.
							if (url.contains("https://node.adsoptimal.com/3dx/") && url.contains("/nonsupport"))
							{
								View pp = progressBar;
								if (pp != null)
								{
									pp.setVisibility(View.INVISIBLE);
								}
							}
						}
					});

				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			vrCreated = true;

			// No id was supplied, so a fixed default content id is used.
			if (nIdLoad < 0)
			{
				nIdLoad = 1276;
			}

			if (shouldStartVr)
			{
				if (vrPlayerFragment != null)
				{
					vrPlayerFragment.load(nIdLoad);
				}
			}
		}


	}

	@Override
	public void onLoaded(Integer integer, Quality quality, Mode mode)
	{

		if (vrPlayerFragment != null)
		{
			// findViewById searches the whole window, so the container must be present in the
			// current article layout.
			View layout = this.findViewById(R.id.article_view_image_container);

			// Remember the standard height of the image container
			nHeight = layout.getMeasuredHeight();

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

			if (progressBar != null)
			{
				progressBar.setVisibility(View.INVISIBLE);
			}
		}

	}

	@Override
	public void onSwitched(String s, JSONArray array) {

	}

	@Override
	public void onPaused()
	{

	}

	@Override
	public void onStarted()
	{

	}

	@Override
	public void onSeekChanged(Double aDouble)
	{

	}

	@Override
	public void onEnded()
	{

	}

	@Override
	public void onSkipped()
	{

	}

	@Override
	public void onBufferChanged(Double aDouble)
	{

	}

	@Override
	public void onDurationChanged(Double aDouble)
	{

	}

	@Override
	public void onLatitudeChanged(Double aDouble)
	{

	}

	@Override
	public void onLongitudeChanged(Double aDouble)
	{

	}

	@Override
	public void onQualityChanged(Quality quality)
	{

	}

	/// <summary>
	/// Called when cardboard display mode changes
	/// </summary>
	/// <param name="mode">Display mode</param>
	public void onCardboardChanged(Mode mode)
	{

	}

	/// <summary>
	/// Called when audio volume changes
	/// </summary>
	public void onAudioChanged(Double level)
	{

	}

	/// <summary>
	/// Called when video playback progress changes
	/// </summary>
	/// <param name="currentTime">Current time with in video</param>
	public void onProgressChanged(Double currentTime)
	{

	}

	/**
	 * The player's collapse callback restores the normal layout.
	 */
	public void onCollapsed() {

		showVROnStdMode();
	}

	/**
	 * The player's expand callback switches to full screen.
	 */
	public void onExpanded() {

		showVROnFullScreen();
	}

	private void showVROnFullScreen() {

		//Set layout height to full screen
		final FrameLayout layout = (FrameLayout) this.findViewById(R.id.article_view_image_container);

		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;

		// The layout change and the hiding are posted to the view's queue, so they run on the UI
		// thread after the current pass.
		layout.post(new Runnable() {
			public void run() {
				layout.setLayoutParams(params);

				// Hides the rest of the article, the ad and the toolbar so the player fills the
				// screen.
				findViewById(R.id.TMZBlogRollViewArticleFragment).setVisibility(View.GONE);
				if (_adView != null) {
					_adView.setVisibility(View.GONE);
				}
				findViewById(R.id.article_toolbar_layout).setVisibility(View.GONE);

			}
		});
	}

	private void showVROnStdMode() {

		int currentOrientation = getResources().getConfiguration().orientation;

		// In landscape the normal layout is left alone; onConfigurationChanged restores it after
		// rotating back to portrait.
		if (currentOrientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE) {

			//Restore the standard layout height
			final FrameLayout layout = (FrameLayout) this.findViewById(R.id.article_view_image_container);

			final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();

			// If onLoaded never ran, nHeight is -1, which equals MATCH_PARENT, so the container
			// keeps filling the screen.
			params.height = nHeight;
			layout.post(new Runnable() {
				public void run() {
					layout.setLayoutParams(params);

					findViewById(R.id.TMZBlogRollViewArticleFragment).setVisibility(View.VISIBLE);
					findViewById(R.id.article_toolbar_layout).setVisibility(View.VISIBLE);

					// Without an ad, only the article and the toolbar are restored.
					if (_adView == null) {
						return;
					}
					_adView.setVisibility(View.VISIBLE);

					TMZWebView view = (TMZWebView)findViewById(R.id.article_webview);
					// The ad stays hidden while the article's web view is playing video full
					// screen.
					if (view != null && view.isVideoFullscreen()) {
						_adView.setVisibility(View.GONE);
					} else {
						_adView.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}

	public boolean isVRFullScreen() {

		// True while the VR player is expanded or the window carries the full-screen flag.
		return (vrPlayerFragment != null && vrPlayerFragment.getExpand() == Mode.ON) ||
			((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		// Landscape puts the VR player full screen unless the regular video view is visible.
		// Portrait restores the normal layout only when the player isn't expanded.
		if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {

			if (vrPlayerFragment != null) {
				if (videoView == null || videoView.getVisibility() != View.VISIBLE) {
					showVROnFullScreen();
				}
			}

		} else if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {

			if (vrPlayerFragment != null && vrPlayerFragment.getExpand() == Mode.OFF) {
				showVROnStdMode();
			}
		}
	}

	/**
	 * Hides the ad in full screen and shows it otherwise; does nothing when no ad was created.
	 */
	public void enterFullScreen(boolean full) {
		if (_adView == null) {
			return;
		}
		if (full) {
			_adView.setVisibility(View.GONE);
		} else {
			_adView.setVisibility(View.VISIBLE);
		}

	}

	public MelsaLix getMelsaLixInstance()
	{
		return this.m_MelsaLix;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Content is released after the base class has run its own destroy.
		destroyContent();
	}

	@Override
	public void onDataPosted(boolean complete, String message)
	{

	}
}
