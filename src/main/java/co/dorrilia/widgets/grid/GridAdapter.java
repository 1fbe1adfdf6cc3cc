/*
 * Flattens a list of entries into one list adapter. An entry is either a single view or a
 * multi-column group backed by a ListAdapter, and each list row is either that single view or a
 * horizontal LinearLayout holding one row of a group. Each entry reports how many rows it takes;
 * _count is their sum, recomputed when an entry is added or when a group's backing adapter changes
 * its item count. getGroupAndPosition walks the entries to map a flat row to (entry index, row
 * within entry), and view types come from each entry's layout id through _typesMap. Every row view
 * produced is recorded in _viewIndexMap so the shared click listener can map a clicked row or cell
 * back to an entry and item index.
 */
package co.dorrilia.widgets.grid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import co.dorrilia.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * At least one entry must be added before the list asks for rows, because getGroupAndPosition
 * reads entry 0 without checking.
 */
public class GridAdapter extends BaseAdapter
{
    /**
     * Contract for one block of the flattened list. getCount is the number of rows the block
     * takes, getItemCount the number of items behind them, getColumns the items per row, and getId
     * the layout id used as the view-type key.
     */
    public interface AdapterEntry
    {
        int getColumns();
        int getCount();

        View getView(int position, View convertView, ViewGroup parent);

        int getId();
        int getItemCount();

        Object getItem(int position);

        int getDividerWidth();
    }

    /**
     * Lays out a ListAdapter in columns. It observes that adapter, so a change in its item count
     * updates the parent's row total.
     */
    public static class Group extends DataSetObserver implements AdapterEntry
    {
        ListAdapter items;
        int columns;
        /**
         * Rows taken, equal to ceil(items / columns).
         */
        int size;
        /**
         * Last item count seen; getItemCount also returns it.
         */
        int previousCount;
        int dividerWidth;
        /**
         * Layout id used as this group's view-type key.
         */
        int type;

        GridAdapter parent;

        public Group(GridAdapter parent, ListAdapter items, int columns, int dividerWidth, int type)
        {
            this.parent = parent;
            this.columns = columns;
            this.type = type;
            this.items = items;
            this.items.registerDataSetObserver(this);
            this.dividerWidth = dividerWidth;

            previousCount = 0;
            size = 0;
            // Because previousCount starts at 0, an adapter that already has items counts as a
            // change here and size is computed. An empty adapter leaves size at 0.
            updateSize();
        }

        @Override
        public int getDividerWidth()
        {
            return dividerWidth;
        }

        /**
         * Returns whether the item count changed. Only a count change can change the row total, so
         * a false result lets the parent skip recounting.
         */
        private boolean updateSize()
        {
            if (previousCount == items.getCount())
                return false;

            previousCount = items.getCount();

            // Float division before ceil rounds a partial last row up: 7 items in 3 columns gives
            // ceil(2.33) = 3 rows.
            size = (int) Math.ceil((float) previousCount / columns);
            return true;
        }

        /* (non-Javadoc)
         * @see android.database.DataSetObserver#onChanged()
         */
        @Override
        public void onChanged()
        {
            // Recomputes the parent's total only when this group's item count changed, then
            // notifies the list either way.
            parent.notifyChange(updateSize());
        }

        /* (non-Javadoc)
         * @see android.database.DataSetObserver#onInvalidated()
         */
        @Override
        public void onInvalidated()
        {
            parent.notifyInvalidate(updateSize());
        }

        @Override
        public int getCount()
        {
            return size;
        }

        @Override
        public int getColumns()
        {
            return columns;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // position is an item index, not a row index. GridAdapter.getView converts rows to
            // item indices before calling.
            return items.getView(position, convertView, parent);
        }

        @Override
        public int getId()
        {
            return type;
        }

        @Override
        public int getItemCount()
        {
            return previousCount;
        }

        @Override
        public Object getItem(int position)
        {
            return items.getItem(position);
        }
    }

