package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import co.dorrilia.utility.FontManager;

/**
 * TextView whose typeface and style come from the font_face and textStyle attributes of the
 * workco styleable (see FontManager).
 */
public class CustomFontTextView extends TextView
{
    public CustomFontTextView(Context context)
    {
        this(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // The editor preview has no loaded fonts, so it keeps the default typeface.
        if (!isInEditMode())
            FontManager.setFontByReference(this, attrs);
    }
}
