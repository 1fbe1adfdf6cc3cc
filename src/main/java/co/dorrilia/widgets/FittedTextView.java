package co.dorrilia.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Single-line text that shrinks below its layout text size until it fits the view's width.
 */
public class FittedTextView extends CustomFontTextView
{
    /**
     * The text size from the layout; the fitted size never exceeds it.
     */
    private final float _maxTextSize;

    public FittedTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        _maxTextSize = getTextSize();
    }

    public void setFittedText(String text)
    {
        setText(text);
        fitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw)
            fitText(w);
    }

    /**
     * Scales the text size by available / measured width. Until the view has a width there is
     * nothing to fit, and onSizeChanged fits it later.
     */
    private void fitText(int width)
    {
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available <= 0)
            return;

        Paint paint = new Paint(getPaint());
        paint.setTextSize(_maxTextSize);
        float textWidth = paint.measureText(getText().toString());

        float size = _maxTextSize;
        if (textWidth > available)
            size = _maxTextSize * available / textWidth;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
