/*
 * Runs the search screen: onCreate restyles the header bar's SearchView, and each query then shows
 * its results in a new SearchFragment. The query comes from the intent or from the search box
 * text. initialize and onResume hand off under _lock, so the intent is processed only after both
 * have happened, whichever comes first. processIntent skips a query equal to _lastSearch. Tapping
 * a result opens a screen chosen by the item's runtime type.
 */
package co.dorrilia.tmz.view.search;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.SearchView;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.model.entities.People;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.generic.FeedFragment;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.utility.FontManager;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;

public class SearchActivity extends BaseActivity implements FeedFragment.FeedItemSelected<Entity<?,?>> {
	/**
	 * Guards the _isResumed/_isInitialized handshake between initialize and onResume, which can
	 * arrive in either order.
	 */
	Object _lock = new Object();
	SearchView _searchView;
	/**
	 * Raw, unencoded text of the last query run; an intent carrying the same text does not rebuild
	 * the results.
	 */
	private String _lastSearch;
	boolean _isInitialized;
	private FeedFragment<Entity<?, ?>> _fragment;
	boolean _isResumed;
	AutoCompleteTextView _searchText;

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
	protected void initialize(TMZDataSource feedAdapter, boolean forceRefresh) {
		synchronized (_lock) {
			if (_isResumed) {
				processIntent(getIntent());
			} else {
				_isInitialized = true;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		synchronized (_lock) {
			_isResumed = true;
			// The flag is cleared before processing so a later resume does not run the deferred
			// intent a second time.
			if (_isInitialized) {
				_isInitialized = false;
				processIntent(getIntent());
			}
		}
	}
	
	/**
	 * Lookup order is the "query" extra, then the "Title" extra, then the search box text. For
	 * example, an empty "query", no "Title" and "kim" typed gives "kim". If all three are empty,
	 * the "Title" value is returned as is, null or empty.
	 */
	private String getQuery(Intent intent) {
		String query = intent.getStringExtra("query");
		if (Utility.isNullOrEmpty(query)) {
			query = intent.getStringExtra("Title");
			if (Utility.isNullOrEmpty(query) && _searchText != null) {
				String text = _searchText.getText().toString();
				if (!Utility.isNullOrEmpty(text)) {
					query = text;
				}
			}
		}
		return query;
	}
	
	private void processIntent(Intent intent) {
		String query = getQuery(intent);
		// _searchText must already be set by stylizeSearchView, which onCreate calls before any
		// intent can be processed.
		if(query != null) {
			_searchText.clearFocus();
			if (!query.equals(_lastSearch)) {
				_searchText.setText(query);
				processSearch(Utility.encodeUrl(query));
				_lastSearch = query;
				// Writes the query back onto the current intent as "Title", so getQuery on that
				// intent can recover it when it has no "query" extra.
				getIntent().putExtra("Title", _lastSearch);
				Omniture.trackAction(OmnitureActions.activateSearchAction);
			}
		}
	}
	
	@Override
	protected void setHeaderBarLayout() {
		_headerBarLayout.setHeaderBar(this, R.layout.headerbar_search, (int)Utility.toPixels(50));
	}
	
	/**
	 * Each search replaces the content container with a fresh fragment. commitAllowingStateLoss
	 * lets the replace go through even after the activity state has been saved, as can happen
	 * around onNewIntent.
	 */
	private void processSearch(String query) {
		_fragment = new SearchFragment();
		Bundle args = new Bundle();
		// The query reaching this method is already URL-encoded by processIntent.
		args.putString("ApiUrl", "search/?query=" + query);
		args.putString("query", query);
		args.putBoolean("Updateable", true);
		args.putBoolean("Refreshable", false);
		args.putInt("LayoutResource", R.layout.search_generic_entry);
		args.putInt("RequestType", 15);
		if(_fragment != null) { _fragment.setArguments(args); }
		if(_fragment != null) { _fragment.makeActive(); }
		getFragmentManager().beginTransaction().replace(getContentContainer().getId(), _fragment).commitAllowingStateLoss();
	}

	/**
	 * Sizes in dp: the font size is applied with COMPLEX_UNIT_DIP and the others go through
	 * Utility.toPixels.
	 */
	private static final float _searchTextFontSize = 23.333f;
	private static final float _searchIconSize = 20;
	private static final float _searchIconMargin = 7;
	private static final float _heightReductionForBottomMargin = 2;
	private static final float _iconAdjustForInputMidline = 1.33333f;
	
	private void stylizeSearchView(SearchView searchView) {
		// The two lookups below find internal views of the framework SearchView by resource name,
		// so they depend on that layout containing these ids.
		searchView.setIconifiedByDefault(false);
		
		// TODO -- this REALLY needs to be replaced by something that is less brittle -- this is EVIL
		_searchText = (AutoCompleteTextView) searchView.findViewById(getResources().getIdentifier("android:id/search_src_text", null, null));
		// -1 is the ARGB int 0xFFFFFFFF, opaque white.
		_searchText.setTextColor(-1);
		_searchText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, _searchTextFontSize);
		_searchText.setHint("Search");
		_searchText.setHintTextColor(Resource.integer(R.color.tmz_very_dark_grey));
		_searchText.setTypeface(FontManager.getFont(R.string.liberation_mono));
		_searchText.setInputType(0x00090001);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)_searchText.getLayoutParams();
		// Shrinks the existing bottom margin by 2 dp rather than setting an absolute value.
		params.bottomMargin -= (int)Utility.toPixels(_heightReductionForBottomMargin);
		_searchText.setLayoutParams(params);
		
		View icon = searchView.findViewById(getResources().getIdentifier("android:id/search_mag_icon", null, null));
		((ImageView)icon).setImageResource(R.drawable.ic_arrow_back_white);
		
		// The magnifier icon is redrawn as a back arrow and acts as the back button.
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		ViewGroup.MarginLayoutParams iconParams = (ViewGroup.MarginLayoutParams)icon.getLayoutParams();
		iconParams.width = (int)Utility.toPixels(_searchIconSize);
		iconParams.height = (int)Utility.toPixels(_searchIconSize);
		// A negative bottom margin of about 1.33 dp shifts the icon down relative to the input
		// text.
		iconParams.bottomMargin = -(int)Utility.toPixels(_iconAdjustForInputMidline);
		iconParams.rightMargin = (int)Utility.toPixels(_searchIconMargin);
		icon.setLayoutParams(iconParams);
	}
	
