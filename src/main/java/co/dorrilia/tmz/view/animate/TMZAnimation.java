/*
 * Plays an intro sequence made of three stages. The child views, which start hidden, are revealed
 * one at a time with a fade-and-shrink zoom. Once the last one is shown, the background switches
 * to the animated loading bar. A later call to beginRotationAnimation then scales, rotates, moves
 * and fades the whole view away. The letter chain and the rotation can finish in either order, so
 * _animationCompleteTime records whether the letters are done, and when. The sequence waits for
 * the first measure, because the zoom and the pivot both need measured sizes.
 */
package co.dorrilia.tmz.view.animate;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import co.dorrilia.tmz.view.widgets.listeners.AnimationCompleteListener;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.DestroyableView;

public class TMZAnimation extends FrameLayout implements DestroyableView {

  /**
   * Holds the index of the next child to reveal. It is also checked as 0 to tell whether the
   * sequence has started.
   */
  int _currentLetter = 0;
  float _screenWidth, _screenHeight;

  /**
   * The two negative sentinels cannot collide with a real nanoTime stamp here: UNFINISHED means
   * the letters are still running, and LATE_FINISH means the rotation was requested before they
   * were done.
   */
  private static final int UNFINISHED = -1;
  private static final int LATE_FINISH = -2;
  private long _animationCompleteTime = UNFINISHED;
  private AnimationCompleteListener _onRotationEnd = new AnimationCompleteListener() {
    @Override
    public void onAnimationEnd (Animation animation) {
      if (animation != null) {
        animation.setAnimationListener(null);
      }
      // Runs when the rotation set ends, after which the view's subviews are released through
      // Utility.
      Utility.releaseSubviews(_main);
    }
  };

  private AnimationCompleteListener _onLetterEnd = new AnimationCompleteListener() {
    @Override
    public void onAnimationEnd (Animation animation) {
      // Each letter's end starts the next one, so the children appear strictly in child order, 150
      // ms apiece after a 34 ms offset.
      if (_currentLetter < TMZAnimation.this.getChildCount()) {
        View v = TMZAnimation.this.getChildAt(_currentLetter++);
        Animation a = new AlphaZoomAnimation(v, 2.5f);
        a.setInterpolator(new LinearInterpolator());
        a.setDuration(150l);
        a.setAnimationListener(_onLetterEnd);
        a.setStartOffset(34l);
        v.setVisibility(View.VISIBLE);
        v.startAnimation(a);
      } else {
        setLoadingDrawable();
        // If the rotation was already requested, it starts now. Otherwise the finish time is
        // stored so a later request can work out how much of its delay has already passed.
        if (_animationCompleteTime == LATE_FINISH) {
          beginRotationAnimation();
        } else {
          _animationCompleteTime = System.nanoTime();
        }
      }
      if (animation != null) {
        animation.setAnimationListener(null);
      }
    }
  };

  boolean _isContentUnmeasured = true;
  boolean _beginAnimation = false;
  View _main;

  public TMZAnimation (Context context) {
    this(context, null);
  }

  public TMZAnimation (Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  public TMZAnimation (Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    _main = this;
    // A clickable view consumes touches, so taps do not pass through to views behind the
    // animation.
    setClickable(true);
  }

  @Override
  protected void onFinishInflate () {
    super.onFinishInflate();
    if (isInEditMode()) {
      return;
    }
    // Every child stays hidden until its turn in the letter chain makes it visible.
    for (int i = 0; i < getChildCount(); ++i) {
      getChildAt(i).setVisibility(View.INVISIBLE);
    }
  }

  @Override
  protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Only the first measure records the size. A sequence that was requested before measuring
    // starts here.
    if (_isContentUnmeasured) {
      _isContentUnmeasured = false;
      _screenWidth = getMeasuredWidth();
      _screenHeight = getMeasuredHeight();
      if (_beginAnimation) {
        _onLetterEnd.onAnimationEnd(null);
      }
    }
  }

