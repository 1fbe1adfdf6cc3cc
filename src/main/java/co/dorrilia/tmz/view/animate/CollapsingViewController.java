/*
 * Shows and hides a view either at once or with a 350 ms vertical slide toward or away from the
 * edge it sticks to. _isCollapsed is the only state. show, hide, expand and collapse each return
 * early when the view is already in the state they ask for. The view starts collapsed and
 * invisible.
 */
package co.dorrilia.tmz.view.animate;

import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import co.dorrilia.tmz.view.widgets.listeners.AnimationCompleteListener;

public class CollapsingViewController
  {
    View _view;
    boolean _isCollapsed;
    boolean _isTop;
    private Animation _openAnimation;
    private Animation _closeAnimation;

    public CollapsingViewController(View view)
      {
        _view = view;
        _isCollapsed = true;
        _isTop = true; //assume sticking aligns to top
        _view.setVisibility(_isCollapsed ? View.INVISIBLE : View.VISIBLE);
      }

    public void setStickySide(boolean topAlign)
      {
        _isTop = topAlign;
      }

    /**
     * The offsets use the view's current height, so they only make sense after layout. For a
     * top-aligned view 120 px tall, opening slides from -120 to 0 and closing slides from 0 to
     * -120.
     */
    private Pair<Integer, Integer> getFromTo(boolean opening)
      {
        if ( _isTop)
          {
            if (opening)
              {
                return new Pair<>(-_view.getHeight(), 0);
              }

            else
              return new Pair<>(0, -_view.getHeight());
          }
        else
          {
            if (opening)
              return new Pair<>(_view.getHeight(), 0);
            else
              return new Pair<>(0, _view.getHeight());
          }
      }

    private void createCloseAnimation()
      {
        // The close animation is built once and cached, so its offsets keep the height and sticky
        // side from the first collapse. The open animation is rebuilt on every expand.
        if ( _closeAnimation != null )
          return;

        Pair<Integer, Integer> fromTo = getFromTo(false);

        _closeAnimation = getTranslateAnimation(fromTo.first, fromTo.second, new AnimationCompleteListener()
        {
          @Override
          public void onAnimationEnd(Animation animation)
          {
            // The view is hidden only if it is still collapsed when the slide ends, so an expand
            // that happened meanwhile keeps it visible.
            if (_isCollapsed)
              _view.setVisibility(View.INVISIBLE);
          }
        });
      }

    private void createOpenAnimation()
      {
        Pair<Integer, Integer> fromTo = getFromTo(true);
        _openAnimation = getTranslateAnimation(fromTo.first, fromTo.second, null);
      }

    public void show()
      {
        if (!_isCollapsed)
          return;

        _isCollapsed = false;
        _view.setVisibility(View.VISIBLE);
        // Stops any running slide, so a pending close does not carry on over the instant show.
        _view.clearAnimation();
      }

    public void hide()
      {
        if (_isCollapsed)
          return;

        _isCollapsed = true;

        // Hides at once, with no slide; use collapse for the animated version.
        _view.setVisibility(View.INVISIBLE);
        _view.clearAnimation();
      }

    public void expand()
      {
        if (!_isCollapsed)
          return;

        _isCollapsed = false;
        _view.setVisibility(View.VISIBLE);

        createOpenAnimation();
        translate(_openAnimation);
      }

    public void collapse()
      {
        if ( _isCollapsed)
          return;

        // The flag is set before the slide starts, while the view stays visible until the close
        // listener hides it.
        _isCollapsed = true;

        createCloseAnimation();
        translate(_closeAnimation);
      }

    private void translate(Animation animation)
      {
        // Clears any running slide first, so the new one starts from its own start offset.
        _view.clearAnimation();
        _view.startAnimation(animation);
      }

    private static Animation getTranslateAnimation(int from, int to, AnimationCompleteListener onComplete)
      {
        // Moves only along Y, by pixel offsets relative to the view's laid-out position.
        TranslateAnimation animation = new TranslateAnimation(0,0,from, to);
        animation.setDuration(350);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(onComplete);
        return animation;
      }

    public boolean isCollapsed()
    {
      return _isCollapsed;
    }
  }
