/*
 * Converts between pixels, dp and sp using the display metrics of the application resources.
 * Screen width and height come from the default display of the window manager obtained from the
 * app context.
 */
package co.dorrilia.utility;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class DisplayUtility
{
	public static int getScreenWidth ()
	{
		return getScreenWidth((WindowManager) Utility.getContext().getSystemService(Context.WINDOW_SERVICE));
	}
	private static int getScreenWidth (WindowManager windowManager)
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();

		windowManager.getDefaultDisplay().getMetrics(displayMetrics);

		return displayMetrics.widthPixels;
	}

	public static int getScreenHeight ()
	{
		return getScreenHeight((WindowManager) Utility.getContext().getSystemService(Context.WINDOW_SERVICE));
	}
	private static int getScreenHeight (WindowManager windowManager)
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();

		windowManager.getDefaultDisplay().getMetrics(displayMetrics);

		return displayMetrics.heightPixels;
	}

	public static float pixelsToSp (float sp)
	{
		// Sp is scaled by scaledDensity, which includes the user's font scale; with scaledDensity
		// 3, 30 px gives 10 sp.
		return sp / getScaledDensity();
	}

	public static float spToPixels (float px)
	{
		return px * getScaledDensity();
	}

	public static float getScaledDensity ()
	{
		return Resource.getResources().getDisplayMetrics().scaledDensity;
	}

	public static float toPixels (float sp)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sp, Resource.getResources().getDisplayMetrics());
	}

	public static float toDp (float pixels)
	{
		// Density here is densityDpi over 160; at 480 dpi the factor is 3, so 300 px gives 100 dp.
		float density = Resource.getResources().getDisplayMetrics().densityDpi / 160f;
		return pixels / density;
	}

	public static float dpToSp (float dp)
	{
		// Converts dp to px, then px to sp. With density 2 and scaledDensity 2.5 (font scale
		// 1.25), 10 dp gives 20 px, then 8 sp.
		return pixelsToSp(toPixels(dp));
	}

	public static float spToDp (float sp)
	{
		return toDp(spToPixels(sp));
	}
}
