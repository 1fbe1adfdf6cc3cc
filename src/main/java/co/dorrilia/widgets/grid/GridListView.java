package co.dorrilia.widgets.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that shows a GridAdapter. Item selection is reported by the adapter's click handling
 * (entry index as id, item index within the entry as position), not by the list's own row
 * selection.
 */
public class GridListView extends ListView
{
    private GridAdapter _gridAdapter;
    private OnItemSelectedListener _onItemSelected;

    public GridListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener)
    {
        _onItemSelected = listener;
        if (_gridAdapter != null)
            _gridAdapter.setOnItemSelectedListener(listener);
    }

    public void setAdapter(GridAdapter adapter)
    {
        _gridAdapter = adapter;
        adapter.setOnItemSelectedListener(_onItemSelected);
        super.setAdapter(adapter);
    }
}
