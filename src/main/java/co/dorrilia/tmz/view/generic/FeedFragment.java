/*
 * Shows one feed in a list view. onCreate reads the fragment arguments and, if a URL was given,
 * queues the first feed request. _onLoadFeedData turns the response into a FeedAdapter via
 * createListAdapter, setListAdapter may wrap it in ad and news-slider decorators, and
 * assignListAdapter attaches it once both the list view and the adapter exist. onCreateView builds
 * the list through the subclass's createFeedView, optionally inside an ad container, and keeps
 * that content view so a retained instance can return it again. makeActive links the list to the
 * header bar resizer, waiting through the _active flag until the view and adapter are ready.
 * onDestroy releases views, listeners and ads.
 */
package co.dorrilia.tmz.view.generic;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.applicaiton.listeners.PauseOnFlingListener;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entitylists.EntityList;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestFactory;
import co.dorrilia.tmz.view.ads.AdUtility;
import co.dorrilia.tmz.view.ads.AdViewParams;
import co.dorrilia.tmz.view.ads.adapters.AdAdapterDecorator;
import co.dorrilia.tmz.view.ads.adapters.AdViewAdapterDecorator;
import co.dorrilia.tmz.view.animate.HeaderBarResizer;
import co.dorrilia.tmz.view.animate.LoadingPageDrawable;
import co.dorrilia.tmz.view.animate.ScrollPositionCalculator;
import co.dorrilia.tmz.view.news.adapters.NewsSlidersAdapterDecorator;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.RefreshableListView;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.lang.reflect.Field;

@SuppressWarnings("UnusedDeclaration")
public abstract class FeedFragment<T extends Entity<?,?>> extends Fragment implements RefreshableListView.OnRefreshListener, AdapterView.OnItemClickListener, FeedPagerAdapter.ActivateableFragment
{

	/**
	 * Keys of the fragment's argument Bundle, read in onCreate.
	 */
	public static final String LAYOUT_RESOURCE 			= "LayoutResource";
	public static final String LAYOUT_FLAGS				= "LayoutFlags";
	public static final String REQUEST_TYPE 			= "RequestType";
	public static final String API_URL					= "ApiUrl";
	public static final String AD_SLOT_ID					= "AdSlotId";
	public static final String AD_VIEW_PARAMS			= "AdViewParams";
	public static final String AD_IS_IN_FEED			= "AdIsInFeed";
	public static final String NEWS_SLIDERS_IS_IN_FEED	= "NewsSlidersInFeed";
	public static final String UPDATEABLE 				= "Updateable";
	public static final String REFRESHABLE 				= "Refreshable";

	/**
	 * The adapter actually set on the view, which may be a decorator around _feedAdapter.
	 * _feedAdapter stays the plain paging adapter used by update and refreshContent.
	 */
	private TypedAdapter<T>				_listAdapter;
	private FeedAdapter<T>				_feedAdapter;
	private AbsListView 				_feedView;
    protected boolean 					_updateable;
    protected int						_layoutFlags;
    protected int						_layoutResource;
    protected int						_requestType;
    protected String					_url;
	private FeedItemSelected<T>			_listener;
	protected BaseActivity				_activity;
	protected boolean					_isLoading;
	protected boolean					_adInFeed;
	protected boolean					_newsSlidersInFeed;
	private AdViewParams[]				_adViewParams;
	private String[]					_adSlotId;
	private ViewGroup					_contentView;
	private HeaderBarResizer			_headerBarResizer;
	private Parcelable				    _listViewState;
    private static final String TAG = "FeedFragment";
	/**
	 * Records a makeActive call that came before the view and adapter existed; assignListAdapter
	 * acts on it later.
	 */
	private boolean         				_active = false;

	public interface FeedItemSelected<T>{
		public void onSelectFeedItem(T item, int position, View view);
	}

