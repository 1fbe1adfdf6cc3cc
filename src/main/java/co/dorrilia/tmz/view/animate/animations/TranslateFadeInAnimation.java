/*
 * Slides a view down into place from 25 units (converted to pixels) above while fading it in. The
 * view is hidden with alpha 0 as soon as the animation is built, so it stays invisible until the
 * first frame.
 */
package co.dorrilia.tmz.view.animate.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import co.dorrilia.utility.DisplayUtility;

public class TranslateFadeInAnimation extends Animation {

  float _offsetY;
  View _headlineView;

  public TranslateFadeInAnimation (View headlineView, View spruceImageView) {
    super();
    // The offset is negative, so the view starts above its laid-out position.
    _offsetY = -DisplayUtility.toPixels(25.0f);
    _headlineView = headlineView;
    _headlineView.setAlpha(0.0f);
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    super.applyTransformation(interpolatedTime, t);
    _headlineView.setVisibility(View.VISIBLE);
    // At t=0.4 the view is at 60% of the offset and at 0.4 alpha; both reach 0 offset and full
    // opacity at t=1.
    _headlineView.setTranslationY(_offsetY * (1.0f - interpolatedTime));
    _headlineView.setAlpha(interpolatedTime);
  }
}
