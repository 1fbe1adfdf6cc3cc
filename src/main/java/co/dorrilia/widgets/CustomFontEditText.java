package co.dorrilia.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import co.dorrilia.utility.FontManager;

import com.qualara.tmz.R;

/**
 * EditText with the workco font attributes (see FontManager) and an error state: while in error
 * the error icon replaces the right-hand compound drawable.
 */
public class CustomFontEditText extends EditText
{
    private int _errorIcon = R.drawable.edit_text_error;
    private boolean _isError;
    /**
     * The right-hand drawable from the layout, shown again when the error clears.
     */
    private Drawable _normalRight;

    public CustomFontEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if (!isInEditMode())
            FontManager.setFontByReference(this, attrs);
        _normalRight = getCompoundDrawables()[2];
    }

    /**
     * Sets the icon shown in the error state; 0 shows none.
     */
    public void setErrorIcon(int resId)
    {
        _errorIcon = resId;
        setErrorState(_isError);
    }

    public void setErrorState(boolean isError)
    {
        _isError = isError;
        Drawable right = _normalRight;
        if (isError && _errorIcon != 0)
            right = getContext().getResources().getDrawable(_errorIcon, getContext().getTheme());

        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], right, drawables[3]);
    }
}
