/*
 * An ImageView that takes its height from the measure spec and sizes its width to keep the
 * drawable's aspect ratio.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizableWidthImageView extends ImageView
{

    public ResizableWidthImageView(Context context)
    {
        this(context, null);
    }

    public ResizableWidthImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ResizableWidthImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        Drawable currentView = getDrawable();
        if (currentView != null)
        {
            int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            // The width spec is ignored: a height of 300 with a 400 by 200 drawable gives a width
            // of 600.
            int measuredWidth = (int) Math.ceil((float) measuredHeight * currentView.getIntrinsicWidth() /
                    currentView.getIntrinsicHeight());
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else
        {
            // Without a drawable, the standard ImageView measurement applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
