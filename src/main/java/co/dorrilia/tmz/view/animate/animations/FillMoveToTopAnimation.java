/*
 * Widens a view from inset side margins to full width while sliding it up from a vertical offset
 * to its laid-out position. The margins and the offset both shrink linearly to zero over the
 * animation. The view's layout params must be MarginLayoutParams.
 */
package co.dorrilia.tmz.view.animate.animations;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FillMoveToTopAnimation extends Animation {

  View _view;
  ViewGroup.MarginLayoutParams _viewLP;
  float _translation,  _startPadding;

  public FillMoveToTopAnimation (View view, int startPadding, float translation) {
    _translation = translation;
    _view = view;
    _viewLP = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
    // The starting margins are applied in the constructor, so the view is already inset before the
    // first frame runs.
    _viewLP.leftMargin = startPadding;
    _viewLP.rightMargin = startPadding;
    _view.setLayoutParams(_viewLP);
    _startPadding = startPadding;
  }

  @Override
  protected void applyTransformation (float interpolatedTime, Transformation t) {
    // For example, with a padding of 40, a translation of 200 and t=0.25: value=0.75, margins 30,
    // and translationY 150.
    float value = 1.0f - interpolatedTime;
    int padding = (int)(_startPadding * value);
    _viewLP.leftMargin = padding;
    _viewLP.rightMargin = padding;
    _view.setLayoutParams(_viewLP);
    int translation = (int)(_translation * value);
    _view.setTranslationY(translation);
    super.applyTransformation(interpolatedTime, t);
  }
}
