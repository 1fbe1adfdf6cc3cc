/*
 * Shows a request-backed tag as a pill-styled text label. Its black or white look is picked from a
 * colorTheme layout attribute. The constructor resolves that attribute once into _theme.
 * displayButtonData then styles the text view that getButtonContainer also returns, and shows the
 * trimmed tag text from the inherited _data.
 */
package co.dorrilia.tmz.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import co.dorrilia.utility.DisplayUtility;
import co.dorrilia.utility.Resource;

import com.qualara.tmz.R;

public class TagButton extends RequestButton {
	/**
	 * Holds the resolved integer value of the theme resource, or 0 when no colorTheme attribute
	 * was given.
	 */
	protected int _theme;
	
	public TagButton(Context context) {
		this(context, null);
	}

	public TagButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		if (!isInEditMode()) {
			setTheme(Resource.attributeReference(attrs, "colorTheme"));
		}
	}

	public void setTheme(int theme) {
		// A value of -1 means no reference was found, and it becomes 0. Because 0 never matches
		// black in displayButtonData, the tag falls back to the white style.
		_theme = theme != -1 ? Resource.integer(theme) : 0;
	}
	
	@Override
	protected View getButtonContainer() {
		return findViewById(R.id.tags_button_text);
	}
	
	private void setTagPadding(TextView tagview) {
		// The left, top, right and bottom insets are 10, 8, 12 and 8 units, each passed through
		// DisplayUtility.toPixels. The right inset is 2 units wider than the left.
		tagview.setPadding((int)DisplayUtility.toPixels(10), 
				(int)DisplayUtility.toPixels(8), 
				(int)DisplayUtility.toPixels(12),
				(int)DisplayUtility.toPixels(8));
	}
	
	@Override
	protected void displayButtonData() 
	{
		TextView tagview = (TextView)findViewById(R.id.tags_button_text);
		
		// Only an exact match with the black color's value gives the black background with white
		// text. Any other theme gets the white background with black text.
		if (_theme == Resource.integer(net.sydalor.sdk.R.color.black)) {
			tagview.setBackgroundResource(R.drawable.tag_background_black);
			tagview.setTextColor(0xFFFFFFFF);
		} else {
			tagview.setBackgroundResource(R.drawable.tag_background_white);
			tagview.setTextColor(0xFF000000);
		}

		setTagPadding(tagview);

		// Surrounding whitespace is trimmed so the padding alone sets the spacing. This assumes
		// _data and its text are non-null.
		tagview.setText(_data.text.trim());
	}
}