  public void beginRotationAnimation () {
    // Called too early, this only marks the rotation as pending. The letter chain calls it again
    // once the last letter ends.
    if (_animationCompleteTime == UNFINISHED) {
      _animationCompleteTime = LATE_FINISH;
      return;
    }
    float letterWidth = Utility.toPixels(16);
    float letterHeight = Utility.toPixels(1);
    long deltaCompletionTime = (System.nanoTime() - _animationCompleteTime) / 1000000;
    Utility.log("deltaCompletionTime  " + deltaCompletionTime);
    // The 600 ms wait is shortened by the time since the letters finished. For example, 250 ms
    // later gives 350, and a late finish gives the full 600.
    int delay = _animationCompleteTime == LATE_FINISH ? 600 : (int)Math.max(0, 600 - deltaCompletionTime);

    // The pivot is moved one letter width left and up as a fraction of the view size. For example,
    // 48 px on a width of 1080 gives 0.5 - 0.044 = 0.456.
    float pivotX = 0.5f - letterWidth / _screenWidth * 1.0f;
    float pivotY = 0.5f - letterHeight / _screenHeight * 1.0f;
    Animation scale = new ScaleAnimation(1f, 40.0f, 1f, 40.0f, Animation.RELATIVE_TO_SELF, pivotX,
        Animation.RELATIVE_TO_SELF, pivotY);
    // The translation is half of the 40-fold growth of that same letter offset.
    Animation move = new TranslateAnimation(0, letterWidth * 40 / 2.0f, 0, letterHeight * 40 / 2.0f);
    Animation rotation = new RotateAnimation(0, 28);
    Animation fade = new AlphaAnimation(1.0f, 0.0f);

    scale.setDuration(500);
    scale.setFillAfter(true);
    scale.setInterpolator(new DecelerateInterpolator());

    rotation.setDuration(500);
    rotation.setFillAfter(true);
    rotation.setInterpolator(new DecelerateInterpolator());

    move.setDuration(500);
    move.setFillAfter(true);
    move.setInterpolator(new DecelerateInterpolator());

    fade.setDuration(500);
    fade.setStartOffset(400);
    fade.setFillAfter(true);
    fade.setInterpolator(new DecelerateInterpolator());

    // Passing false lets each child animation keep its own decelerate interpolator.
    AnimationSet set = new AnimationSet(false);
    set.addAnimation(scale);
    set.addAnimation(rotation);
    set.addAnimation(move);
    set.addAnimation(fade);
    // With the 350 ms example, the set starts 1350 ms after this call. The fade begins 400 ms into
    // it, so the view vanishes at the end of the zoom.
    set.setStartOffset(delay + 1000);
    set.setFillAfter(true);
    set.setAnimationListener(_onRotationEnd);
    startAnimation(set);
  }

  public void beginAnimationSequence () {
    // Only the first call has any effect; once a letter has started, repeated calls do nothing.
    if (_currentLetter == 0) {
      if (_isContentUnmeasured) {
        _beginAnimation = true;
      } else {
        _onLetterEnd.onAnimationEnd(null);
      }
    }
  }

  private void setLoadingDrawable () {
    ColorDrawable drawable = new LoadingPageDrawable();
    drawable.setColor(0xff000000);
    // Setting the drawable as the background attaches this view as its callback, which is what
    // lets its self-invalidation keep redrawing.
    Utility.setBackground(this, drawable);
  }

  /**
   * Starts a view at scale times its measured size and shrinks it back to that size while fading
   * it in. The view must already be measured when the animation is constructed.
   */
  public class AlphaZoomAnimation extends Animation {
    private float _scale;
    private View _view;
    private ViewGroup.MarginLayoutParams _lp;
    private int _finalHeight, _finalWidth;

    public AlphaZoomAnimation (View view, float scale) {
      _view = view;
      _finalHeight = _view.getMeasuredHeight();
      _finalWidth = _view.getMeasuredWidth();
      _scale = scale;
      _lp = (ViewGroup.MarginLayoutParams)_view.getLayoutParams();
      _lp.height = (int) (_scale * _finalHeight);
      _lp.width = (int) (_scale * _finalWidth);
      _view.setLayoutParams(_lp);
    }
    @Override
    protected void applyTransformation (float interpolatedTime, Transformation t) {
      super.applyTransformation(interpolatedTime, t);
      // For a scale of 2.5 and a height of 40: t=0 gives 100, t=0.5 gives 70, and t=1 gives 40.
      float diff = (_scale - 1.0f) * (1.0f - interpolatedTime);
      _lp.height = (int) (_finalHeight + (_finalHeight * diff));
      _lp.width = (int) (_finalWidth + (_finalWidth * diff));
      _view.setLayoutParams(_lp);
      _view.setAlpha(interpolatedTime);
    }
  }

  @Override
  public void destroy () {
    if (getBackground() != null) {
      // Detaching the background's callback stops the loading drawable's redraw loop from reaching
      // this view.
      getBackground().setCallback(null);
    }
    if (getParent() != null) {
      ((ViewGroup)getParent()).removeView(this);
    }
  }
}
