/*
 * Builds one radio button per list item and keeps two maps between each button id and its item. A
 * checked id can then be turned back into its item, and an item into its button id. mapData
 * rebuilds everything from scratch, and subclasses supply only the label text.
 */
package ui.components;

import ui.controls.ControlBinding;

import res.LayoutIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Radio group whose buttons are created from a list of items.
 */
public abstract class DataRadioGroup extends RadioGroup implements ControlBinding {
    protected Map<Integer, Object> mIdToItemMap;
    protected Map<Object, Integer> mItemToIdMap;

    public DataRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected abstract String createLabel(Object item);

    /**
     * Also removes the checked-change listener, so any listener has to be set again after each
     * mapData call.
     */
    protected void clearData() {
        removeAllViews();
        mIdToItemMap.clear();
        mItemToIdMap.clear();
        setOnCheckedChangeListener(null);
    }

    protected void initView() {
        mIdToItemMap = new HashMap<>();
        mItemToIdMap = new HashMap<>();
    }

    /**
     * The id adds the label hash to the position times 11 and takes the absolute value: a label
     * hash of 5 at index 2 gives 27. A null label is replaced by a random UUID so that it can
     * still be hashed.
     */
    private void addItem(Object item, int index, LayoutInflater inflater, boolean checked) {
        String label = createLabel(item);
        if (label == null) {
            label = UUID.randomUUID().toString();
        }

        final int hashCode = label.hashCode();
        final int idFromList = Math.abs(hashCode + (index * 11));
        final RadioButton button = (RadioButton) inflater
                .inflate(LayoutIds.radio_item, this, false);
        button.setText(label);
        button.setId(idFromList);
        button.setChecked(checked);
        mIdToItemMap.put(idFromList, item);
        mItemToIdMap.put(item, idFromList);
        addView(button);
    }

    /**
     * Items must not be null, because each one is compared to checkedItem with equals. Equal items
     * overwrite each other's entry in the item-to-id map.
     */
    public void mapData(List<Object> items, Object checkedItem) {
        clearData();

        final LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            addItem(item, i, inflater, item.equals(checkedItem));
        }
    }
    
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        
        // Moves accessibility focus to the first option when the group is shown
        if (visibility == VISIBLE && getChildCount() > 0) {
            View firstChild = getChildAt(0);
            firstChild.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }
}
