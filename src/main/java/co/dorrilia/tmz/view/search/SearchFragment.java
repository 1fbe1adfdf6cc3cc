/*
 * Shows search results as a list built on RefreshableListViewFeedFragment. createListAdapter
 * records a results state with the query, or null when nothing was found, and then builds the
 * adapter. An empty result becomes a single null row drawn with the no-results layout. The adapter
 * gives People their own celebrity layout and view type 0 and moves every other type up by one.
 */
package co.dorrilia.tmz.view.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.People;
import co.dorrilia.tmz.data.model.entitylists.EntityList;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.generic.FeedAdapter;
import co.dorrilia.tmz.view.generic.RefreshableListViewFeedFragment;

import com.qualara.tmz.R;

public class SearchFragment extends RefreshableListViewFeedFragment<Entity<?,?>> {
	
	final int celebrityLayout = R.layout.search_celebrity_entry;
	final int emptyLayout = R.layout.search_no_results;

	@Override
	public AbsListView createFeedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base fragment must create a ListView, or this cast throws.
		return (ListView)super.createFeedView(inflater, container, savedInstanceState);
	}
	
	@Override
	public FeedAdapter<Entity<?, ?>> createListAdapter(
			EntityList<Entity<?,?>> list) {
		BaseActivity activity = (BaseActivity)getActivity();
		Entity<?,?>[] items = list.getItems();
		
		// With a single null item the adapter has one row, and getLayoutResource maps it to the
		// no-results layout.
		if(items.length == 0) {
			// create a dummy item to get the adapter to show an 'empty' view
			items = new Entity<?,?>[] { null };
			Omniture.trackState(new OmnitureStates.SearchResultsState(null));
		}
		else {
			String query = getArguments().getString("query");
			Omniture.trackState(new OmnitureStates.SearchResultsState(query));
		}
		
		return new FeedAdapter<Entity<?,?>>(activity, _layoutResource, _layoutFlags, _requestType, 
				_updateable ? _url : null, 25, items) {
			
			@Override
			protected String getUrl(int reloadPage) {
				// Only pages after the first limit the search types. Page 0 keeps the base URL,
				// while page 1 appends "&searchTypes=article,video,gallery".
				String query = reloadPage > 0 ? "&searchTypes=" + "article,video,gallery" : "";
				return super.getUrl(reloadPage) + query;
			}
			
			@Override
			protected int getLayoutResource(int position) {
				if(position == 0 && getItem(position) == null) {
					return R.layout.search_no_results;
				}
				else if(getItem(position) instanceof People) {
					return R.layout.search_celebrity_entry;
				}
				else {
					return super.getLayoutResource(position);
				}
			}
				
			@Override
			public int getViewTypeCount() {
					// Adds one view type for People, which takes index 0.
					return super.getViewTypeCount() + 1;
			}
		
			@Override
			public int getItemViewType(int position) {
				// People always get 0, and other types shift up by one; an article the base maps
				// to 0 becomes 1. This stays inside the count from getViewTypeCount.
				if(getItem(position) instanceof People) {
					return 0;
				}
				else {
					return super.getItemViewType(position) + 1;
				}
			}
				
				@Override
				protected View getErrorView() {
					return null;
				}
		};
	}

	
	
}
