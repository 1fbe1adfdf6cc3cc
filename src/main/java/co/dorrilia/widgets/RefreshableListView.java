/*
 * A ListView with pull-to-refresh. When the list sits at its top, dragging down moves the whole
 * list downward and fades in a spinner held in a header FrameLayout. Once the pull passes
 * RefreshThreshold, it asks an OnRefreshListener for new content. onInterceptTouchEvent resets or
 * resumes the pull state on each first-pointer down, and onTouchEvent tracks the pull on move and
 * settles it on up. The tri-state _dataLoadingComplete (null idle, false loading, true done) is
 * shared by both and by loadComplete, which the owner calls when loading ends.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import co.dorrilia.tmz.view.animate.HeaderBarResizer;
import co.dorrilia.tmz.view.animate.ScrollPositionCalculator;
import co.dorrilia.utility.Utility;

import com.qualara.tmz.R;

public class RefreshableListView extends ListView implements HeaderBarResizer.ResizableHeaderContent
{
    /**
     * Dead zone for the pull, in raw pixels, since it is not passed through Utility.toPixels.
     * motionToMovement yields 0 until the adjusted drag distance exceeds this value.
     */
    static final int ScrollThreshold = 50;
    static final int RefreshThreshold = (int) Utility.toPixels(60);
    /**
     * Below this pull distance the spinner stays transparent; the alpha ramp runs from here up to
     * RefreshThreshold.
     */
    static final float InvisiblePixels = Utility.toPixels(14);
    /**
     * Divisor that maps pull distance to the spinner's frozen interpolation value while dragging.
     */
    static final float TransitionRate = Utility.toPixels(650);
    /**
     * While a refresh is already running, pulling to twice RefreshThreshold calls moveToRefreshing
     * before release.
     */
    static final float AutoRefreshThresholdMultiplier = 2;
    
    private FrameLayout _headerView;
    ProgressBar _loadingIcon;
    ProgressBarInterpolator _interpolator;
    private boolean _refreshing;
    private boolean _dragBegun;
    private boolean _motionCaptured;
    private boolean _refreshable;
    /**
     * Set when a started pull is dragged back above its origin. onTouchEvent then ignores the rest
     * of that gesture until the next down clears the flag.
     */
    private boolean _refreshingCancelMotion;
    /**
     * True when a gesture began while loading was still in progress. Moves then adjust the held
     * position instead of starting a new pull.
     */
    private boolean _refreshInterrupted;
    /**
     * null means idle; false means refreshContent was requested and loadComplete has not yet been
     * called; true means loading finished.
     */
    private Boolean _dataLoadingComplete;
    /**
     * Offset the list already had when an interrupted gesture began: RefreshThreshold if the pull
     * was held open, otherwise 0.
     */
    private int _initialMovement;
    private float _startY;
    
    private OnRefreshListener _refreshListener;
    
    private ScrollPositionCalculator _scrollPosition;
    private AbsListView.OnScrollListener _onScrollListener;
    private AbsListView.OnScrollListener _onScrollListenerExtra;
    
    /**
     * Called by _scrollPosition. It fans each scroll event out to both externally set listeners,
     * so they work alongside the calculator.
     */
    private AbsListView.OnScrollListener _onScrollPositionListener = new AbsListView.OnScrollListener()
    {
        
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
            if (_onScrollListener != null)
                _onScrollListener.onScrollStateChanged(view, scrollState);
            if (_onScrollListenerExtra != null)
                _onScrollListenerExtra.onScrollStateChanged(view, scrollState);
        }
        
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            if (_onScrollListener != null)
                _onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            if (_onScrollListenerExtra != null)
                _onScrollListenerExtra.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    };
    
    /**
     * Kept so animateUp can freeze and detach the running animation before starting the next one.
     */
    private MoveUpAnimation _lastAnimation;
    
    public RefreshableListView(Context context)
    {
        this(context, null);
    }
    
    public RefreshableListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RefreshableListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setSelector();
        _dragBegun = false;
        _refreshingCancelMotion = false;
        _refreshInterrupted = false;
        _dataLoadingComplete = null;
        _initialMovement = 0;
        
        _headerView = new FrameLayout(context);
        _loadingIcon = new ProgressBar(context);
        
        if (_loadingIcon != null)
            _headerView.addView(_loadingIcon);
        _interpolator = new ProgressBarInterpolator();
        _loadingIcon.setInterpolator(_interpolator);
        
        _refreshListener = null;
        
        int r = 40;
        int padding = 10;
        
        int height = (int) Utility.toPixels(r);
        int padding2 = (int) Utility.toPixels(padding);
        
        int loadingHeight = height + padding2;
        // The icon already has layout params because addView gave it FrameLayout defaults. Its
        // height covers the spinner plus its bottom padding.
        _loadingIcon.getLayoutParams().height = loadingHeight;
        _loadingIcon.getLayoutParams().width = LayoutParams.MATCH_PARENT;
        _loadingIcon.setPadding(0, 0, 0, padding2);
        _loadingIcon.setAlpha(0f);
        
        // isAtTop checks this header's position to decide whether a pull may start.
        addHeaderView(_headerView);
        
        setRefreshable(true);
        
        _scrollPosition = new ScrollPositionCalculator();
        _scrollPosition.setOnScrollListener(_onScrollPositionListener);
        // The calculator occupies the real scroll-listener slot. The overridden
        // setOnScrollListener below only stores the caller's listener for forwarding.
        super.setOnScrollListener(_scrollPosition);
    }
    
    private void setSelector()
    {
        setSelector(R.drawable.list_selector);
    }
    
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener)
    {
        // Leaves the internal ScrollPositionCalculator in place; the listener gets events through
        // _onScrollPositionListener.
        _onScrollListener = listener;
    }
    
    public void setOnScrollListenerExtra(AbsListView.OnScrollListener listener)
    {
        _onScrollListenerExtra = listener;
    }
    
    public void setRefreshable(boolean value)
    {
        _refreshable = value;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // With refreshing disabled the list behaves as a plain ListView.
        if (!_refreshable)
            return super.onTouchEvent(ev);
        
        if (_refreshingCancelMotion)
            return false;
        
        // After loadComplete the rest of the current gesture is dropped; the next down resets the
        // flag to null.
        if (_dataLoadingComplete != null && _dataLoadingComplete)
            return false;
        
        boolean handled = false;
        // Once a pull has begun and passed the capture distance, the list stops receiving moves,
        // so it does not scroll while being dragged.
        if (!(_dragBegun && _motionCaptured))
            handled = super.onTouchEvent(ev);
        if (handled || _dragBegun)
        {
            switch (ev.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_UP:
                    if (_dragBegun)
                    {
                        // On release during a refresh the list settles at RefreshThreshold while
                        // loading; otherwise it animates back to 0.
                        if (_refreshing)
                            moveToRefreshing();
                        else close();
                    }
                    return _motionCaptured;
                case MotionEvent.ACTION_MOVE:
                    // _startY already includes the scroll amount at down, so y is the finger
                    // travel corrected by how far the list has scrolled since then.
                    float y = ev.getRawY() - _startY + getScrollAmount();
                    if (isAtTop())
                    {
                        int m = 0;
                        float y2 = 0;
                        // y2 is the distance beyond ScrollThreshold. A downward drag of 130 gives
                        // 80, and an upward drag of 10 gives 60. A drag between 0 and 50 gives a
                        // negative value, which motionToMovement turns into 0.
                        if (y >= 0)
                            y2 = y - ScrollThreshold;
                        else
                            y2 = ScrollThreshold - y;
                        m = (int) y2;
                        m = motionToMovement(m);
                        if (!_refreshInterrupted &&
                                (y > 0 || _dragBegun))
                        {
                            _dragBegun |= y > 0;
                            // Dragging back above the start point after a pull cancels it: the
                            // list snaps to 0 and the rest of the gesture is ignored.
                            if (_dragBegun && y < 0 && Math.abs(m) > 0)
                            {
                                setTranslationY(0);
                                _refreshingCancelMotion = true;
                                return true;
                            }
                            if (m < 0)
                                m = 0;
                            y2 = m;
                            setTranslationY(y2); 
                            if (_refreshing)
                            {
                                // A second strong pull during a refresh settles the list at the
                                // threshold; returning false leaves the spinner state as it is.
                                if (y2 >= RefreshThreshold * AutoRefreshThresholdMultiplier)
                                    moveToRefreshing();
                                return false;
                            }
                            // Crossing the threshold switches the spinner to free-running mode.
                            // beginLoadingData then fires refreshContent at most once per idle
                            // cycle.
                            if (m >= RefreshThreshold)
                            {
                                _loadingIcon.setAlpha(1f);
                                _interpolator.setState(null);
                                _refreshing = true;
                                beginLoadingData();
                            }
                            else
                            {
                                // Alpha rises linearly from InvisiblePixels to RefreshThreshold,
                                // while the spinner frame follows the pull distance.
                                _loadingIcon.setAlpha((y2 - InvisiblePixels) / (RefreshThreshold - InvisiblePixels));
                                _interpolator.setState(y2 / TransitionRate);
                            }
                        }
                        else if (_refreshInterrupted)
                        {
                            // Starting from the held offset, downward moves add the damped
                            // distance and upward moves subtract it. Reaching 0 ends the held
                            // state for this gesture.
                            int movement = (int) (_initialMovement + Math.signum(y) * m);
                            if (movement <= 0)
                            {
                                movement = 0;
                                _initialMovement = 0;
                                _dragBegun = false;
                                _loadingIcon.setAlpha(0);
                            }
                            else
                            {
                                _loadingIcon.setAlpha(1);
                                _dragBegun = true;
                            }
                            setTranslationY(movement);
                        }
                    }
                    // Movement beyond the capture distance claims the gesture. The flag stays set
                    // until onInterceptTouchEvent resets it.
                    _motionCaptured |= Math.abs(y) > Utility.toPixels(10);
                    return _motionCaptured;
                default:
            }
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (!_refreshable)
            return super.onInterceptTouchEvent(ev);
        // Only the first pointer's down starts a gesture; later pointers leave the state alone.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN &&
                ev.getActionIndex() == 0)
        {
            // Stops any running settle animation before the new gesture is measured.
            clearAnimation();
            _startY = ev.getRawY() + (getScrollAmount());
            // While loading is in progress, the gesture is taken from child views and handled as
            // an interrupted pull.
            if (_dataLoadingComplete != null && !_dataLoadingComplete)
            {
                _initialMovement = _dragBegun ? RefreshThreshold : 0;
                _refreshingCancelMotion = false;
                _refreshInterrupted = true;
                return true;
            }
            // Otherwise every piece of pull state is reset, including _dataLoadingComplete, so a
            // finished load returns to idle.
            _initialMovement = 0;
            _refreshInterrupted = false;
            _refreshingCancelMotion = false;
            _refreshing = false;
            _dragBegun = false;
            _motionCaptured = false;
            _dataLoadingComplete = null; 
            _loadingIcon.setAlpha(0); 
            setTranslationY(0);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setHeaderHeight(int headerHeight, boolean endTop)
    {
        // With endTop set, the header height is ignored.
        if (endTop)
            return;
        int loadingHeight = _loadingIcon.getLayoutParams().height;
        int padding = (int) Utility.toPixels(2);
        // A taller header pushes the spinner to its bottom: with headerHeight 120 and a 50-pixel
        // icon, the top padding is 120 - 50 - 2dp. A shorter header shrinks the icon instead.
        if (headerHeight > loadingHeight)
            _headerView.setPadding(0, headerHeight - loadingHeight - padding, 0, padding);
        else
            _loadingIcon.getLayoutParams().height = headerHeight;     
                
    }
    
    /**
     * Called by the owner when refreshed data has arrived; the list animates back to 0 if a pull
     * is open.
     */
    public void loadComplete()
    {
        _dataLoadingComplete = true;
        close();
    }
    
    private boolean beginLoadingData()
    {
        // Only the idle state starts a load, so repeated calls while loading or after completion
        // do not call refreshContent again. Returns false while loading.
        if (_dataLoadingComplete == null)
        {
            _dataLoadingComplete = false;
            if (_refreshListener != null)
                _refreshListener.refreshContent();
        }
        return _dataLoadingComplete;
    }
    
    private void moveToRefreshing()
    {
        // Animates to RefreshThreshold only while a load is pending; if the load has already
        // completed, nothing moves here.
        if (!beginLoadingData())
            animateUp(RefreshThreshold);
    }
    
    public void close()
    {
        if (_dragBegun)
            animateUp(0);
    }
    
    private void animateUp(int targetY)
    {
        // The previous animation is frozen at its last applied position. The new one then starts
        // from the current translation, so settling never jumps.
        clearAnimation();
        if (_lastAnimation != null)
            _lastAnimation.unregisterListeners();
        MoveUpAnimation a = new MoveUpAnimation(this, (int) getTranslationY(), targetY);
        a.setDuration(250);
        a.setInterpolator(new DecelerateInterpolator());
        setAnimation(a);
        a.start();
        _lastAnimation = a;
    }
    
    public static interface OnRefreshListener
    {
        void refreshContent();
    }
    
    public void setOnRefreshListener(OnRefreshListener listener)
    {
        _refreshListener = listener;
    }
    
    private int motionToMovement(int m)
    {
        // Damps the pull as 2.5 * m^0.75, so 80 becomes 66. For negative m, Math.pow returns NaN,
        // which the int cast turns into 0.
        m = (int) (2.5 * Math.pow(m, .75));
        return m;
    }
    
    private boolean isAtTop()
    {
        // True only when the header is attached and its top is at 0.
        return !(_headerView.getParent() == null || _headerView.getTop() != 0);
    }
    
    private float getScrollAmount()
    {
        return _scrollPosition.getScrollY();
    }
    
    /**
     * Drives the spinner: a non-null state freezes it at that value, and null lets it run.
     */
    private class ProgressBarInterpolator implements Interpolator
    {
        Float _state = (float) 0;
        
        Float _lastState = (float) 0;
        
        public void setState(Float state)
        {
            // Remembers the frozen value when switching to running, so the spin continues from the
            // same frame.
            if (state == null && _state != null)
                _lastState = _state;
            _state = state;
        }
        
        @Override
        public float getInterpolation(float input)
        {
            if (_state == null)
            {
                // Shifts the running input by the last frozen value and wraps past 1. A last state
                // of 0.3 and an input of 0.8 give 0.1.
                input = input + _lastState;
                if (input > 1)
                    input -= 1;
                return input;
            }
            return _state;
        }
    }
    
    /**
     * Animates the list's translationY from start to target. _cancelled ensures that only one of
     * unregisterListeners and onAnimationEnd applies a final position.
     */
    private class MoveUpAnimation extends Animation implements Animation.AnimationListener
    {
        private int _start;
        private int _target;
        private View _view;
        private float _lastTime;
        private boolean _cancelled;

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t)
        {
            _lastTime = interpolatedTime;
            // _target holds the delta, so t = 0.5 going from 100 toward 0 gives 50.
            _view.setTranslationY(_start + _target * interpolatedTime);
            super.applyTransformation(interpolatedTime, t);
        }
        
        public void unregisterListeners()
        {
            if (!_cancelled)
            {
                _cancelled = true;
                int pos = (int) (_start + _lastTime * _target);
                // Pins the list at the last drawn position, so the superseding animation starts
                // from there.
                setTranslationY(pos);
            }
        }
        
        public MoveUpAnimation(View view, int start, int target)
        {
            _start = start;
            _target = target - start;
            _view = view;
            _lastTime = 0;
            _cancelled = false;
            setAnimationListener(this);
        }
        
        @Override
        public void onAnimationStart(Animation animation)
        {
            if (_dataLoadingComplete != null)
                _dataLoadingComplete.booleanValue();
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            if (!_cancelled)
            {
                _cancelled = true;
                clearAnimation();
                int end = _target + _start;
                // Snaps to the exact end position; ending at 0 also hides the spinner.
                setTranslationY(end);
                if (end == 0)
                    _loadingIcon.setAlpha(0);
            }
        }
        
        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }
    }

    /**
     * Fixed values reported to HeaderBarResizer through ResizableHeaderContent.
     */
    @Override
    public int getResizeIndex()
    {
        return 2;
    }

    @Override
    public int getTopIndex()
    {
        return 1;
    }

    @Override
    public int itemOffset()
    {
        return 0;
    }
}