    /**
     * One view that takes exactly one row and one column. Its layout id is also its view-type key,
     * and the ViewProcessor builds its view from the stored data.
     */
    public static class SingleItem implements AdapterEntry
    {
        private Object _data;
        private int _layout;
        private ViewProcessor _vp;

        public SingleItem(ViewProcessor vp, Object data, int layout)
        {
            this._vp = vp;
            this._data = data;
            this._layout = layout;
        }

        @Override
        public int getColumns()
        {
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            return _vp.getView(_layout, convertView, _data, parent);
        }

        @Override
        public int getId()
        {
            return _layout;
        }

        @Override
        public int getCount()
        {
            return 1;
        }

        @Override
        public Object getItem(int position)
        {
            return _data;
        }

        @Override
        public int getDividerWidth()
        {
            return 0;
        }

        @Override
        public int getItemCount()
        {
            return 1;
        }
    }

    /**
     * Blank filler for cells past the last item in a group's final row. Its class lets a reused
     * row tell filler apart from real cells.
     */
    private static class EmptyItem extends View
    {
        public EmptyItem(Context context)
        {
            super(context);
        }
    }

    private AdapterView.OnItemSelectedListener _listener;

    int lastPosition = -1;

    /**
     * Maps a clicked view back to its entry. A single-column row is found directly, and its stored
     * row equals the item index. A cell inside a multi-column row is found through its parent
     * LinearLayout, with item index = cell index + columns × row; for example, 3 columns, row 2,
     * third cell gives 2 + 3×2 = 8. The listener receives a null AdapterView and the entry index
     * in the id argument.
     */
    private View.OnClickListener _onItemClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v)
        {
            if (_listener != null)
            {
                if (_viewIndexMap.containsKey(v))
                {
                    Utility.log("HAS EXACT ITEM");
                    Pair<Integer, Integer> p = _viewIndexMap.get(v);
                    // The position argument is the row within the entry and the id argument is the
                    // entry index.
                    _listener.onItemSelected(null, v, p.second, p.first);
                }
                else if (_viewIndexMap.containsKey(v.getParent()))
                {
                    Utility.log("HAS PARENT");
                    ViewGroup g = (ViewGroup) v.getParent();
                    Pair<Integer, Integer> p = _viewIndexMap.get(g);

                    int idx = g.indexOfChild(v);

                    idx += _entries.get(p.first).getColumns() * p.second;

                    _listener.onItemSelected(null, v, idx, p.first);
                }
                else
                {
                    Utility.log("Unknown item selected...");
                }
            }
        }

    };

    /**
     * The order of this list is the order of the rows.
     */
    private ArrayList<AdapterEntry> _entries;
    /**
     * Maps a layout id to a dense type number, from 0 up to _types − 1, given in the order layouts
     * are first seen.
     */
    private SparseIntArray _typesMap;
    /**
     * Maps each row view object to (entry index, row within entry). It is overwritten each time
     * the row is bound.
     */
    private HashMap<View, Pair<Integer, Integer>> _viewIndexMap;

    private Context _context;
    /**
     * Total rows across all entries.
     */
    private int _count;

    private int _types;
    /**
     * The count last returned by getViewTypeCount. Type numbers at or above it are reported to the
     * list as ignored.
     */
    private int _reportedTypes;

    public GridAdapter(Context parent)
    {
        _context = parent;
        _entries = new ArrayList<AdapterEntry>();
        _typesMap = new SparseIntArray();
        _viewIndexMap = new HashMap<View, Pair<Integer, Integer>>();
        _types = 0;
    }

    private void notifyChange(boolean sizeChange)
    {
        if (sizeChange)
            calculateSize();

        Utility.log("NOTIFY CHANGE!");
        notifyDataSetChanged();
    }

    private void notifyInvalidate(boolean sizeChange)
    {
        if (sizeChange)
            calculateSize();

        Utility.log("NOTIFY INVALID!");
        notifyDataSetInvalidated();
    }

    /**
     * Example: a single item plus a group of 7 items in 3 columns gives 1 + 3 = 4 rows.
     */
    private void calculateSize()
    {
        _count = 0;

        for (int k = 0; k < _entries.size(); k++)
            _count += _entries.get(k).getCount();
    }

    /**
     * Returns the new entry's index, which becomes the id passed to the selection listener for
     * clicks on it. The layout gets a type number only the first time it is seen.
     */
    public int addItem(ViewProcessor vp, Object data, int layout)
    {
        SingleItem item = new SingleItem(vp, data, layout);

        _entries.add(item);

        if (_typesMap.indexOfKey(layout) < 0)
        {
            _typesMap.put(layout, _types);
            ++_types;
        }

        notifyChange(true);

        return _entries.size() - 1;
    }

    /**
     * The Group's constructor has already computed its row count, so the recount below includes
     * it. Returns the entry index used as the id in selection callbacks.
     */
    public int addGroup(ListAdapter items, int columns, int dividerWidth, int layout)
    {
        Group g = new Group(this, items, columns, dividerWidth, layout);

        _entries.add(g);

        if (_typesMap.indexOfKey(layout) < 0)
        {
            _typesMap.put(layout, _types);
            ++_types;
        }

        notifyChange(true);

        return _entries.size() - 1;
    }

    @Override
    public int getCount()
    {
        return _count;
    }

    /**
     * Walks the entries from the first one, subtracting each entry's row count until the position
     * falls inside one; entries with zero rows are skipped. Example: row counts [1, 3, 2] and
     * position 2 gives 2 ≥ 1, so position 1 in entry 1, which holds it, and the result is (1, 1).
     * position must be below getCount(); otherwise _entries.get runs past the end and throws.
     */
    private Pair<Integer, Integer> getGroupAndPosition(int position)
    {
        int idx = 0;

        AdapterEntry e = _entries.get(idx);

        while (position >= e.getCount() || e.getCount() == 0)
        {
            position -= e.getCount();
            ++idx;

            e = _entries.get(idx);
        }

        return new Pair<Integer, Integer>(idx, position);
    }

    @Override
    public Object getItem(int position)
    {
        Pair<Integer, Integer> p = getGroupAndPosition(position);

        return _entries.get(p.first).getItem(p.second);
    }

    @Override
    public long getItemId(int position)
    {
        // The flat row position serves as the id, which matches hasStableIds returning false.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        Pair<Integer, Integer> uvp = getGroupAndPosition(position);
        AdapterEntry e = _entries.get(uvp.first);
        int type = _typesMap.get(e.getId());
        // A layout first seen after the list last read getViewTypeCount gets a type number at or
        // above _reportedTypes. It is reported as ITEM_VIEW_TYPE_IGNORE so the list does not put
        // it into a recycle pool it never set up.
        return type < _reportedTypes ? type : AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    @Override
    public int getViewTypeCount()
    {
        // Returns at least 1, since an adapter must report a positive type count even when it has
        // no entries.
        _reportedTypes = Math.max(1, _typesMap.size());
        return _reportedTypes;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isEmpty()
    {
        return getCount() == 0;
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return true;
    }

    /**
     * Inserts the cell at column k and gives it weight 1. Because the row's weightSum equals the
     * column count, each cell gets 1/columns of the width. The cast below relies on addView having
     * given the child LinearLayout params.
     */
    private void setupChild(LinearLayout view, View child, int position)
    {
        if (child != null)
            view.addView(child, position);

        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) child.getLayoutParams();

        llp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        llp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        llp.weight = 1;

        child.setLayoutParams(llp);
    }

    /**
     * A single-column row takes the full list width and a height set by its content.
     */
    private void setupChild(View child)
    {
        child.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A single-column entry's own view is returned as the row. A multi-column entry gets a
     * horizontal LinearLayout row whose cells hold items columns×row through columns×row + columns
     * − 1, with EmptyItem filling any cell past the last item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Pair<Integer, Integer> uv = getGroupAndPosition(position);

        int idx = uv.first;
        int entryPosition = uv.second;

        View v = null;

        AdapterEntry e = _entries.get(idx);

        if (e.getColumns() == 1)
        {
            v = e.getView(entryPosition, convertView, parent);

            // When the entry built a new view instead of reusing the recycled one, the recycled
            // view's map entry and click listener are dropped. A reused view keeps its listener,
            // and its map entry is overwritten below.
            if (v != convertView)
            {
                setupChild(v);

                v.setOnClickListener(_onItemClicked);

                if (convertView != null)
                {
                    Utility.log("SINGLE ITEM RECREATED " + convertView);
                    _viewIndexMap.remove(convertView);
                    convertView.setOnClickListener(null);
                }
            }
        }
        else
        {
            // Index of the first item in this row; row 2 of a 3-column group starts at item 6.
            int idxFrame = e.getColumns() * entryPosition;

            // A recycled view that is not a LinearLayout cannot hold cells, so a fresh row is
            // built instead.
            if (convertView == null || !(convertView instanceof LinearLayout))
            {
                v = new LinearLayout(_context);

                LinearLayout lv = (LinearLayout) v;
                lv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                lv.setGravity(Gravity.CENTER);

                lv.setOrientation(LinearLayout.HORIZONTAL);
                lv.setWeightSum(e.getColumns());

                for (int k = 0; k < e.getColumns(); k++)
                {
                    int cp = idxFrame + k;

                    View childView;

                    // Example: 7 items in 3 columns; row 2 covers items 6, 7 and 8. Only item 6
                    // exists, so cells 1 and 2 become EmptyItem.
                    if (cp < e.getItemCount())
                    {
                        childView = e.getView(cp, null, lv);
                        childView.setOnClickListener(_onItemClicked);
                    }
                    else
                    {
                        childView = new EmptyItem(_context);
                    }

                    setupChild(lv, childView, k);
                }
            }
            else
            {
                // Reuses the recycled row cell by cell. An EmptyItem is never offered to the entry
                // as a convertView, since the entry did not create it.
                LinearLayout lv = (LinearLayout) convertView;

                for (int k = 0; k < e.getColumns(); k++)
                {
                    int cp = idxFrame + k;

                    View originalChildView = lv.getChildAt(k);

                    if (cp < e.getItemCount())
                    {
                        View previousChildView = originalChildView instanceof EmptyItem ? null : originalChildView;
                        View childView = e.getView(cp, previousChildView, lv);

                        // The entry built a new view. It is inserted at column k, which shifts the
                        // old cell to k + 1, and the old cell is then removed so the row keeps
                        // exactly one child per column.
                        if (previousChildView != childView)
                        {
                            childView.setOnClickListener(_onItemClicked);

                            setupChild(lv, childView, k);

                            if (originalChildView != null)
                            {
                                Utility.log("originalChildView IS NOT NULL: " + originalChildView);
                                lv.removeView(originalChildView);
                                convertView.setOnClickListener(null);
                            }
                        }
                    }
                    else if (originalChildView == null || !(originalChildView instanceof EmptyItem))
                    {
                        // A real cell in a column that now has no item is swapped for an EmptyItem
                        // in the same column.
                        lv.removeView(originalChildView);
                        setupChild(lv, new EmptyItem(_context), k);
                    }
                }

                v = convertView;
            }
        }

        // Recording after every bind keeps the click mapping current for recycled rows, whose
        // entry and row may have changed.
        if (v != null)
            _viewIndexMap.put(v, new Pair<Integer, Integer>(idx, entryPosition));

        return v;
    }

    /**
     * Clicks are ignored until a listener is set.
     */
    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener)
    {
        _listener = listener;
    }

}
