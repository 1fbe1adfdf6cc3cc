package co.dorrilia.widgets;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Placeholder handed out by URLImageParser: it draws nothing until the downloaded drawable is
 * assigned, then draws that.
 */
public class URLDrawable extends BitmapDrawable
{
    protected Drawable drawable;

    @Override
    public void draw(Canvas canvas)
    {
        if (drawable != null)
            drawable.draw(canvas);
    }
}
