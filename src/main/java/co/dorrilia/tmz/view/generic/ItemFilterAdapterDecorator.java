package co.dorrilia.tmz.view.generic;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Removes single item from amount of list items. Template method is used to understand if item is
 * filter item. The position of filter item can be fetched via {@link #getFilterItemPosition()}. All
 * other delegate methods of {@link TypedAdapter} should behave correctly, including
 * {@link #getCount()}.
 * 
 * @param <T> - type of adapter data item
 */
public abstract class ItemFilterAdapterDecorator<T> extends BaseAdapter implements TypedAdapter<T> {

	/** Delegate adapter */
	private TypedAdapter<T> mDelegate;
	/** Position of item to be removed (contains -1 if not found) */
	private int mFilterItemPosition;

	/**
	 * Constructor.
	 * 
	 * @param delegate - delegate adapter
	 */
	protected ItemFilterAdapterDecorator(TypedAdapter<T> delegate) {
		// -1 means nothing is hidden: counts and positions pass straight through to the delegate.
		mFilterItemPosition = -1;

		mDelegate = delegate;
		// The internal observer looks up the filter item when delegate data changes; call
		// release() to detach it.
		mDelegate.registerDataSetObserver(mDataSetObserver);
	}

	/**
	 * Forces a fresh search, for instance when the filtered item has moved in the delegate.
	 */
	public void updateFilterItemPosition() {
		mFilterItemPosition = getFilterItemPosition();
	}

	/**
	 * Removes internal callback observer. After call of this method observer serves no more.
	 */
	public void release() {
		mDelegate.unregisterDataSetObserver(mDataSetObserver);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mDelegate.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mDelegate.unregisterDataSetObserver(observer);
	}

	@Override
	public int getViewTypeCount() {
		return mDelegate.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return mDelegate.getItemViewType(getDelegatePosition(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mDelegate.getView(getDelegatePosition(position), convertView, parent);
	}

	@Override
	public int getCount() {
		// At most one item is hidden, even when several match.
		return mFilterItemPosition < 0 ? mDelegate.getCount() : mDelegate.getCount() - 1;
	}

	@Override
	public long getItemId(int position) {
		return mDelegate.getItemId(getDelegatePosition(position));
	}

	@Override
	public int getActualPosition(int shownItemPosition) {
		return mDelegate.getActualPosition(getDelegatePosition(shownItemPosition));
	}

	@Override
	public T getItem(int shownItemPosition) {
		return mDelegate.getItem(getDelegatePosition(shownItemPosition));
	}

	/**
	 * Template method. Override to declare the item which should be filtered out.
	 */
	public abstract boolean isFilterItem(T dataItem);

	/**
	 * Iterates through elements and finds position which corresponds to filter item
	 */
	private int getFilterItemPosition() {
		// Scans the whole delegate; the first match wins.
		for (int i = 0; i < mDelegate.getCount(); i++) {
			if (isFilterItem(mDelegate.getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Translate position with respect to filter item.
	 */
	private int getDelegatePosition(int position) {
		// Example: filter item at 2, so shown 0 and 1 map to 0 and 1, and shown 2 maps to delegate
		// 3.
		return mFilterItemPosition < 0 ? position
				: (position >= mFilterItemPosition ? position + 1 : position);
	}

	private DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Searches again on every change, since new data can move or drop the filter item.
			mFilterItemPosition = getFilterItemPosition();
		}

		@Override
		public void onInvalidated() {
			mFilterItemPosition = -1;
		}
	};
}
