/*
 * Stacks a full-size content FrameLayout and an inflated HeaderBar inside a RelativeLayout. In
 * overlay mode the content is pinned to the top and the header draws over it; otherwise the
 * content sits below the header, offset by the overlay spacing. The header calls
 * updateHeaderHeight after each height change, which reapplies the content params so the layout
 * follows. setHeaderBar must run before setHeaderHeight.
 */
package co.dorrilia.widgets.header;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import co.dorrilia.utility.Resource;

import com.qualara.tmz.R;

public class HeaderBarLayout extends RelativeLayout {
	private static final int DEFAULT_HEADER_HEIGHT = 200;
	int _overlaySpace = 0;
	boolean _overlayHeader = true;
	LayoutParams _headerLP;
	LayoutParams _contentLP;
	FrameLayout _contentContainer;
	HeaderBar _headerBar;

	public HeaderBarLayout ( Context context ) {
		this(context, null);
	}

	public HeaderBarLayout ( Context context, AttributeSet attrs ) {
		this(context, attrs, 0);
	}

	public HeaderBarLayout ( Context context, AttributeSet attrs, int defStyleAttr ) {
		super(context, attrs, defStyleAttr);
		_contentContainer = new FrameLayout(context);
		_contentContainer.setId(R.id.headerbar_layout_content);
		if (_contentContainer != null) {
			addView(_contentContainer);
		}
		_contentLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		_contentContainer.setLayoutParams(_contentLP);
	}

	public void clearViews () {
		_overlayHeader = true;
		_contentContainer.removeAllViews();
		_contentLP.height = _contentLP.width = LayoutParams.MATCH_PARENT;
		if (_headerBar != null) {
			_headerBar.removeAllViews();
		}
		removeView(_headerBar);
		// setHeaderBar builds fresh header params on its next call.
		_headerLP = null;
	}

	public void setOverlayHeader ( boolean overlay ) {
		if (_overlayHeader != overlay) {
			_overlayHeader = overlay;
			if (_overlayHeader) {
				// Passing 0 as the anchor clears the BELOW rule, so the two branches swap which of
				// the two rules is active.
				_contentLP.addRule(BELOW, 0);
				_contentLP.addRule(ALIGN_PARENT_TOP);
			} else {
				_contentLP.addRule(BELOW, R.id.headerbar_layout_header);
				_contentLP.addRule(ALIGN_PARENT_TOP, 0);
			}
		}
		// Runs even when the mode is unchanged, reapplying the content margin.
		updateHeaderHeight();
	}

	public void setHeaderBar ( Activity activity, int layoutResource, int maxHeight ) {
		_headerBar = (HeaderBar) Resource.inflate(activity, layoutResource);
		_headerBar.setId(R.id.headerbar_layout_header);
		if (_headerBar != null) {
			addView(_headerBar);
		}
		_headerBar.setMaximumHeight(maxHeight);
		_headerLP = new LayoutParams(LayoutParams.MATCH_PARENT, maxHeight);
		_headerLP.addRule(ALIGN_PARENT_TOP);
		_headerBar.setLayoutParams(_headerLP);
		// Called after setLayoutParams because the header captures its params at this point.
		_headerBar.setHeaderBarLayout(this);
		if (_overlayHeader) {
			_contentLP.addRule(ALIGN_PARENT_TOP);
		} else {
			_contentLP.addRule(BELOW, R.id.headerbar_layout_header);
		}
		_contentLP.topMargin = _overlayHeader? 0 : _overlaySpace;
	}

	public void setHeaderHeight(int height) {
		_headerBar.setHeight(height);
	}

	public void updateHeaderHeight () {
		// Example: non-overlay mode with spacing 24 puts the content 24 pixels below the header's
		// bottom edge; overlay mode gives 0.
		_contentLP.topMargin = (_overlayHeader) ? 0 : _overlaySpace;
		_contentContainer.setLayoutParams(_contentLP);
	}

	public void addContent ( View view ) {
		FrameLayout layout = _contentContainer;
		if (view != null) {
			layout.addView(view);
		}
	}

	public FrameLayout getContentContainer() {
		return _contentContainer;
	}

	public HeaderBar getHeaderBar () {
		return _headerBar;
	}

	public void setOverlaySpacing(int spacing) {
		_overlaySpace = spacing;
		updateHeaderHeight();
	}
}
