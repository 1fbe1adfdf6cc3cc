package co.dorrilia.widgets.grid;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds or rebinds the view of a GridAdapter single item. sectionIndex is the item's layout key
 * as given to GridAdapter.addItem; convertView is a recycled view of the same key, or null.
 */
public interface ViewProcessor
{
    View getView(int sectionIndex, View convertView, Object dataItem, ViewGroup parent);
}
