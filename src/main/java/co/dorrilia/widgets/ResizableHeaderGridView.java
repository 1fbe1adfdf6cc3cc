/*
 * A GridView that reserves space above its content for a resizable header bar. setAdapter wraps
 * the given adapter in HeaderAdapter, which adds a first row of empty FrameLayout cells, one per
 * column, with headerPadding as top padding. Every real item is shifted down by that row.
 * setHeaderHeight recomputes headerPadding and applies it to existing cells; getView applies it to
 * any placeholder it binds later.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import co.dorrilia.tmz.view.animate.HeaderBarResizer;
import co.dorrilia.utility.Utility;

import com.qualara.tmz.R;

public class ResizableHeaderGridView extends GridView implements HeaderBarResizer.ResizableHeaderContent
{

    FrameLayout[] _headerViews;

    /**
     * Top padding for placeholder cells: the header height plus itemOffset.
     */
    int headerPadding;

    private class HeaderAdapter extends BaseAdapter
    {
        private ListAdapter _delegate;

        public HeaderAdapter(ListAdapter adapter)
        {
            _delegate = adapter;
        }

        /**
         * One placeholder per column, so real items start on the second row. With 3 columns,
         * position 3 maps to delegate item 0.
         */
        private int getOffset()
        {
            return getNumColumns();
        }

        @Override
        public int getCount()
        {
            return getOffset() + _delegate.getCount();
        }

        @Override
        public Object getItem(int i)
        {
            // Positions in the placeholder row return a new Object and, in getItemId,
            // Long.MIN_VALUE.
            if (i < getOffset())
                return new Object();
            return _delegate.getItem(i - getOffset());
        }

        @Override
        public long getItemId(int i)
        {
            if (i < getOffset())
                return Long.MIN_VALUE;
            return _delegate.getItemId(i - getOffset());
        }

        @Override
        public View getView(int i, View reusable, ViewGroup parent)
        {
            if (i < getOffset())
            {
                if (reusable == null)
                    reusable = new FrameLayout(ResizableHeaderGridView.this.getContext());
                reusable.setPadding(0, headerPadding, 0, 0);
                return reusable;
            }

            return _delegate.getView(i - getOffset(), reusable, parent);
        }

        /**
         * Observers go straight to the wrapped adapter, so its change notifications refresh the
         * grid.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer)
        {
            _delegate.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer)
        {
            _delegate.unregisterDataSetObserver(observer);
        }

        @Override
        public int getItemViewType(int position)
        {
            // Placeholders use type 0. Other positions get BaseAdapter's default type 0 plus one,
            // so they all share type 1 of the two types counted below, and recycled placeholder
            // views never reach the delegate.
            if (position < getOffset())
                return 0;
            else
                return super.getItemViewType(position - getOffset()) + 1;
        }

        @Override
        public int getViewTypeCount()
        {
            return super.getViewTypeCount() + 1;
        }
    }

    public ResizableHeaderGridView(Context context)
    {
        this(context, null);
    }

    public ResizableHeaderGridView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ResizableHeaderGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setSelector(R.drawable.list_selector);
    }

    @Override
    public void setHeaderHeight(int headerHeight, boolean endTop)
    {
        if (endTop)
            return;

        headerPadding = headerHeight + itemOffset();

        // Existing cells are repadded only when the first child is a FrameLayout; either way,
        // later getView calls use the new headerPadding.
        if (getChildCount() >= 2 && getChildAt(0) instanceof FrameLayout)
        {
            getChildAt(0).setPadding(0, headerPadding, 0, 0);
            getChildAt(1).setPadding(0, headerPadding, 0, 0);
        }

    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        super.setAdapter(new HeaderAdapter(adapter));
    }

    @Override
    public int itemOffset()
    {
        // Extra gap below the header, added into headerPadding.
        return (int) Utility.toPixels(14);
    }

    @Override
    public int getResizeIndex()
    {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getTopIndex()
    {
        return 2;
    }
}
