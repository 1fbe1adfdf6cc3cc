/*
 * Sizes an image view so that its height follows its width times an aspect ratio, which is read
 * from layout attributes at construction or set later through setAspectRatio. The ratio attribute
 * is required outside the layout editor, and construction throws when it is absent. onMeasure
 * takes the width from the incoming spec and derives the height from the padded content width,
 * deferring to ClearableImageView's own measuring when the ratio is NaN. setAspectRatio,
 * setPadding and a change of drawable each set the dirty flag that onMeasure checks before reusing
 * the stored size.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.qualara.tmz.R;

import java.lang.ref.WeakReference;

public class FixedRatioImageView extends ClearableImageView {
	private int _width;
	private int _height;
	private float _aspectRatio;
	private boolean _isDirty = true;
	private WeakReference<Drawable> _lastDrawable = null;

	public FixedRatioImageView(Context context) throws Exception {
		this(context, null);
	}

	public FixedRatioImageView(Context context, AttributeSet attrs) throws Exception {
		this(context, attrs, 0);
	}

	public FixedRatioImageView(Context context, AttributeSet attrs, int defStyle) throws Exception {
		super(context, attrs, defStyle);

		if (!isInEditMode()) {
			// Attributes are skipped in the layout editor, so previews build without a ratio and
			// measure through the NaN path of onMeasure.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.workco);
			boolean aspectRatioSet = false;
			for (int i = 0; i < a.getIndexCount(); i++) {
				int attr = a.getIndex(i);
				// index of the aspect ratio attribute within the styleable
				if (attr == 1) {
					_aspectRatio = a.getFloat(attr, Float.NaN);
					aspectRatioSet = true;
				}
			}
			if (!aspectRatioSet) {
				// The array is recycled before throwing so that it is returned on the failing path
				// as well as the normal one.
				a.recycle();
				throw new Exception("FixedRatioImageView: aspect ratio not set!");
			}
			a.recycle();
		}
	}

	public void setAspectRatio(float aspectRatio) {
		_aspectRatio = aspectRatio;
		_isDirty = true;
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		_isDirty = true;
		super.setPadding(left, top, right, bottom);
	}

	/**
	 * The drawable is held weakly, so comparing it only by identity keeps no image alive, and any
	 * new or cleared drawable marks the size dirty.
	 */
	private boolean isMeasureDirty() {
		Drawable currentDrawable = getDrawable();
		if (_lastDrawable == null || _lastDrawable.get() != currentDrawable) {
			_lastDrawable = new WeakReference<>(currentDrawable);
			_isDirty = true;
		}
		return _isDirty;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (Float.isNaN(_aspectRatio)) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else {
			if (!isMeasureDirty()) {
				setMeasuredDimension(_width, _height);
			}
			else {
				int horizontalPadding = getPaddingLeft() + getPaddingRight();
				int verticalPadding = getPaddingTop() + getPaddingBottom();
				_width = MeasureSpec.getSize(widthMeasureSpec);
				// With a width spec of 400, padding of 10 on each side and a ratio of 0.5, the
				// content width is 380, giving 190 plus the 20 pixels of vertical padding, so 210.
				_height = calculateHeight(_width - horizontalPadding) + verticalPadding;
				setMeasuredDimension(_width, _height);
			}
		}
	}

	public int calculateHeight(float width) {
		return calculateHeight(width, _aspectRatio);
	}

	/**
	 * The cast truncates toward zero, so a width of 101 at ratio 0.5 yields 50, not 51.
	 */
	public static int calculateHeight(float width, float aspectRatio) {
		return (int) (width * aspectRatio);
	}
}
