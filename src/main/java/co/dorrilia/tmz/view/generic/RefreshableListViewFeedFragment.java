/*
 * Supplies a RefreshableListView as the feed view and registers the fragment itself as its refresh
 * listener, so FeedFragment receives its refresh callbacks.
 */
package co.dorrilia.tmz.view.generic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;

import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.widgets.RefreshableListView;

public class RefreshableListViewFeedFragment<T extends Entity<?,?>> extends FeedFragment<T>{
	
	@Override
	public AbsListView createFeedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		RefreshableListView listView = new RefreshableListView(inflater.getContext());
		
		// Refresh stays enabled unless the arguments hold "Refreshable" as false; arguments must
		// be set before the view is created.
		boolean refreshable = getArguments().getBoolean("Refreshable",true);
		listView.setRefreshable(refreshable);
		
		listView.setOnRefreshListener(this);
		
		return listView;
	}
	
}
