package co.dorrilia.widgets;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that survives multi-touch gestures on zoomable pages: ViewPager can throw
 * IllegalArgumentException ("pointerIndex out of range") while intercepting them, and such an
 * event is then simply not intercepted.
 */
public class HackyViewPager extends ViewPager
{
    public HackyViewPager(Context context)
    {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        try
        {
            return super.onInterceptTouchEvent(ev);
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
    }
}
