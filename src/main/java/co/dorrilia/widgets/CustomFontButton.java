package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import co.dorrilia.utility.FontManager;

/**
 * Button whose typeface and style come from the font_face and textStyle attributes of the
 * workco styleable (see FontManager).
 */
public class CustomFontButton extends Button
{
    public CustomFontButton(Context context)
    {
        this(context, null);
    }

    public CustomFontButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        if (!isInEditMode())
            FontManager.setFontByReference(this, attrs);
    }
}
