/*
 * Wraps a view's context in a theme taken from its attributes or default style. wrapContext first
 * reads the overlay style id and returns the context unchanged when there is none or when the
 * context is already a ContextThemeWrapper whose c() value equals that id. Otherwise a new wrapper
 * applies the style, and a theme from android:theme, or else the app theme attribute, is layered
 * on top with force.
 */
package app.theme;

import app.ids.ThemeAttr;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeUtils {

    private static final int[] themeAttrs = new int[]{android.R.attr.theme, ThemeAttr.theme};

    private static final int[] overlayAttrs = new int[]{ThemeAttr.themeOverlay};

    private static int getThemeOverlayId(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
        int themeId = a.getResourceId(0, 0);
        int overlayId = a.getResourceId(1, 0);
        a.recycle();

        // A resource id of 0 means the attribute is unset; android:theme at index 0 wins over the
        // app attribute at index 1.
        return themeId != 0 ? themeId : overlayId;
    }

    private static int getStyleResourceId(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        // The default style attribute and resource let the overlay come from a style when the XML
        // does not set it directly.
        TypedArray a = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr, defStyleRes);
        int styleId = a.getResourceId(0, 0);
        a.recycle();
        return styleId;
    }

    public static Context wrapContext(
            Context c,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {

        int styleResId = getStyleResourceId(c, attrs, defStyleAttr, defStyleRes);
        boolean themeAlreadyIncluded = c instanceof ContextThemeWrapper &&
                ((ContextThemeWrapper) c).c() == styleResId;
        if (styleResId == 0 || themeAlreadyIncluded) {
            return c;
        }
        Context wrapped = new ContextThemeWrapper(c, styleResId);
        // The theme attributes are read from the original context, not the wrapper
        int themeOverlayId = getThemeOverlayId(c, attrs);
        if (themeOverlayId != 0) {
            // Force is true, so values in this theme replace any the overlay style already set.
            wrapped.getTheme().applyStyle(themeOverlayId, true);
        }
        return wrapped;
    }
}
