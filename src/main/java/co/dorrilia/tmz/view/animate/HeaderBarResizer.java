/*
 * Resizes a header bar between a collapsed and a full height as a list scrolls, and keeps the
 * padding headers of registered lists at a matching height. setListView must be called before
 * scroll events arrive. It wraps a new ScrollPositionCalculator in the image loader's pause
 * listener and installs it on the list, and the calculator's last change drives onScroll. onScroll
 * works out a height from the tops of section items that the list reports through
 * ResizableHeaderContent, or from the last height plus the scroll delta. It then applies that
 * height to the bar, the logo padding, the tip view and every registered header. The live alert
 * banner raises or lowers the minimum, maximum and current heights by its own height.
 */
package co.dorrilia.tmz.view.animate;

import androidx.annotation.Nullable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.applicaiton.listeners.PauseOnFlingListener;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.RefreshableListView;
import co.dorrilia.widgets.header.HeaderBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class HeaderBarResizer extends PauseOnFlingListener
    {
      //change this to change the collapsible height
      public static final int TMZ_LIVE_ALERT_HEIGHT = 77;
      /**
       * These heights are in dp and are converted to pixels in the fields below.
       */
      public static final int COLLAPSED_HEIGHT = 104;
      public static final int FULL_HEIGHT = 157;
      public static final int ONLY_TITLE_HEIGHT = 56;
      AbsListView _listView;
      View previousTopItem;
      int previousTopItemIndex, previousTopItemHeight, previousTopItemTop;
      private final int _fullHeightPx = (int) Utility.toPixels(FULL_HEIGHT);
      private final int _collapsedHeightPx = (int) Utility.toPixels(COLLAPSED_HEIGHT);
      private final int _onlyTitleHeightPx = (int) Utility.toPixels(ONLY_TITLE_HEIGHT);
      private final int _tmzLiveAlertHeightPx = (int) Utility.toPixels(TMZ_LIVE_ALERT_HEIGHT);
      /**
       * The height last applied to the bar; onScroll adds scroll deltas to it, and
       * setMaximumHeight resets it.
       */
      int lastHeight;
      HeaderBar _headerBar;
      Set<ResizableHeaderContent> _listViewHeaders;

      ImageView _tmzLogo;
      FrameLayout _header_nav;
      public static final int LOGO_FULL_PADDING = 5;
      private final int _paddingPixels = (int) Utility.toPixels(LOGO_FULL_PADDING);
      /**
       * The height last given to registered headers, never more than _maxPaddingAmount.
       */
      private int _paddingAmount;
      private int _maxPaddingAmount;
      ResizableHeaderContent _currentHeader;
      ImageView _searchButton, _backButton;
      private ScrollPositionCalculator _scrollPosition;
      private View _gotATip;
      private View _tmzLiveAlertView;
      View _upperline;

      boolean _listReset;

      public HeaderBarResizer(HeaderBar headerBar)
        {
          // By default the bar collapses to 104 dp and opens to 157 dp, in pixels.
          initialize(headerBar, _collapsedHeightPx, _fullHeightPx);
        }

      public HeaderBarResizer(HeaderBar headerBar, int fixedHeight)
        {
          initialize(headerBar, fixedHeight, fixedHeight);
        }

      public HeaderBarResizer(HeaderBar headerBar, int collapsedHeight, int fullHeight)
      {
        initialize(headerBar, collapsedHeight, fullHeight);
      }

      public int getCollapsedHeightPx()
      {
        return _collapsedHeightPx;
      }

      public int getOnlyTitleHeightPx()
      {
        return _onlyTitleHeightPx;
      }

      public int getFullHeightPx()
      {
        return _fullHeightPx;
      }

      private void initialize(HeaderBar headerBar, int collapsedHeight, int fullHeight)
        {
          _headerBar = headerBar;
          // setMaximumHeight runs last and resets lastHeight and the padding amounts to
          // fullHeight.
          setHeight(fullHeight);
          setMinimumHeight(collapsedHeight);
          setMaximumHeight(fullHeight);

          _listViewHeaders = new HashSet<>();
          _tmzLogo = (ImageView) _headerBar.findViewById(R.id.header_tmz_logo);
          _header_nav = (FrameLayout) _headerBar.findViewById(R.id.header_nav);
          _gotATip = _headerBar.findViewById(R.id.header_got_a_tip);
          _tmzLiveAlertView = _headerBar.findViewById(R.id.tmz_live_alert_id);
          _listReset = false;
        }

    /*
Sets the current height
*/
      public void setHeight(int newHeight)
      {
        _headerBar.setHeight(newHeight);
      }

      public void setMinimumHeight(int height)
      {
        _headerBar.setMinimumHeight(height);
      }

      public int getMinimumHeight()
      {
        return _headerBar.getMinHeight();
      }

      public void setMaximumHeight(int height)
        {
          _headerBar.setMaximumHeight(height);
          // Changing the maximum discards any height reached by scrolling: padding, padding cap
          // and lastHeight all snap to the new maximum.
          _paddingAmount = height;
          _maxPaddingAmount = height;
          lastHeight = height;
        }

      public void registerListView(ResizableHeaderContent view)
        {
          // A newly registered header gets the current padding without a measure pass.
          view.setHeaderHeight(_paddingAmount, false);
          _listViewHeaders.add(view);
        }

      public void resizeHeaderViews(int height)
        {
          // Raises the height to the bar's minimum, then caps it at _maxPaddingAmount. With a
          // minimum of 312 and a cap of 471, 200 becomes 312 and 500 becomes 471.
          height = Math.max(getMinimumHeight(), height);
          Iterator<ResizableHeaderContent> iter = _listViewHeaders.iterator();
          _paddingAmount = Math.min(height, _maxPaddingAmount);

          while (iter.hasNext())
            {
              ResizableHeaderContent header = iter.next();
              // Only the header of the current list is measured again.
              header.setHeaderHeight(_paddingAmount, header == _currentHeader);
              ((View) header).setTop(0);
            }
        }

      private void setOnScrollListener(AbsListView view, AbsListView.OnScrollListener listener)
        {
          PauseOnScrollListener pauseListener;

          // A null listener leads to a null pause listener, which detaches scroll callbacks from
          // the list.
          if (listener == null)
            {
              pauseListener = null;
            }
          else
            {
              // Returns null when the image loader SDK is disabled, which also leaves the list
              // with no scroll listener.
              pauseListener = safedk_PauseOnScrollListener_init_c67f3de0735e099f95cca8d4acd8b9a6(TMZApplication.get().getImageLoader(), false, true, listener);
            }

          // Acts on the _listView field, not the view argument, so setListView calls it before
          // reassigning the field to detach the old list.
          if ( _listView instanceof  RefreshableListView)
            ((RefreshableListView)_listView).setOnScrollListenerExtra(pauseListener);
          else
            _listView.setOnScrollListener(pauseListener);
        }

      public void setListView(AbsListView view)
      {
        initializeImageLoader();

        if (_listView != null)
          setOnScrollListener(_listView, null);

        _listView = view;
        // The list must implement ResizableHeaderContent; otherwise this cast throws.
        _currentHeader = (ResizableHeaderContent) _listView;

        int minimumHeight = getMinimumHeight();
        // The cap drops to the current height, but never below the minimum. With minimum 312,
        // lastHeight 400 and cap 471, the cap becomes 400 and no animation runs. With lastHeight
        // 280, the cap becomes 312 and the bar animates to 312.
        int currentHeight = Math.min(lastHeight, _maxPaddingAmount);

        _maxPaddingAmount = Math.max(minimumHeight, currentHeight);

        int endHeight = _maxPaddingAmount;
        if (lastHeight != endHeight)
        {
          _headerBar.animateHeight(endHeight);
        }

        lastHeight = endHeight;

        _listReset = true;

        // A fresh calculator per list keeps scroll deltas from the previous list from carrying
        // over.
        _scrollPosition = new ScrollPositionCalculator(this);
        setOnScrollListener(_listView, _scrollPosition);
        setScrollCalculator(_scrollPosition);
      }

      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
          try
          {
            int currentHeight;
            int firstResizeableIdx;
            int firstVisibleSectionIdx;
            int firstNonVisibleSectionIdx;
            int heightWithoutOffset;

            // Negated so that a positive change makes the header taller when it is added to
            // lastHeight.
            int change = -(int) _scrollPosition.getLastChange();

            // Get the current indices
            ResizableHeaderContent header = (ResizableHeaderContent) _listView;
            firstNonVisibleSectionIdx = header.getTopIndex();
            firstVisibleSectionIdx = header.getResizeIndex();
            firstResizeableIdx = header.itemOffset();

            // Case when we have scrolled all the way down
            if (firstVisibleItem <= firstNonVisibleSectionIdx)
            {
              // If we can see the top divider then we have
              // scrolled above the top of the list and we should
              // attempt to correct that by pinching the ActionBar
              if (firstVisibleItem + visibleItemCount - 1 >= firstVisibleSectionIdx)
              {
                // getChildAt takes an index relative to the first visible row. A row outside the
                // visible children gives null, which throws and lands in the catch below.
                View topListItem = view.getChildAt(firstVisibleSectionIdx - firstVisibleItem);
                int top = getChildTop(topListItem);

                //correct the too big issue of a top header
                if (top < getMinimumHeight())
                  heightWithoutOffset = Math.max(top, Math.min(getMinimumHeight(), lastHeight + change));
                else
                {
                  View firstVisItem = view.getChildAt(firstNonVisibleSectionIdx - firstVisibleItem);

                  // The header follows the top of the top-index item less the list's offset,
                  // clamped between the minimum and the cap.
                  currentHeight = getChildTop(firstVisItem) - firstResizeableIdx;
                  heightWithoutOffset = Math.max(getMinimumHeight(), Math.min(_maxPaddingAmount, currentHeight));
                }
              }
              //in this case, the nonvissibleindex is top, and the resizable already passed
              else
              {
                // This return also skips super.onScroll for the event.
                if (visibleItemCount < 2) // Ignore transition from one header to another
                  return;
                View firstVisItem = view.getChildAt(firstNonVisibleSectionIdx - firstVisibleItem);
                currentHeight = getChildTop(firstVisItem) - firstResizeableIdx;
                heightWithoutOffset = Math.max(getMinimumHeight(), Math.min(_maxPaddingAmount, currentHeight));
              }
            }
            else // found first resizeable view being passed by, so this view will be caught
            {
              // Once the resizable section has scrolled past, the height follows the delta but
              // stays between 0 and the minimum. With minimum 312, lastHeight 312 and change -50,
              // it becomes 262.
              currentHeight = lastHeight + change;
              heightWithoutOffset = Math.max(0, Math.min(getMinimumHeight(), currentHeight));
            }

            // If the height has changed, we change the header
            if (lastHeight != heightWithoutOffset)
            {
              // Padding, height, lastHeight and the tip view are touched only when the height
              // actually changed.
              if (_tmzLogo != null)
                _tmzLogo.setPadding(0, 0, 0, getLogoPadding(heightWithoutOffset));

              setHeight(heightWithoutOffset);

              lastHeight = heightWithoutOffset;

              updateGotATip();
            }
            // Resize any resizeable headers in our list views
            resizeHeaderViews(heightWithoutOffset);
          }
          catch (Exception e)
          {
            // Any failure logs the stack trace and falls back to the minimum height with no logo
            // padding; super.onScroll still runs afterwards.
            Utility.log("Exception " + e);
            for (int i=0; i<e.getStackTrace().length;i++)
              Utility.log(e.getStackTrace()[i].toString());

            if (_tmzLogo != null)
              _tmzLogo.setPadding(0,0,0,0);
            setHeight(getMinimumHeight());
            lastHeight = getMinimumHeight();
          }

          super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

      private void updateGotATip()
      {
        if (_gotATip != null)
          _gotATip.setVisibility(lastHeight == _headerBar.getMaximumHeight() ? View.VISIBLE : View.GONE);
      }

      /*
      Obtain the top of the item
      */
      public int getChildTop(View child)
        {
          // topMargin stays 0, so the result equals child.getTop(), the child's offset inside its
          // parent.
          View parent = (View) child.getParent();

          ViewGroup.LayoutParams lp = parent.getLayoutParams();
          int topMargin = 0;
          if (lp instanceof ViewGroup.MarginLayoutParams)
          {
            // neither parent padding nor margins are added
          }
          return child.getTop() + topMargin;
        }

      public int getLogoPadding(float currentHeight)
        {
          float minimumHeight = getMinimumHeight();
          float heightRange = _headerBar.getMaximumHeight() - minimumHeight;

          // A height below the minimum is clamped to ratio 0, but a height above the maximum is not
          // capped. For example, with minimum 312, maximum 471 and height 391.5, the ratio is 0.5, so
          // padding is half of _paddingPixels.
          float ratio = Math.max(0, (currentHeight - minimumHeight) / heightRange);
          int value = (int) (ratio * _paddingPixels);

          return value;
        }

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState)
        {
          // Only forwards to the pause-on-fling base class.
          super.onScrollStateChanged(view, scrollState);
        }

      public void hideTmzLiveAlertBanner()
      {
        if (_tmzLiveAlertView != null) {
          // Acts only on a VISIBLE banner, and showTmzLiveAlertBanner only on a GONE one, so
          // repeated calls change nothing. An INVISIBLE banner is left alone by both.
          if (_tmzLiveAlertView.getVisibility() == View.VISIBLE) {
            // Takes the banner height off both the laid-out height and lastHeight, and puts the
            // limits back to the base collapsed and full heights.
            int newHeaderHeight = _headerBar.getLayoutHeight() - _tmzLiveAlertHeightPx;
            int newLastHeight = lastHeight - _tmzLiveAlertHeightPx;

            updateHeaderBarSize(_collapsedHeightPx, _fullHeightPx, newHeaderHeight, newLastHeight);
            _tmzLiveAlertView.setVisibility(View.GONE);

            updateGotATip();
          }
        }
      }

      public void showTmzLiveAlertBanner()
      {
        if (_tmzLiveAlertView != null) {
          if (_tmzLiveAlertView.getVisibility() == View.GONE) {
            int newHeaderHeight = (_headerBar.getLayoutHeight() + _tmzLiveAlertHeightPx);
            int newLastHeight = lastHeight + _tmzLiveAlertHeightPx;

            // Raises both limits and both current heights by the banner height. With the base
            // heights of 104 and 157 dp, the limits become 181 and 234 dp.
            updateHeaderBarSize(_collapsedHeightPx + _tmzLiveAlertHeightPx, _fullHeightPx + _tmzLiveAlertHeightPx, newHeaderHeight, newLastHeight);
            _tmzLiveAlertView.setVisibility(View.VISIBLE);

            updateGotATip();
          }
        }
      }

      private void updateHeaderBarSize(int collapsHeight, int maxHeight, int headerHeight, int lastHeight)
      {
        setMinimumHeight(collapsHeight);
        // setMaximumHeight resets lastHeight, so the assignment below must come after it to keep
        // the banner-adjusted value.
        setMaximumHeight(maxHeight);
        setHeight(headerHeight);
        this.lastHeight = lastHeight;
        Iterator<ResizableHeaderContent> iter = _listViewHeaders.iterator();
        while (iter.hasNext())
        {
          ResizableHeaderContent resizableHeader = iter.next();
          // Headers get at least the collapsed height and are not measured again.
          resizableHeader.setHeaderHeight(Math.max(collapsHeight, headerHeight), false);
        }
      }

      public void updateTmzLiveAlertBanner(@Nullable Spanned msg, View.OnClickListener clickListener, View.OnClickListener bannerExitListener)
      {
        // A null or empty message keeps the current text, while both listeners are always
        // replaced; a null listener removes the old one.
        if (!TextUtils.isEmpty(msg)) {
          TextView txt = (TextView) _headerBar.findViewById(R.id.tmz_live_alert_text);
          txt.setText(msg);
        }

        ImageView cross = (ImageView) _headerBar.findViewById(R.id.tmz_live_alert_exit);
        cross.setOnClickListener(bannerExitListener);

        LinearLayout clickRegion = (LinearLayout) _headerBar.findViewById(R.id.tmz_live_alert_id);
        clickRegion.setOnClickListener(clickListener);
      }

      // Creates the listener only when the image loader SDK is enabled, measuring the call time
      public static PauseOnScrollListener safedk_PauseOnScrollListener_init_c67f3de0735e099f95cca8d4acd8b9a6(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener customListener)
      {
        Logger.d("UniversalImageLoader|SafeDK: Call> Lcom/nostra13/universalimageloader/core/listener/PauseOnScrollListener;-><init>(Lcom/nostra13/universalimageloader/core/ImageLoader;ZZLandroid/widget/AbsListView$OnScrollListener;)V");
        // Returns null when the image loader SDK is disabled; otherwise the constructor call is
        // timed with StartTimeStats.
        if (!DexBridge.isSDKEnabled("com.nostra13.universalimageloader"))
          return null;

        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.nostra13.universalimageloader", "Lcom/nostra13/universalimageloader/core/listener/PauseOnScrollListener;-><init>(Lcom/nostra13/universalimageloader/core/ImageLoader;ZZLandroid/widget/AbsListView$OnScrollListener;)V");
        PauseOnScrollListener pauseListener = new PauseOnScrollListener(imageLoader, pauseOnScroll, pauseOnFling, customListener);
        stats.stopMeasure("Lcom/nostra13/universalimageloader/core/listener/PauseOnScrollListener;-><init>(Lcom/nostra13/universalimageloader/core/ImageLoader;ZZLandroid/widget/AbsListView$OnScrollListener;)V");
        return pauseListener;
      }

      /**
       * Implemented by the lists and headers this class resizes. onScroll casts the list to this
       * type, and resizeHeaderViews casts each header to View, so implementers must be views.
       */
      public interface ResizableHeaderContent
        {
          /**
           * Subtracted from the top of the top-index item in onScroll to get the bar height.
           */
          int itemOffset();

          void setHeaderHeight(int barSize, boolean measure);

          int getTopIndex();    //this is the initial element to spot

          int getResizeIndex();      //this is the current element to spot
        }
    }
