/*
 * Supplies the feed view for a feed of Collection items as a grid built in code, and shifts each
 * clicked position before the base FeedFragment click handling sees it.
 */
package co.dorrilia.tmz.view.generic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import co.dorrilia.tmz.data.model.entities.Collection;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.ResizableHeaderGridView;

public class GridCategoriesFeedFragment extends FeedFragment<Collection>{
	
	@Override
	public AbsListView createFeedView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The grid is created from the inflater's context and returned without being added to
		// container.
		ResizableHeaderGridView gridViewView = new ResizableHeaderGridView(inflater.getContext());
		
		// two-column grid with fixed padding and spacing
		gridViewView.setPadding((int)Utility.toPixels(16), (int)Utility.toPixels(0), (int)Utility.toPixels(16), 0);
		gridViewView.setNumColumns(2);
		gridViewView.setHorizontalSpacing((int)Utility.toPixels(2));
		gridViewView.setVerticalSpacing((int)Utility.toPixels(2));
		
		return gridViewView;
	}

	/**
	 * A click reported at position 3 reaches the base handler as 2, while id is passed through
	 * unchanged.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// because of headers position has to be modified
		position--;
		if(this!=null)
			super.onItemClick(parent, view, position, id);
	}
	
}
