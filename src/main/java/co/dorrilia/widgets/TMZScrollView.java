/*
 * A ScrollView that reports each scroll position change to at most one listener, after ScrollView
 * itself has handled the change.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TMZScrollView
extends ScrollView
{

    public TMZScrollView(
            Context context,
            AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public TMZScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TMZScrollView(Context context)
    {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, only ScrollView's own handling runs.
        if(tmzScrollViewListener != null)
            tmzScrollViewListener.onScrollChanged(l, t, oldl, oldt);
    }

    public static interface TMZScrollViewListener
    {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Setting a new listener replaces the previous one; passing null stops notifications.
     */
    private TMZScrollViewListener tmzScrollViewListener = null;
    public void setTMZScrollViewListener(TMZScrollViewListener tmzScrollViewListener)
    {
        this.tmzScrollViewListener = tmzScrollViewListener;
    }
}
