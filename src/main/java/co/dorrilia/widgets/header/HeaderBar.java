/*
 * A collapsible header view whose height is set directly, animated, or driven by open and close.
 * Each change goes into one shared MarginLayoutParams and is then reported to the owning
 * HeaderBarLayout so it can refresh the content area. Heights below the minimum keep the layout
 * height at the minimum and slide the bar up with a negative top margin. setHeaderBarLayout must
 * run after layout params are attached and before any height, minimum or logo call, because those
 * calls read the captured params and the owner.
 */
package co.dorrilia.widgets.header;

import android.content.Context;
import androidx.drawerlayout.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class HeaderBar extends RelativeLayout {
	private int _minimumHeight;
	private int _maximumHeight;
	/**
	 * Logical height, which may drop below the minimum; after setHeightInternal, _lp.height never
	 * does.
	 */
	private int _height;
	private boolean _isOpen;
	private DrawerLayout _drawerLayout;
	/**
	 * Last started height animation; setHeight refuses changes until it has ended.
	 */
	Animation _currentAnimation;
	private MarginLayoutParams _lp;
	private HeaderBarLayout _headerBarLayout;

	public HeaderBar ( Context context ) {
		this(context, null);
	}

	public HeaderBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeaderBar ( Context context, AttributeSet attrs, int defStyleAttr ) {
		super(context, attrs, defStyleAttr);
		this.setClickable(true);
		_isOpen = true;
	}

	@Override
	public void setMinimumHeight ( int minimumHeight ) {
		_minimumHeight = minimumHeight;
		// Compares the laid-out height rather than _height and only raises it; a lower minimum
		// changes nothing until the next height change.
		if (_lp.height < _minimumHeight) {
			_lp.height = _minimumHeight;
			_height = _minimumHeight;
			_headerBarLayout.updateHeaderHeight();
		}
	}

	public int getMinHeight () {
		return _minimumHeight;
	}

	public void showLogo () {
		_headerBarLayout.updateHeaderHeight();
	}

	public void hideLogo () {
		_headerBarLayout.updateHeaderHeight();
	}

	public void setMaximumHeight ( int maximumHeight ) {
		_maximumHeight = maximumHeight;
	}

	public int getMaximumHeight () {
		return _maximumHeight;
	}

	public void setHeight ( int height ) {
		// If an animation is running, lets not interrupt it
		if (_currentAnimation != null && _currentAnimation.hasEnded() == false) {
			return;
		}
		if (_height == height) {
			return;
		}
		setHeightInternal(height);
	}

	private void setHeightInternal ( int height ) {
		// Cannot have negative height
		_height = Math.max(0, height);
		// If height is less than minimum, header is allowed to disappear out of the top
		if (_height < _minimumHeight) {
			// Example: minimum 100 and height 40 give a top margin of -60 with height 100, so only
			// the bottom 40 pixels stay on screen.
			_lp.topMargin = (_height - _minimumHeight);
			_lp.height = _minimumHeight;
		} else {
			_lp.topMargin = 0;
			_lp.height = _height;
		}
		setLayoutParams(_lp);
		_headerBarLayout.updateHeaderHeight();
	}

	public boolean isOpen () {
		return _isOpen;
	}

	public void setDrawer ( DrawerLayout layout, int[] resources ) {
		_drawerLayout = layout;
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick ( View v ) {
				_drawerLayout.openDrawer(Gravity.LEFT);
			}
		};
		// Ids with no matching view in this bar are skipped; every view that is found shares one
		// listener that opens the left drawer.
		for (int resource : resources) {
			View view = findViewById(resource);
			if (view != null) {
				view.setOnClickListener(listener);
			}
		}
	}

	public DrawerLayout getDrawer () {
		return _drawerLayout;
	}

	public static class HeightAnimation extends Animation {
		float _start;
		float _target;
		HeaderBar _headerBar;

		public HeightAnimation ( HeaderBar headerBar, float start, float target ) {
			_headerBar = headerBar;
			_start = start;
			_target = target;
		}

		@Override
		protected void applyTransformation ( float interpolatedTime, Transformation transformation ) {
			// Linear blend of start and target over the interpolated time, e.g. start 0, target
			// 200 and time 0.5 give 100; the int cast truncates.
			float height = _start + (_target - _start) * interpolatedTime;
			_headerBar.setHeightInternal((int) height);
		}
	}

	public void animateHeight ( int height ) {
		if (height == _height) {
			return;
		}
		// Starts from the current logical height, so a call made mid-animation continues from
		// wherever the previous animation left the bar.
		Animation anim = new HeightAnimation(this, _height, height);
		clearAnimation();
		setAnimation(anim);
		anim.setStartOffset(0);
		anim.setDuration(250);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.startNow();
		_currentAnimation = anim;
	}

	public void open () {
		open(true);
	}

	public void open ( boolean animated ) {
		_isOpen = true;
		if (animated) {
			animateHeight(_maximumHeight);
		} else {
			setHeightInternal(_maximumHeight);
		}
	}

	public void close () {
		close(true);
	}

	public void close ( boolean animated ) {
		_isOpen = false;
		if (animated) {
			animateHeight(0);
		} else {
			setHeightInternal(0);
		}
	}

	public void hide () {
		close(false);
	}

	public void show () {
		open(false);
	}

	public int getLayoutHeight () {
		return _height;
	}

	public void setHeaderBarLayout ( HeaderBarLayout headerBarLayout ) {
		_headerBarLayout = headerBarLayout;
		// The cast needs margin-capable params, which setHeaderBar attaches just before this call;
		// _height starts at that height, the maximum.
		_lp = (MarginLayoutParams) getLayoutParams();
		_height = _lp.height;
	}
}
