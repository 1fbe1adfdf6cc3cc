package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import co.dorrilia.tmz.view.animate.CollapsingViewController;

/**
 * Container that sticks to the top edge and is shown/hidden at once or slid in and out through
 * a CollapsingViewController. It starts collapsed and INVISIBLE.
 */
public class CollapsingStickyView extends FrameLayout
{
    private CollapsingViewController _controller;

    public CollapsingStickyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        _controller = new CollapsingViewController(this);
    }

    public void show()
    {
        _controller.show();
    }

    public void hide()
    {
        _controller.hide();
    }

    public void collapse()
    {
        _controller.collapse();
    }

    public boolean isCollapsed()
    {
        return _controller.isCollapsed();
    }
}
