/*
 * Menu drawer button that sets its own gravity, text colour list, padding, font and size at
 * construction. It draws its own pressed state: a half-transparent black background while a touch
 * is down, cleared when the touch ends. It always consumes touch events after passing them to the
 * parent class, so the parent's click handling still runs.
 */
package co.dorrilia.tmz.view.widgets;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;

import co.dorrilia.utility.FontManager;
import co.dorrilia.utility.Resource;
import co.dorrilia.widgets.CustomFontButton;

import com.qualara.tmz.R;

/**
 * MenuButton custom button for the menu drawer.
 */
public class MenuButton extends CustomFontButton
{
    /**
     * Default text size
     */
    private static final int TextSize = 43;

    public MenuButton(Context context)
    {
        this(context, null);
    }

    public MenuButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MenuButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // assign default properties
        setGravity(Gravity.LEFT);
        setTextColor(ContextCompat.getColorStateList(context, R.color.navigation_menu_button_text));
        // These padding values are raw pixels, not dp.
        setPadding(0, 10, 0, 10);
        // FontManager and Resource are skipped in the layout editor, which uses a smaller 22 dip
        // size instead.
        if (!isInEditMode())
        {
            setTypeface(FontManager.getFont(Resource.string(R.string.proxima_black)));
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextSize);
        } else
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) 
	{
        switch (event.getActionMasked()) 
		{
            case MotionEvent.ACTION_DOWN:
                // 0x80000000 is black at alpha 128 of 255, about half opacity.
                setBackgroundColor(0x80000000);        
				break;
        	
			case MotionEvent.ACTION_MOVE:
                break;
        
			case MotionEvent.ACTION_CANCEL:        
			// Cancel is handled like up so the highlight clears when the gesture is taken away,
			// for example by a scrolling parent.
			case MotionEvent.ACTION_UP:
                resetState();
                break;
        }
        // Called after the background change so the parent class still handles the press state and
        // clicks.
        super.onTouchEvent(event);

        // consume event;
        return true;
    }

    /**
     * Reset state of menu button
     */
    public void resetState()
    {
        // Colour 0 is fully transparent, so this removes the highlight rather than restoring any
        // earlier background.
        setBackgroundColor(0);
    }
}
