/*
 * Shows a paged feed of entities in a list and loads more pages on demand. loadNewItems queues a
 * feed request for page _lastLoadedPage + 1 with the shared _loadItemsListener. That listener
 * advances the counter, appends the items, then passes the result on, either to the one listener
 * given to loadNewItems or to every registered listener. refresh asks for page 0 through its own
 * RefreshItemsListener, which puts results at the top of the list. resetData sets the page counter
 * back to zero. Rows are inflated and bound through ViewHolderFactory and UpdateableViewHolder.
 */
package co.dorrilia.tmz.view.generic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entitylists.EntityList;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestFactory;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.RefreshableListView;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class FeedAdapter<T extends Entity<?,?>> extends ExpandableAdapter<T> {

	private LayoutInflater _layoutInflater;
	private String _url;
	private int _requestType;
	private int _layoutResource;
	private int _pageSize;
	private Object _viewHolderParams;
	/**
	 * Replaced on every loadNewItems call, including with null. When it is non-null it takes
	 * precedence, and arrDataListeners gets no callbacks for that load.
	 */
	DataListener singleDataListener;

	/**
	 * A new instance is made for each refresh call, so each result goes back to the list view that
	 * asked for it.
	 */
	private class RefreshItemsListener extends SilentErrorDataListener{
		private RefreshableListView _listView;	
		public RefreshItemsListener(RefreshableListView listView)
		{
			_listView = listView;
		}

		/**
		 * Refresh results go to the top of the list. A list that pushFront replaces resets the
		 * counter through resetData; a matching first page keeps the pages loaded after it, and
		 * the counter with them.
		 */
		@Override
		public void onDataReady(TMZDataSource dataSource) {

			EntityList<T> newItems = (EntityList) dataSource.getData();

			if( newItems != null )
				pushFront( newItems.getItems() );	
			// Runs even when the data is null, so the list view always leaves its loading state;
			// selecting row 0 then shows the newly prepended items.
			_listView.loadComplete();
			_listView.setSelection( 0 );	
		}
	}

	/**
	 * One instance serves every page request. It is built with no activity; the constructor
	 * supplies the activity later.
	 */
	private ErrorDialogDataListener _loadItemsListener = new ErrorDialogDataListener(null, false){

		@Override
		public void onDataReady(TMZDataSource dataSource) {
			EntityList<T> newItems = (EntityList) dataSource.getData();
			if( newItems != null )
			{
				// The counter only moves on non-null data, so a load that returns nothing asks for
				// the same page next time. For example, after pages 1 and 2 the counter is 2 and
				// the next request is for page 3.
				_lastLoadedPage++;
				addLoadedItems( newItems.getItems() );
			}

			if ( singleDataListener != null ) {
				singleDataListener.onDataReady(dataSource);
			} else if (arrDataListeners != null && arrDataListeners.size() > 0) {
				Iterator itr = arrDataListeners.iterator();
				while (itr.hasNext()) {
					DataListener listener = (DataListener)itr.next();
					if (listener != null)
						listener.onDataReady(dataSource);
				}
			}
		}

		@Override
		public void onDataError(TMZDataSource dataSource, String message, boolean autoRetry) {
			// The base listener's error handling is used only in manual load-more mode. Otherwise
			// the error just goes on to the listeners below.
			if (isManualLoadMore())
				super.onDataError(dataSource, message, autoRetry);

			if ( singleDataListener != null ) {
				singleDataListener.onDataError(dataSource, message, autoRetry);
			} else if (arrDataListeners != null && arrDataListeners.size() > 0) {
				Iterator itr = arrDataListeners.iterator();
				while (itr.hasNext()) {
					DataListener listener = (DataListener)itr.next();
					if (listener != null)
						listener.onDataError(dataSource, message, autoRetry);
				}
			}
		}
	};

	protected boolean _showError = true;

	public FeedAdapter( BaseActivity activity, int layoutResource, Object viewHolderParams, int requestType, String url, int pageSize, T[] entities )
	{
		this( activity, layoutResource, viewHolderParams, requestType, url, pageSize, entities, true );
	}

	/**
	 * When the request type is 1, isNew is true and TMZApplication._needCacheFeed is set, a second
	 * adapter with the same arguments is stored in the application. It is built with isNew false
	 * so it does not cache itself again, and clearing the flag means only the first such adapter
	 * is stored. The cast requires type-1 feeds to hold Article entities.
	 */
	public FeedAdapter( BaseActivity activity, int layoutResource, Object viewHolderParams, int requestType, String url, int pageSize, T[] entities, boolean isNew )
	{
		super( entities );

		// Goes through the wrapper below, which may return an empty placeholder object instead of
		// the real inflater service.
		_layoutInflater = (LayoutInflater) safedk_BaseActivity_getSystemService_e589100c83d616b2a093e39250524b8f( activity, Context.LAYOUT_INFLATER_SERVICE );
		_layoutResource = layoutResource;
		_requestType = requestType;
		_viewHolderParams = viewHolderParams;
		_loadItemsListener.setActivity( activity );
		_url = url;
		_pageSize = pageSize;
		if (1 == _requestType &&  isNew && TMZApplication._needCacheFeed) {
			TMZApplication.get().setAdapter(_requestType,
					new FeedAdapter<>(activity, layoutResource, viewHolderParams, requestType, url, pageSize, (Article[])entities, false));
			TMZApplication._needCacheFeed = false;
		}
	}

	public FeedAdapter( BaseActivity activity, int layoutResource, Object viewHolderParams, int requestType, String url, int pageSize )
	{
		this( activity, layoutResource, viewHolderParams, requestType, url, pageSize, null );
		setErrorItem();
	}


	public void setPageSize(int pageSize) {
		_pageSize = pageSize;
	}

	protected int getLayoutResource( int position )
	{
		return _layoutResource;
	}

	/**
	 * The page argument is ignored here, so every page uses the same URL. A null or empty URL
	 * stops both loadNewItems and refresh from sending any request.
	 */
	protected String getUrl( int page )
	{
		return _url;
	}

	protected View getErrorView()
	{
		return _layoutInflater.inflate( R.layout.generic_load_error, null );
	}


	@Override
	public View getView( int position , View convertView, ViewGroup parent )
	{
		T entity = getItem( position );

		// A single null entry is the error placeholder. If getErrorView returns null, the normal
		// row inflation below runs instead.
		if ( entity == null && getCount() == 1 )
		{
			convertView = getErrorView();

			if ( convertView != null )
			{
				return convertView;
			}
		}

		UpdateableViewHolder holder;

		// A recycled view is reused only if it carries a holder tag; anything else is replaced by
		// a freshly inflated row with a new holder.
		if ( convertView != null && convertView.getTag() != null )
		{
			holder = (UpdateableViewHolder) convertView.getTag();
		}
		else
		{
			convertView = _layoutInflater.inflate( getLayoutResource( position ), null );
			holder = ViewHolderFactory.getViewHolder( getLayoutResource( position ), convertView, _viewHolderParams );
			convertView.setTag( holder );
		}

		if( entity !=null )
		{
			try
			{
				holder.assignData( position, entity );
			}
			catch (Exception e)
			{
				System.out.println(e);
				convertView = _layoutInflater.inflate( getLayoutResource( position ), null );
				convertView.setTag( ViewHolderFactory.getViewHolder( getLayoutResource( position ), convertView, _viewHolderParams ) );
			}

		}

		return convertView;
	}

	@Override
	public void loadNewItems() 
	{
		loadNewItems(null);
	}

	public void loadNewItems(DataListener onLoadItemsListener)
	{
		String url = getUrl( _lastLoadedPage + 1 );

		if( !Utility.isNullOrEmpty( url ) )
		{
			// A new request is queued only while loadComplete() is true, and beginNextLoad() is
			// called before queueing. The single listener is replaced at the same point, so a null
			// argument clears any earlier one.
			if( loadComplete() )
			{
				this.singleDataListener = onLoadItemsListener;
				beginNextLoad();
				TMZBaseRequest feedRequest = MiddlewareRequestFactory.createFeedRequest( _requestType, _lastLoadedPage + 1, _pageSize, url, _loadItemsListener );
				TMZApplication.get().getContentLoader().queueRequest( feedRequest );
			}
		}

	}


	@Override
	public void resetData()
	{
		// The counter is reset before the base class reset, so the next loadNewItems asks for page
		// 1.
		_lastLoadedPage = 0;
		super.resetData();
	}

	/**
	 * Refreshing changes neither the page counter nor the listeners. Page 0 is requested with the
	 * current page size.
	 */
	public void refresh( RefreshableListView v )
	{
		String url = getUrl( 0 );

		if( !Utility.isNullOrEmpty( url ) )
		{
			Utility.log( "refreshing..." );
			RefreshItemsListener refreshItemsListener = new RefreshItemsListener(v);
			TMZBaseRequest feedRequest = MiddlewareRequestFactory.createFeedRequest( _requestType, 0, _pageSize, url, refreshItemsListener );
			TMZApplication.get().getContentLoader().queueRequest( feedRequest );
		}
	}

	/**
	 * Only the rows currently attached to the view are touched, and only those whose tag is an
	 * UpdateableViewHolder.
	 */
	public void update( AbsListView v )
	{
		if( v != null )
		{
			int itemCount = v.getChildCount();

			for( int i = 0; i < itemCount; i++ )
			{
				View view = v.getChildAt( i );
				Object holder = view.getTag();

				if( holder != null && holder instanceof UpdateableViewHolder )
				{
					UpdateableViewHolder updateableViewHolder = ((UpdateableViewHolder) holder);
					updateableViewHolder.update();
				}
			}
		}
	}

	/**
	 * Starts at 0, so the first load requests page 1, while refresh always asks for page 0.
	 */
	private int _lastLoadedPage = 0;

	private ArrayList<DataListener> arrDataListeners = new ArrayList<DataListener>();

	/**
	 * contains() uses equals, so adding the same listener twice has no effect.
	 */
	public void addOnLoadItemsListener(DataListener l) {

		if(!arrDataListeners.contains(l))
			arrDataListeners.add(l);

	}

	public void removeOnLoadItemsListener(DataListener l) {
		if(arrDataListeners.contains(l))
			arrDataListeners.remove(l);

	}

	/**
	 * Logs the call, then checks through DexBridge whether the named SDK is enabled. If it is not,
	 * an empty LayoutInflater object is returned; otherwise the real getSystemService call is
	 * timed with StartTimeStats and its result returned.
	 */
	public static Object safedk_BaseActivity_getSystemService_e589100c83d616b2a093e39250524b8f( BaseActivity activity, String name )
	{
		Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/generic/BaseActivity;->getSystemService(Ljava/lang/String;)Ljava/lang/Object;");
		if( !DexBridge.isSDKEnabled("com.apptentive") )
		{
			return (LayoutInflater) DexBridge.generateEmptyObject("Landroid/view/LayoutInflater;");
		}
		StartTimeStats startTimeStats = StartTimeStats.getInstance();
		startTimeStats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/generic/BaseActivity;->getSystemService(Ljava/lang/String;)Ljava/lang/Object;");
		Object systemService = activity.getSystemService( name );
		startTimeStats.stopMeasure("Lco/dorrilia/tmz/view/generic/BaseActivity;->getSystemService(Ljava/lang/String;)Ljava/lang/Object;");
		return systemService;
	}
}
