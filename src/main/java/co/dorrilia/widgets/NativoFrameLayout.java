/*
 * Makes a frame layout take the aspect ratio of the drawable in its first ImageView child: the
 * height is set from the available width and the drawable's intrinsic size, then fixed exactly for
 * the superclass measure. When no ImageView child holds a drawable, measuring falls through to
 * FrameLayout unchanged.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class NativoFrameLayout extends FrameLayout {
    public NativoFrameLayout(Context context) {
        this(context, null);
    }

    public NativoFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativoFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable background = null;

        int numChildren = getChildCount();
        // Only the first ImageView found is used, even if it has no drawable and a later ImageView
        // does.
        for (int i = 0; i < numChildren; i++) {
            View view = getChildAt(i);
            if (view instanceof ImageView) {
                background = ((ImageView)view).getDrawable();
                break;
            }
        }

        if (background != null) {
            int canvasWidth = MeasureSpec.getSize(widthMeasureSpec);
            int bgWidth = background.getIntrinsicWidth();
            int bgHeight = background.getIntrinsicHeight();
            // A width of 360 with a 1200x800 drawable gives ceil(360*800/1200) = 240; rounding up
            // avoids cutting off a fractional pixel.
            int height = (int)Math.ceil(((float)canvasWidth * bgHeight) / ((float)bgWidth));
            // The new height is applied to this measure and is also stored in the layout params.
            getLayoutParams().height = height;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
