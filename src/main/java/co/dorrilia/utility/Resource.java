/*
 * Gives static access to app resources and layout attributes, always through the context from
 * Utility.getContext(). The attribute readers choose the app's res-auto namespace or the android
 * namespace by a boolean flag. They return a sentinel (-1, false, NaN or null) both when the
 * AttributeSet is null and when it lacks the attribute, so callers cannot tell those cases apart.
 * The inflate overloads default to no parent and no attaching.
 */
package co.dorrilia.utility;

import android.app.Activity;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class Resource
{
	public static Resources getResources ()
	{
		return Utility.getContext().getResources();
	}

	public static int integer (int id)
	{
		return getResources().getInteger(id);
	}
	public static float floatingPoint (int id)
	{
		TypedValue outValue = new TypedValue();
		// Passing true resolves references, so a value that points at another resource is followed
		// to its final value before getFloat reads it.
		getResources().getValue(id, outValue, true);
		return outValue.getFloat();
	}

	public static String string (int id)
	{
		return getResources().getString(id);
	}

	public static String[] stringArray (int id)
	{
		return getResources().getStringArray(id);
	}

	public static int attributeReference (AttributeSet attrs, String attribute)
	{
		return attributeReference(attrs,attribute,true);
	}
	public static int attributeReference (AttributeSet attrs, String attribute,boolean useCustomNamespace)
	{
		if(attrs == null) return -1;
		// True selects the res-auto namespace used for custom attributes, and false selects the
		// framework android namespace; the useDefaultDefinition flag of the readers below has the
		// same meaning.
		return attrs.getAttributeResourceValue((useCustomNamespace ? "http://schemas.android.com/apk/res-auto" : "http://schemas.android.com/apk/res/android"), attribute, -1);
	}

	public static int attributeInteger (AttributeSet attrs, String attribute, boolean useDefaultDefinition)
	{
		if(attrs == null) return -1;
		return attrs.getAttributeUnsignedIntValue((useDefaultDefinition ? "http://schemas.android.com/apk/res-auto" : "http://schemas.android.com/apk/res/android"), attribute, -1);
	}
	public static boolean attributeBoolean(AttributeSet attrs, String attribute, boolean useDefaultDefinition)
	{
		if(attrs == null) return false;
		return attrs.getAttributeBooleanValue((useDefaultDefinition ? "http://schemas.android.com/apk/res-auto" : "http://schemas.android.com/apk/res/android"), attribute, false);
	}
	public static float attributeFloat(AttributeSet attrs, String attribute, boolean useDefaultDefinition)
	{
		if(attrs == null) return Float.NaN;
		return attrs.getAttributeFloatValue((useDefaultDefinition ? "http://schemas.android.com/apk/res-auto" : "http://schemas.android.com/apk/res/android"), attribute, Float.NaN);
	}

	public static String attributeString (AttributeSet attrs, String attribute,boolean useDefaultDefinition)
	{
		if(attrs == null) return null;
		return attrs.getAttributeValue((useDefaultDefinition ? "http://schemas.android.com/apk/res-auto" : "http://schemas.android.com/apk/res/android"), attribute);
	}

	public static float attributeTextSize (AttributeSet attrs, float defaultValue)
	{
		// The default is taken as dp and converted to sp, and that converted value is what the
		// null and missing cases return.
		float defaultTextSize = DisplayUtility.dpToSp(defaultValue);
		if(attrs == null)
			return defaultTextSize;

		String textSize = attrs.getAttributeValue("http://schemas.android.com/apk/res/android","textSize");
		if(textSize == null) return defaultTextSize;
		// The last two characters are cut off as the unit: "14sp" returns 14, "16dp" returns
		// dpToSp(16), and any other unit is converted as if it were dp. A number that fails to
		// parse throws NumberFormatException.
		float size = Float.valueOf(textSize.substring(0,textSize.length() - 2));
		if(textSize.endsWith("sp"))
			return size;
		else
			return DisplayUtility.dpToSp(size);
	}

	public static View inflate (int id)
	{
		return inflate(id, null);
	}

	public static View inflate (int id, ViewGroup parent)
	{
		return inflate(id, parent, false);
	}

	public static View inflate (int id, ViewGroup parent, boolean attachToRoot)
	{
		return Utility.getInflater().inflate(id, parent, attachToRoot);
	}

	public static View inflate (Activity activity, int id)
	{
		return inflate(activity, id, null);
	}

	public static View inflate (Activity activity, int id, ViewGroup parent)
	{
		return inflate(activity, id, parent, false);
	}

	/**
	 * The Activity overloads use the inflater from Utility.getInflater(activity), and the others
	 * use Utility.getInflater(). With attachToRoot true and a parent given, the view is added to
	 * the parent and the parent is returned.
	 */
	public static View inflate (Activity activity, int id, ViewGroup parent, boolean attachToRoot)
	{
		return Utility.getInflater(activity).inflate(id, parent, attachToRoot);
	}
}