	@Nullable
	public abstract AbsListView createFeedView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState );

	/**
	 * Returns null when there is no activity. A null response gives an adapter with no entities,
	 * which shows the error row. The URL is passed only for updateable feeds, so the others never
	 * load more pages. The page size is fixed at 15.
	 */
	public FeedAdapter<T> createListAdapter( EntityList<T> response )
	{
        if (_activity == null)
            return null;
        if( response == null )
        {
            return new FeedAdapter<T>( _activity, _layoutResource, _layoutFlags, _requestType, _updateable ? _url : null, 15);
        }
        return new FeedAdapter<T>( _activity, _layoutResource, _layoutFlags, _requestType, _updateable ? _url : null, 15, response.getItems());
    }

	public FeedAdapter<T> getListAdapter()
	{
		return _feedAdapter;
	}

	protected DataListener _dataListener;

	public void setDataLoadedListener(DataListener dataLoadedListener)
	{
		_dataListener = dataLoadedListener;
	}

	@Override
    public void onCreate( Bundle savedInstanceState )
	{
		if(this != null)
			super.onCreate( savedInstanceState );
		if(this != null) {
			// Keeps this instance across configuration changes, so the cached _contentView and
			// adapters survive for onCreateView to reuse.
			setRetainInstance(true);
		}
        // Until the application is initialized, no arguments are read and no request is queued;
        // onCreateView likewise returns null.
        if( !TMZApplication.get().isInitialized() )
		{
            return;
        }
		Bundle arguments = getArguments();
		_updateable	 		= arguments.getBoolean( UPDATEABLE, true );
		_layoutResource 	= arguments.getInt( LAYOUT_RESOURCE );
		_layoutFlags 		= arguments.getInt( LAYOUT_FLAGS, 0 );
		_requestType		= arguments.getInt( REQUEST_TYPE );
		_url				= arguments.getString( API_URL );
		_adSlotId			= arguments.getStringArray( AD_SLOT_ID );
		_adInFeed  			= arguments.getBoolean( AD_IS_IN_FEED, false );
		_newsSlidersInFeed	= arguments.getBoolean( NEWS_SLIDERS_IS_IN_FEED, false );
		// View params are read only when slot ids exist, so AD_VIEW_PARAMS must be present
		// whenever AD_SLOT_ID is. The array is copied element by element because a Parcelable[]
		// cannot be cast to AdViewParams[].
		if( _adSlotId != null ) {
			Parcelable[] parcels = arguments.getParcelableArray(AD_VIEW_PARAMS);
			_adViewParams = new AdViewParams[parcels.length];
			System.arraycopy(parcels, 0, _adViewParams, 0, parcels.length);
		}
		_isLoading			= false;
		if(this != null) {
			initialize();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState )
	{
 		if( !TMZApplication.get().isInitialized() )
			return null;

		_activity 		= (BaseActivity) getActivity();
		// The host activity must implement FeedItemSelected, or this cast throws.
		_listener 		= (FeedItemSelected<T>) _activity;
		_onLoadFeedData.setActivity( _activity );
		_headerBarResizer = safedk_BaseActivity_getHeaderBarResizer_cf2df7281d7f64cb9a518a01e3191cda( _activity );

		// A retained instance returns its existing content view and only registers the list with
		// the new activity's header bar resizer again.
		if ( _contentView != null )
		{
			if ( _feedView != null && _listAdapter != null )
			{
                HeaderBarResizer resizer = _headerBarResizer;
                if ( resizer != null )
                    resizer.registerListView( (HeaderBarResizer.ResizableHeaderContent) _feedView );
			}
			return _contentView;
		}
		_feedView = createFeedView( inflater, container, savedInstanceState );
		_feedView.setOnItemClickListener( this );
        if(this != null) {
            assignListAdapter();
        }
		if( _isLoading && this != null )
		{
			setBackground( true );
		}
		// Only the first slot id is used for an ad outside the feed. The feed goes at index 0 of
		// the ad container, and its bottom margin grows by the ad's height so the last rows are
		// not covered. For example, a margin of 0 with a 50-pixel ad becomes 50.
		String adSlotId = Utility.getFirstItem(_adSlotId);
		if( adSlotId != null && !_adInFeed )
		{
			_contentView = AdUtility.createAdContainer( TMZApplication.get().getAppConfig().getAdsConfiguration().getAdTypeFromSlot( adSlotId ), Utility.getFirstItem( _adViewParams ) );
			_contentView.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
            int adHeight = ( _contentView.getChildAt( 0 ) ).getLayoutParams().height;
            ViewGroup contentView = _contentView;
			if( _feedView != null )
			{
				contentView.addView( _feedView, 0 );
			}
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) _feedView.getLayoutParams();
			params.bottomMargin += adHeight;
			_feedView.setLayoutParams( params );
		}
		else
		{
			_contentView = _feedView;
		}
        return _contentView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		if(this != null)
			super.onActivityCreated(savedInstanceState);
		PreferenceManager.getDefaultSharedPreferences(this.getActivity());
		if ( _feedView != null )
			_feedView.smoothScrollToPosition(_feedView.getFirstVisiblePosition());
	}

	/**
	 * Does nothing until onCreateView has set _activity. The ad decorator is applied first and
	 * news sliders wrap it from outside. The position provider shifts ad placement past the slider
	 * rows: if totalSlidersAt(5) returns 1, feed position 5 maps to 6.
	 */
	public void setListAdapter(FeedAdapter<T> adapter) {
		if (_activity == null)
			return;
		_feedAdapter = adapter;
        if( _adSlotId != null && _adInFeed )
		{
			AdViewAdapterDecorator.NativoPositionProvider positionProvider = null;

			if ( _newsSlidersInFeed )
			{
				positionProvider = position -> position + NewsSlidersAdapterDecorator.totalSlidersAt( position );
			}

			_listAdapter = new AdViewAdapterDecorator<>( _activity, _adSlotId, _adViewParams, positionProvider, _feedAdapter );
		}
		else
		{
			_listAdapter = _feedAdapter;
		}

        if ( _newsSlidersInFeed ) {
            _listAdapter = new NewsSlidersAdapterDecorator<>( _activity, _listAdapter, _listener );
            if (this == null)
                return;
        }
		assignListAdapter();
	}

	/**
	 * Each response builds a new adapter that replaces the current one, rather than adding to it.
	 */
	public void onResponse( EntityList<T> items )
	{
		if (getActivity() == null)
			return;
        FeedAdapter<T> feedAdapter = createListAdapter( items );
        if(this != null) {
            setListAdapter(feedAdapter);
        }
    }

	/**
	 * Its activity is set in onCreateView and cleared in onDestroy. The external _dataListener is
	 * called after the adapter has been installed.
	 */
	protected ErrorDialogDataListener _onLoadFeedData = new ErrorDialogDataListener()
	{
		@Override
		public void onDataReady( TMZDataSource dataSource )
		{
			EntityList<T> response = (EntityList<T>) dataSource.getData();
			if ( FeedFragment.this != null )
			{
				FeedFragment.this.onResponse( response );
			}
			if ( _dataListener != null )
			{
				_dataListener.onDataReady( dataSource );
			}
		}
	};

	/**
	 * Queues page 0 and marks the fragment as loading, so onCreateView shows the loading
	 * background until an adapter is assigned.
	 */
	public void initialize()
	{
		if( _url != null )
		{
			TMZBaseRequest feedRequest = MiddlewareRequestFactory.createFeedRequest( _requestType, 0, _url, _onLoadFeedData );
			TMZApplication.get().getContentLoader().queueRequest( feedRequest );
			_isLoading = true;
		}
	}

	@Override
	public void makeActive()
	{
		if( _feedView == null || _feedAdapter == null )
		{
			_active = true;
		}
		else if( this != null )
		{
			headerBarSetListView();
		}
	}

	/**
	 * Without a header bar resizer, a ScrollPositionCalculator is set as the scroll listener, and
	 * it feeds a PauseOnFlingListener.
	 */
	private void headerBarSetListView()
	{
		if ( _headerBarResizer != null )
		{
			_headerBarResizer.setListView( _feedView );
		}
		else
		{
			PauseOnFlingListener pauseOnFlingListener = new PauseOnFlingListener();
			ScrollPositionCalculator scrollPositionCalculator = new ScrollPositionCalculator( pauseOnFlingListener );
			pauseOnFlingListener.setScrollCalculator( scrollPositionCalculator );
			_feedView.setOnScrollListener( scrollPositionCalculator );
		}
	}



	public AbsListView getFeedView()
	{
		return _feedView;
	}

	/**
	 * Called from both onCreateView and setListAdapter, so whichever of the view and the adapter
	 * arrives last triggers the attach.
	 */
	protected void assignListAdapter()
	{
		if( _feedView != null && _listAdapter != null )
		{
			if (_activity == null)
			{
                Utility.log("Assigning list adapter when activity is null in FeedFragment!");
				return;
			}
			if ( _headerBarResizer != null )
			{
                _headerBarResizer.registerListView( (HeaderBarResizer.ResizableHeaderContent) _feedView );
			}
			if(this != null) {
                setBackground(false);
            }
			// When ads are in the feed, the ad in a row is destroyed as that row moves to the
			// scrap heap.
			_feedView.setRecyclerListener(new AbsListView.RecyclerListener() {
				@Override
				public void onMovedToScrapHeap(View view) {
					if (_adInFeed)
						((AdAdapterDecorator) _listAdapter).destroyAd(view);
				}
			});
			_feedView.setAdapter( _listAdapter );
			if ( _active )
			{
				// The posted task checks _active again, because onDestroy may clear it before the
				// task runs.
				TimerUtility.post(new Runnable() {
					@Override
					public void run() {
						if (_active) {
							headerBarSetListView();
							_active = false;
						}
					}
				});
			}
		}
	}

	@Override
	public void update()
	{
		if( _feedAdapter != null )
			_feedAdapter.update( getFeedView() );
	}

	/**
	 * A LoadingPageDrawable is used while loading and a plain drawable otherwise, both colored
	 * black.
	 */
	private void setBackground( boolean loading )
	{
		ColorDrawable cd;
		if ( loading )
		{
			cd = new LoadingPageDrawable();
		}
		else
		{
			cd = new ColorDrawable();
		}
		cd.setColor( Color.BLACK );
		Utility.setBackground( _feedView, cd );
	}

	@Override
	public void refreshContent()
	{
		// The feed view must be a RefreshableListView for this cast to succeed.
		_feedAdapter.refresh((RefreshableListView) getFeedView());
	}

	@Override
	public void onStop()
	{
		if(this != null)
			super.onStop();
		// Images are cleared on stop and reloaded in onResume.
		Utility.clearUrlImageViews( _feedView );
	}

	@Override
	public void onResume()
	{
		if(this != null)
			super.onResume();
		Utility.reloadUrlImageViews( _feedView );
	}

	@Override
	public void onDetach() {
		if(this != null)
			super.onDetach();
		// drop the child fragment manager so it is not reused after detaching
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField(
					"mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy()
	{
		if(this != null)
			super.onDestroy();
		_onLoadFeedData.setActivity( null );
		_activity = null;
		_listener = null;
		_dataListener = null;
		if ( _feedView != null )
		{
			_feedView.setOnScrollListener( null );
			_feedView = null;
			_active = false;
		}
		// An in-feed ad is released through its decorator, and a container ad through the content
		// view.
		if( _adSlotId != null )
		{
			if( _adInFeed )
			{
				if( _listAdapter != null )
					((AdAdapterDecorator)_listAdapter).destroyAd();
			}
			else
				AdUtility.destroyAd( _contentView );
		}
		_contentView = null;
		_feedAdapter = null;
		_listAdapter = null;
		_headerBarResizer = null;
	}

	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		// List position 0 is the header row, so item indices are one less. For example, a tap on
		// position 3 reads item 2, and getActualPosition maps that to the index reported to the
		// listener.
		int itemPos = position - 1;
		int actualIndex = _listAdapter.getActualPosition( itemPos );
		boolean isAd = ( _adInFeed ) ? ( (AdAdapterDecorator) _listAdapter).isAd( itemPos ) : false;

		// skip the header row and ads
		if( itemPos < 0 || isAd )
			return;

		T item = _listAdapter.getItem( itemPos );
		if( item != null )
		{
			_listener.onSelectFeedItem( item, actualIndex, view );
			Omniture.trackAction( new OmnitureActions.FeedItemCTAction(item.getTitle()) );
		}
	}

	/**
	 * Logs the call, then checks through DexBridge whether the named SDK is enabled. If it is not,
	 * an empty HeaderBarResizer object is returned; otherwise the activity's resizer is fetched
	 * while StartTimeStats times the call.
	 */
	public static HeaderBarResizer safedk_BaseActivity_getHeaderBarResizer_cf2df7281d7f64cb9a518a01e3191cda( BaseActivity activity )
	{
		Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->getHeaderBarResizer()Lco/dorrilia/tmz/view/animate/HeaderBarResizer;");
		if( !DexBridge.isSDKEnabled("com.apptentive") )
		{
			return (HeaderBarResizer) DexBridge.generateEmptyObject("Lco/dorrilia/tmz/view/animate/HeaderBarResizer;");
		}
		StartTimeStats startTimeStats = StartTimeStats.getInstance();
		startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->getHeaderBarResizer()Lco/dorrilia/tmz/view/animate/HeaderBarResizer;");
		HeaderBarResizer headerBarResizer = activity.getHeaderBarResizer();
		startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->getHeaderBarResizer()Lco/dorrilia/tmz/view/animate/HeaderBarResizer;");
		return headerBarResizer;
	}
}
