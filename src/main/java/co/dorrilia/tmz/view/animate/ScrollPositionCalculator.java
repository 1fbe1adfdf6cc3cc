/*
 * Wraps an AbsListView scroll listener and keeps a running total of how far the list content has
 * scrolled, then forwards every event to an optional delegate listener. A list reports only which
 * item is first on screen, so each callback compares the current children's Y positions with those
 * saved from the previous callback and adds the difference to the total.
 */
package co.dorrilia.tmz.view.animate;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public class ScrollPositionCalculator implements OnScrollListener {

  /**
   * The top and bottom view references, along with their saved Y positions, are the only state
   * that links one onScroll call to the next.
   */
  private float _lastTopIndex, _lastTopY, _lastBottomY, _scrollY, _lastChange;
  private OnScrollListener _listener;
  private View _lastTopView = null, _lastBottomView = null;

  public ScrollPositionCalculator (OnScrollListener listener) {
    _listener = listener;
    _lastChange = 0.0f;
    _scrollY = 0.0f;
  }

  public ScrollPositionCalculator () {
    this(null);
  }
  @Override
  public void onScroll (AbsListView listView, int firstVisibleItemIndex, int visibleItemCount, int totalItemCount) {
    // A list with no children has nothing to measure, so the saved state and the total stay
    // unchanged.
    if (listView.getChildCount() == 0) {
      return;
    }
    View firstItemView = listView.getChildAt(0);
    float firstItemTopY = firstItemView.getY();
    View lastItemView = listView.getChildAt(visibleItemCount - 1);
    float lastItemBottomY = lastItemView.getY();

    if (_lastTopView != null) {
      // The same first item is still on top, so the distance is just how far that item moved. For
      // example, a Y of 0 that becomes -20 adds 20.
      if (firstVisibleItemIndex == _lastTopIndex) {
        _lastChange = _lastTopY - firstItemTopY;
      } else if (firstVisibleItemIndex < _lastTopIndex) {
        // New items appeared above, so the distance is taken from the old top view, which is still
        // on screen further down.
        _lastChange = _lastTopY - _lastTopView.getY();
      } else {
        // The list moved forward past the old top item, so the distance is taken from the old
        // bottom view instead.
        _lastChange = _lastBottomY - _lastBottomView.getY();
      }
      _scrollY += _lastChange;
    } else {
      // On the first callback, the total starts from the first child's offset rather than from
      // zero.
      _scrollY = -firstItemView.getY();
    }
    _lastTopView = firstItemView;
    _lastTopIndex = firstVisibleItemIndex;
    _lastTopY = firstItemTopY;
    _lastBottomView = lastItemView;
    _lastBottomY = lastItemBottomY;

    if (_listener != null) {
      _listener.onScroll(listView, firstVisibleItemIndex, visibleItemCount, totalItemCount);
    }
  }

  @Override
  public void onScrollStateChanged (AbsListView view, int scrollState) {
    if (_listener != null) {
      _listener.onScrollStateChanged(view, scrollState);
    }
  }

  public void resetScrollAmount () {
    _scrollY = 0;
  }
  public float getScrollY () { return _scrollY; }
  public float getLastChange () { return _lastChange; }

  public void setOnScrollListener (OnScrollListener listener) { _listener = listener; }
}
