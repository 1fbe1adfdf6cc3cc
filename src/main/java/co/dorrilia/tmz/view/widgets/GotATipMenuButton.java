/*
 * Text button whose padding, text size and line spacing follow its own measured height; they are
 * recomputed on every measure pass, after the parent class has measured.
 */
package co.dorrilia.tmz.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import co.dorrilia.utility.DisplayUtility;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.CustomFontTextView;

/**
 * Tip button for the menu drawer.
 */
public class GotATipMenuButton extends CustomFontTextView
{
    public GotATipMenuButton(Context context)
    {
        this(context, null);
    }

    public GotATipMenuButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public GotATipMenuButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // scale padding and text size from the measured height
        int height = getMeasuredHeight();
        int paddingLeft;
        // Outside edit mode, the pixel height is converted with DisplayUtility.toDp. In the layout
        // editor it is approximated by integer division, so 100 px gives 33.
        float fHeight = isInEditMode() ? height / 3 :  DisplayUtility.toDp(height);

        paddingLeft = isInEditMode() ? -27 : (int)Utility.toPixels(-fHeight * 0.0465f);
        // For a height of 100 dp, the left padding is the pixel value of -4.65 dp, the right
        // padding is its positive mirror, and the top padding is 10 px.
        setPadding(paddingLeft, (int) (fHeight * 0.10), -paddingLeft, 0);
        // For the same 100 dp height, the text size becomes 51 dip.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int) (fHeight * .51f));
        // A multiplier below 1 pulls wrapped lines closer together.
        setLineSpacing(0, 0.735f);
    }
}
