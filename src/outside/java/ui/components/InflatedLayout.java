/*
 * Fills a ConstraintLayout with a fixed layout resource; all three constructors end in the
 * three-argument one.
 */
package ui.components;

import res.LayoutIds;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Layout that inflates its content from a fixed layout resource.
 */
public class InflatedLayout extends ConstraintLayout {
    public InflatedLayout(Context context) {
        this(context, null);
    }

    public InflatedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InflatedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as the root adds the resource's views as children of this layout.
        inflate(context, LayoutIds.inflated_layout, this);
    }
}