	@Override
	public void onSelectFeedItem(Entity<?, ?> item, int position, View view) {
		if (item instanceof Article) {
			Article article = (Article)item;
			if(article.isTMZLive()) {
				ActivityLauncher.launchTMZLiveArticle(this, article);
			}
			else {
				ActivityLauncher.launchEntityViewWithRequest(this, 10, item);
			}
		} else if(item instanceof People) {
			ActivityLauncher.launchEntityView(this, 19, (People)item);
		}
		else if (item instanceof Gallery) {
			ActivityLauncher.launchEntityViewWithRequest(this, 11, item);
		}
		else if (item instanceof Video) {
			ActivityLauncher.launchEntityView(this, 12, (Video)item);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_searchView = (SearchView) getHeaderBar().findViewById(R.id.search_input);
		stylizeSearchView(_searchView);
		// Query processing does not happen here; it waits for initialize and onResume.
		_isInitialized = _isResumed = false;
		_lastSearch = null;
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		_searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		
		// Keeps the soft keyboard shown whenever the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		String query = getQuery(getIntent());
		// The custom enter/exit animation is used only when the launching intent carries no query.
		if (query == null) {
			overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
		}

		Omniture.trackState(OmnitureStates.searchSubmitState);
		// Get tracker.
		((TMZApplication)getApplication()).getTracker(TMZApplication.TrackerName.APP_TRACKER);
	}

	@Override 
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		processIntent(intent);
	}
}
