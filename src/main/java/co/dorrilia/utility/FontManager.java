/*
 * Caches Typefaces loaded from the fonts/ asset folder under assignment names in a static map, and
 * works out which cached font and text style a view's layout attributes ask for. Fonts must be
 * loaded before they are looked up, because getFont only reads the map and returns null for a name
 * never loaded or whose load failed. Attribute lookups go three ways: a font_face resource
 * reference, the styleable array read by getFontByReference, and the android textStyle flags
 * parsed into Typeface style bits.
 */
package co.dorrilia.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.TextView;

import com.qualara.tmz.R;

import java.util.HashMap;

public class FontManager
{
	public static final String SOURSE_SANS_PRO      = "SSPRO";
	public static final String LIBERATION_MONO      = "LiberationMono";
	public static final String LIBERATION_MONO_BOLD = "LiberationMonoBold";

	public static final String ROBOTO_CONDENSED_REGULAR  = "RobotoCondensedRegular";
	public static final String PROXIMA_BOLD              = "ProximaBold";
	public static final String PROXIMA_BLACK             = "ProximaBlack";
	public static final String PROXIMA_BLACK_ITALIC      = "ProximaBlackItalic";

	private final static String AttributeName = "font_face";
	private final static String WeightAttributeName = "textStyle";

	/**
	 * This is the key used by the single-argument loadFont and the no-argument getFont, so loading
	 * again without a name replaces the default font.
	 */
	private static final String DefaultFont = "default";

	/**
	 * Fonts are keyed by assignment name. loadFont writes and getFont reads under the same lock.
	 */
	private static HashMap<String, Typeface> _fonts = new HashMap<String, Typeface>();

	public static void loadFont (String fontName)
	{
		loadFont(fontName, DefaultFont);
	}

	public static void loadFont (String fontName, String assignmentName)
	{
		synchronized (_fonts) {
			String path = "fonts/" + fontName;
			try {
				// A missing or unreadable asset is only logged, and the map keeps any earlier font
				// stored under the same name.
				Typeface typeface = Typeface.createFromAsset(Utility.getContext().getAssets(), path);
				_fonts.put(assignmentName, typeface);
			} catch (Exception ex) {
				Utility.log("Could not get typeface '" + path + "' because " + ex.getMessage());
			}
		}
	}

	public static Typeface getFont ()
	{
		return getFont(DefaultFont);
	}

	public static Typeface getFont (int nameId)
	{
		return getFont(Resource.string(nameId));
	}

	public static Typeface getFont (String name)
	{
		synchronized (_fonts) {
			return _fonts.get(name);
		}
	}

	public static Typeface getFontByReference2 (AttributeSet attrs)
	{
		try {
			int ref = Resource.attributeReference(attrs, AttributeName);
			// A value of -1 means the attribute is absent or is not a reference; that case and any
			// exception both give null.
			if (ref != -1) return getFont(Resource.string(ref));
		} catch (Exception ex) {
		}
		return null;
	}

	public static Pair<Typeface, Integer> getFontByReference(Context context, AttributeSet attrs)
	{
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.workco);
		int textStyle = 0;
		Typeface tv = null;
		for (int i = 0; i < a.getIndexCount(); i++){
			int attr = a.getIndex(i);
			// index 0 is the text style, index 4 the font face
			switch (attr){
				case 0:
					textStyle = a.getInt(attr, 0);
					break;
				case 4:
					tv = getFont(a.getString(attr));
					break;
			}
		}
		a.recycle();
		// A stored style of -1 is treated as normal (0) before it reaches setTypeface.
		if(textStyle == -1) textStyle = 0;
		return new Pair<>(tv,textStyle);
	}

	//apply the font
	public static void setFontByReference(TextView tv, AttributeSet attrs)
	{
		Pair<Typeface, Integer> p = getFontByReference(tv.getContext(),attrs);
		tv.setTypeface(p.first, p.second);
	}

	public static int getFontWeightByReference(AttributeSet attrs)
	{
		try {
			// The false argument selects the android namespace, so this reads the framework
			// textStyle attribute.
			String textStyle = Resource.attributeString(attrs,WeightAttributeName,false);
			if(!Utility.isNullOrEmpty(textStyle)){
				// Compiled layouts give the flags as a hex number, e.g. "0x1" for bold.
				if(textStyle.startsWith("0x")) return Integer.decode(textStyle);
				// The flags are OR-ed together, so "bold|italic" gives 1|2 = 3; unknown words add
				// nothing.
				String[] weights = textStyle.split("\\|");
				int style = 0;
				for(int i = 0; i < weights.length; i++){
					if("normal".equals(weights[i])){
						style |= Typeface.NORMAL;
					}else if("bold".equals(weights[i])){
						style |= Typeface.BOLD;
					}else if("italic".equals(weights[i])){
						style |= Typeface.ITALIC;
					}
				}
				return style;
			}
		} catch (Exception ex) {
		}
		return Typeface.NORMAL;
	}
}
