package co.dorrilia.tmz.view.generic;

import android.widget.ListAdapter;

/**
 * {@link ListAdapter} adapter with typed data items.
 *
 * @param <T> - type of adapter data item
 */
public interface TypedAdapter<T> extends ListAdapter {
	/**
	 * Maps a shown position through the chain of decorating adapters to the position in the
	 * underlying data.
	 */
	int getActualPosition(int shownItemPosition);

	T getItem(int position);
}
