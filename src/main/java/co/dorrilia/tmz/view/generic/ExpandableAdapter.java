package co.dorrilia.tmz.view.generic;

import android.widget.BaseAdapter;

import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.utility.Utility;

import java.util.ArrayList;

/**
 * A base class for adapters that expand real-time either backwards
 * or forwards.  Useful for feeds and lists that are ever-expanding
 * in size.
 *
 * Requires that the implementing class add its loading mechanism
 * in the loadNewItems method.  The resulting entityList can
 * be pushed into the adapter with addLoadedItems and the loadComplete
 * and beginNextLoad methods can be used to manage state.
 */
public abstract class ExpandableAdapter<T extends Entity<?, ?>> extends BaseAdapter implements TypedAdapter<T> {

    private static final int DefaultItemsBeforeFetch = 5;

    /**
     * _back holds items in display order after the front items. _front is stored reversed, so the
     * last pushFront item shows at position 0.
     */
    private ArrayList<T> _back;
    private ArrayList<T> _front;

    private boolean _loadingNext;

    private int _itemsBeforeFetch;

    boolean _hasErrorItem;

    /**
     * Constructor.
     */
    public ExpandableAdapter() {
        this(DefaultItemsBeforeFetch);
    }

    /**
     * Constructor.
     */
    public ExpandableAdapter(T[] data) {
        this();
        push(data);
    }

    /**
     * Constructor.
     */
    public ExpandableAdapter(T item) {
        this();
        push(item);
    }

    /**
     * Constructor.
     */
    public ExpandableAdapter(int itemsLeftBeforeFetch) {
        _back = new ArrayList<T>();
        _front = new ArrayList<T>();

        _loadingNext = false;
        _hasErrorItem = false;
        _itemsBeforeFetch = itemsLeftBeforeFetch;
    }

    /**
     * Constructor.
     */
    public ExpandableAdapter(int itemsLeftBeforeFetch, T[] data) {
        this(itemsLeftBeforeFetch);
        push(data);
    }

    /**
     * Constructor.
     */
    public ExpandableAdapter(int itemsLeftBeforeFetch, T item) {
        this(itemsLeftBeforeFetch);
        push(item);
    }

    @Override
    public int getCount() {
        return _back.size() + _front.size();
    }

    @Override
    public T getItem(int position) {

        T data = null;

        if (position >= 0) {
            if (position < _front.size()) {
                // Example: with _front = [a, b], position 0 is b and position 1 is a.
                data = _front.get(_front.size() - position - 1);
            } else { // store more items to load
                // Index into _back. With 2 front items, position 5 is _back index 3.
                int adjusted = position - _front.size();

                // Only beginNextLoad sets _loadingNext. An implementation of loadNewItems that
                // skips it is called again on every getItem near the end.
                if (!_loadingNext) {
                    // With 20 back items and the default of 5, asking for index 15 or later
                    // fetches. A negative setting moves the threshold past the end, so scrolling
                    // never fetches.
                    if (adjusted >= _back.size() - _itemsBeforeFetch) {
                        // If we haven't reached an error item, load more.
                        if (!_hasErrorItem) {
                            // once we reach a certain position, make sure we're loading next entityList
                            loadNewItems();
                        }
                    }
                }

                // Positions past the end, and the error row, return null.
                if (adjusted < _back.size())
                    data = _back.get(position - _front.size());
            }
        }

        return data;
    }

    @Override
    public long getItemId(int position) {
        // Front items get negative ids; back items count up from 0.
        return position - _front.size();
    }

    /**
     * Adds single entityList to the end of the entityList
     */
    public void push(T data) {
        if (data == null) {
            return;
        }

        _back.add(data);
        notifyDataSetChanged();
    }

    /**
     * Push entityList to end of feed
     */
    public void push(T[] data) {
        if (data == null)
            return;

        for (int i = 0; i < data.length; i++) {
            _back.add(data[i]);
        }

        notifyDataSetChanged();
    }

    /**
     * Add single entityList to the beginning of the entityList
     */
    public void pushFront(T data) {
        if (data == null) {
            return;
        }

        _front.add(data);
        notifyDataSetChanged();
    }

    /**
     * Add multiple entityList to the beginning of the feed
     * Used for hot swapping an old feed with new. Depending
     * on if the first entityList matches the old feed.
     */
    public void pushFront(T[] data) {
        if (data == null) {
            return;
        }

        // After an error the list is replaced outright, which also drops the null row added by
        // setErrorItem.
        if (_hasErrorItem) {
            // Don't bother pushing data to front when
            // feed had fail to load.
            _hasErrorItem = false;
            resetData();
            push(data);
            notifyDataSetChanged();
            return;
        }

        boolean itemsMatch = true;
        for (int i = 0; i < data.length; i++) {
            // Only the overlapping prefix is compared, so an empty adapter always counts as a
            // match. getItem here can itself start a load.
            if (i >= data.length || i >= getCount()) {
                itemsMatch = true;
                break;
            }

            String guid = getDataId(data[i]);
            if (!getDataId(getItem(i)).equals(guid)) {
                itemsMatch = false;
                break;
            }
        }

        if (itemsMatch) {
            // The pulled feed matches,
            // replace items already in feed
            // with the new feed item.
            for (int i = 0; i < data.length; i++) {
                // New items beyond the current _back size are appended on a match.
                if (i < _back.size())
                    _back.set(i, data[i]);
                else
                    _back.add(data[i]);
            }
        } else {
            resetData();
            push(data);
        }

        Utility.log("Refresh done, itemsMatch = " + itemsMatch);

        notifyDataSetChanged();
    }

    /**
     * Call when an item is available to add to the feed.
     */
    protected void addLoadedItems(T[] data) {
        // A null or empty result returns early and leaves _loadingNext true, so getItem starts no
        // further fetch.
        if (data == null || data.length == 0)
            return;

        push(data);
        _loadingNext = false;
    }

    /**
     * Add a single item to the end of the entityList.
     */
    protected void addLoadedItems(T data) {
        if (data == null) {
            return;
        }

        push(data);
        _loadingNext = false;
    }

    /**
     * Internal loading mechanism.
     */
    protected void beginNextLoad() {
        _loadingNext = true;
    }

    /**
     * Whether or not the current load of
     * items has completed.
     */
    protected boolean loadComplete() {
        return !_loadingNext;
    }

    protected abstract void loadNewItems();

    protected void resetData() {
        _front.clear();
        _back.clear();
    }

    protected String getDataId(T data) {
        return data.getId();
    }

    /**
     * Set how many items may remain before
     * the adapter fetches more items.
     */
    public void setItemsBeforeFetch(int itemsBeforeFetch) {
        _itemsBeforeFetch = itemsBeforeFetch;
    }

    /**
     * This will happen if itemsBeforeFetch is set to a negative value.
     * This gives up control to caller to not use itemsBeforeFetch and decide itself
     * when to fetch more items itself.
     */
    public boolean isManualLoadMore() {
        return _itemsBeforeFetch < 0;
    }

    /**
     * Once an error has been reached (ie. reached end of
     * loadable content), no more items will be loaded.
     */
    protected void setErrorItem() {
        _hasErrorItem = true;
        // The null row counts in getCount. _hasErrorItem blocks automatic loading until pushFront
        // with data clears it.
        _back.add(null);
    }

    public ArrayList<T> getItems() {
        // This is the live back list. Changes made through it skip notifyDataSetChanged.
        return _back;
    }

    @Override
    public int getActualPosition(int position) {
        return position;
    }
}
