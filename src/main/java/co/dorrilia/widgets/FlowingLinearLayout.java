/*
 * Arranges children in flowing mode into horizontal rows inside a vertical LinearLayout, wrapping
 * to a new row when the next child would overflow the available width. addView only queues
 * children, and onMeasure drains the queue into rows, rebuilding all rows from scratch whenever
 * the content width changes. Rows past the visible limit are set to GONE and an optional load-more
 * view is made visible. With flowing turned off, children are added directly and those past the
 * limit are hidden instead. Measured sizes are cached and reused until new children arrive, the
 * width changes or the row limit is reset.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class FlowingLinearLayout extends LinearLayout {
	private static final int DEFAULT_MAX_ROWS = 5;

	/**
	 * Holds the content width, which excludes padding, used by the last row build; -1 forces a
	 * full build on the first measure.
	 */
	private int _lastWidth = -1;
	private int _lastHeight = -1;
	private int _lastMeasuredWidth = -1;
	private int _maxVisibleRows = DEFAULT_MAX_ROWS;
	private boolean _flowing = true;
	private boolean _isDirty = true;

	private View _loadMoreView;
	private LinearLayout _currentRow;
	private ArrayList<LinearLayout> _allRows = new ArrayList<>();
	private ArrayList<View> _newViews = new ArrayList<>();

	public FlowingLinearLayout(Context context) {
		this (context, null);
	}

	public FlowingLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	public void setFlowing(boolean flowing) {
		_flowing = flowing;
	}

	/**
	 * Makes the new row the target of later additions; a row created while the row count already
	 * exceeds the limit starts hidden and reveals the load-more view.
	 */
	private void createRow() {
		_currentRow = new LinearLayout(getContext());
		_currentRow.setOrientation(LinearLayout.HORIZONTAL);
		_currentRow.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		_allRows.add(_currentRow);
		if (_allRows.size() > _maxVisibleRows) {
			_currentRow.setVisibility(View.GONE);

			if (_loadMoreView != null) {
				_loadMoreView.setVisibility(View.VISIBLE);
			}
		}
		if (_currentRow != null) {
			super.addView(_currentRow);
		}
	}

	public void setLoadMoreView(View loadMoreView) {
		_loadMoreView = loadMoreView;
		if (_loadMoreView != null) {
			if (_flowing) {
				// In flowing mode the limit counts rows, while without flowing it counts direct
				// children.
				_loadMoreView.setVisibility(_allRows.size() > _maxVisibleRows ? View.VISIBLE : View.GONE);
			} else {
				_loadMoreView.setVisibility(getChildCount() > _maxVisibleRows? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * Only visibility changes here; the dirty flag makes the next measure recompute sizes even
	 * though no rows are rebuilt.
	 */
	public void setVisibleRows(int numVisibleRows) {
		_maxVisibleRows = numVisibleRows;
		_isDirty = true;
		if (_flowing) {
			for (int rowIndex = 0; rowIndex < _allRows.size(); rowIndex++) {
				// Rows under the new limit are shown and rows past it are hidden.
				_allRows.get(rowIndex).setVisibility(rowIndex < _maxVisibleRows ? View.VISIBLE : View.GONE);
			}
		} else {
			for (int rowIndex = 0; rowIndex < getChildCount(); rowIndex++) {
				getChildAt(rowIndex).setVisibility(rowIndex < _maxVisibleRows ? View.VISIBLE : View.GONE);
			}
		}

		if (_loadMoreView != null) {
			_loadMoreView.setVisibility(_allRows.size() > _maxVisibleRows ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void addView(View child) {
		// Queued children are not attached to any row until the next measure pass, so they have no
		// parent until then.
		if (_flowing) {
			_newViews.add(child);
		} else {
			super.addView(child);
			// Without flowing, each direct child counts as one row against the limit.
			if (getChildCount() > _maxVisibleRows) {
				child.setVisibility(View.GONE);

				if (_loadMoreView != null) {
					_loadMoreView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!_flowing) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		// maxWidth is the content width, and it is compared against the value stored at the end of
		// a build.
		int horizontalPadding = getPaddingLeft() + getPaddingRight();
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;

		// A width change pulls every view back into the queue in row order, ahead of newly queued
		// views, then rebuilds the rows from empty.
		if (_lastWidth != maxWidth) {
			// redo all the layouts
			int queueIndex = 0;
			// queueIndex keeps the existing views in row order at the front of the queue; rows
			// A=[x,y] and B=[z] with queued w give [x,y,z,w].
			for (int i = 0; i < _allRows.size(); i++) {
				LinearLayout row = _allRows.get(i);
				for (int j = 0; j < row.getChildCount(); j++) {
					_newViews.add(queueIndex++, row.getChildAt(j));
				}
				row.removeAllViews();
			}
			removeAllViews();
			_allRows.clear();
			_currentRow = null;
		}

		if (_newViews.size() > 0) {
			int verticalPadding = getPaddingTop() + getPaddingBottom();
			int maxHeight = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;

			// After a rebuild or on the first pass there is no row yet; otherwise new views
			// continue on the last existing row.
			if (_currentRow == null) {
				createRow();
			}
			// Measuring the current row first gives the width it already uses, so appended views
			// wrap against what remains of the line.
			_currentRow.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
								MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
			int currentRowWidth = _currentRow.getMeasuredWidth();
			for (int i = 0; i < _newViews.size(); i++) {
				View view = _newViews.get(i);
				// GONE views are not measured and take no width, but are still attached to the
				// current row.
				if (view.getVisibility() != View.GONE) {
					view.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
								 MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));

					int viewWidth = view.getMeasuredWidth();
					// With a maxWidth of 300 and views 120, 120 and 100 wide, the first two fill
					// 240; 240+100 exceeds 300, so the third starts a new row at width 0.
					if ((currentRowWidth + viewWidth) > maxWidth) {
						createRow();
						currentRowWidth = 0;
					}
					_currentRow.addView(view);
					currentRowWidth += viewWidth;
				} else {
					_currentRow.addView(view);
				}
			}
			_newViews.clear();

			// Rows must be filled before the superclass measures, since it sizes this layout from
			// its row children.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			_lastWidth = maxWidth;
			_lastMeasuredWidth = getMeasuredWidth();
			_lastHeight = getMeasuredHeight();
			_isDirty = false;
		} else if (_isDirty) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			_lastMeasuredWidth = getMeasuredWidth();
			_lastHeight = getMeasuredHeight();
			_isDirty = false;
		} else {
			// The cached size is reused whatever the incoming specs are, until the width, the
			// queue or the dirty flag changes.
			setMeasuredDimension(_lastMeasuredWidth, _lastHeight);
		}
	}

	public boolean isFlowing() {
		return _flowing;
	}
}
