/*
 * Drives an article header bar from scroll events. Before a transition point the bar stays at full
 * height and the top buttons are shown. Past that point the bar shrinks by each scroll delta and
 * drops to zero once it falls below a threshold that keeps lowering as scrolling continues, and
 * the collapsed sticky header is shown. _currentHeight carries the height between calls, so reset
 * restores the full-height state when the content starts over.
 */
package co.dorrilia.tmz.view.animate;

import android.view.View;

import co.dorrilia.utility.DisplayUtility;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.CollapsingStickyView;
import co.dorrilia.widgets.header.HeaderBar;

import com.qualara.tmz.R;

public class ArticleHeaderResizer
  {

    /**
     * 57 dp, converted to pixels once when the class loads.
     */
    public static final int HEADER_HEIGHT = (int)DisplayUtility.toPixels(57);
    HeaderBar _bar;
    int _currentHeight;
    private CollapsingStickyView _collapsingHeader;
    private View _buttonsHeader;
    private int _maxHeight;
    private int _minTransitionSpace;
    private int _transitionPoint;

    //sets up with a header bar and an approximate height at which the header bar will be shown
    public ArticleHeaderResizer(HeaderBar bar, int transitionPoint)
      {
        _bar = bar;
        _collapsingHeader = (CollapsingStickyView)bar.findViewById(R.id.article_view_collapsed_header);
        // Minimum and maximum are the same value, so the bar has one full size and only setHeight
        // moves it below that.
        _minTransitionSpace = HEADER_HEIGHT;
        _maxHeight = _minTransitionSpace;

        bar.setMinimumHeight(_maxHeight);
        bar.setMaximumHeight(_maxHeight);

        _buttonsHeader = bar.findViewById(R.id.header_top_buttons);
        _transitionPoint = transitionPoint;

        _collapsingHeader.hide();
      }

    public void reset()
      {
        _currentHeight = _maxHeight;
        _buttonsHeader.setVisibility(View.VISIBLE);
        _collapsingHeader.hide();
        _bar.setHeight(_maxHeight);
      }

    public void onScroll(int firstVisibleItemIndex, int dy)
      {
        int currentScroll = firstVisibleItemIndex + dy;
        // The buttons hide 18 dp before the transition point. For example, with a transition point
        // of 500 px and 18 dp equal to 54 px, they hide once the scroll passes 446.
        float bufferedTransitionPoint = _transitionPoint - Utility.toPixels(18);

        if (currentScroll > bufferedTransitionPoint)
          {
            _buttonsHeader.setVisibility(View.INVISIBLE);
          }
        else
          {
            _buttonsHeader.setVisibility(View.VISIBLE);
          }

        if ( currentScroll < _transitionPoint)
          {
            _currentHeight = _maxHeight;

            if ( !_collapsingHeader.isCollapsed())
              _collapsingHeader.collapse();

            _bar.setHeight(_maxHeight);
          }
        else
          {
            int currentPosition = currentScroll - _transitionPoint;
            // Drops by one for each pixel past the transition point. With a full height of 171 px
            // and a position 20 px past the point, it is 150.
            int pointOfChange = _minTransitionSpace - currentPosition - 1;

            //attempt to calculate the height it should be
            int height = Math.min(_currentHeight - dy, _maxHeight);
            int newHeight = Math.max(0, height);

            // Below the threshold the bar goes straight to zero; the first assignment is
            // overwritten. With _currentHeight 171, dy 10 and threshold 150, newHeight is 161, so
            // it is kept.
            if (newHeight < pointOfChange)
              {
                newHeight = _currentHeight;

                newHeight = 0;
              }

            // The sticky header is shown only while the bar still has height.
            if (_collapsingHeader.isCollapsed())
              {
                if (newHeight > 0)
                  _collapsingHeader.show();
              }

            // Skips setHeight when nothing changed, so repeated scroll events with the same result
            // cause no extra layout work.
            if (_currentHeight != newHeight)
              {
                _bar.setHeight(newHeight);

                _currentHeight = newHeight;
              }
          }
      }
  }
